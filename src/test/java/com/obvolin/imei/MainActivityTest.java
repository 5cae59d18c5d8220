/*
 * Checks MainActivity against a shadowed phone. Before each test, the shared ViewHolder lists are
 * reset and the shadow TelephonyManager is given two slot IDs, SIM states, a voice mail tag, a
 * phone type and an operator name. Each test then builds the activity with or without
 * READ_PHONE_STATE and reads its list through DeviceListStart.rows. The tests cover the list
 * contents, the permission request and result flow, the about and share dialogs, phone-type
 * labels, and telefonid on a single-slot phone.
 */
package com.obvolin.imei;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The expected rows show that values set through phone reach what MainActivity reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    private final ShadowTelephonyManager phone = shadowOf(telephonyManager);

    @Before
    public void dualSimPhone() {
        // ViewHolder's lists are static and outlive each activity, so they are reset before every
        // test to keep earlier rows out of the counts.
        ViewHolder.clearall();
        phone.setDeviceId(0, "3501");
        phone.setDeviceId(1, "3502");
        phone.setSimState(0, TelephonyManager.SIM_STATE_READY);
        // Slot 1 keeps an ID but has no SIM, which yields "Dual Sim : true" together with "SIM2
        // Ready : false".
        phone.setSimState(1, TelephonyManager.SIM_STATE_ABSENT);
        phone.setVoiceMailAlphaTag("Mail");
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        phone.setSimOperatorName("Operator");
    }

    /**
     * Permission must be granted before the build; otherwise MainActivity requests it during setup
     * instead of filling the list.
     */
    private MainActivity start(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(READ_PHONE_STATE);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void grantedPermissionListsThePhonesDetails() {
        List<String> rows = DeviceListStart.rows(start(true));

        // subList(6, 14) excludes index 14, so the eight rows from IME1 to Operator Name are
        // compared.
        assertEquals(18, rows.size());
        assertEquals("Android : " + Build.VERSION.RELEASE, rows.get(0));
        assertEquals(Arrays.asList("IME1 : 3501", "IME2 : 3502", "Dual Sim : true", "SIM1 Ready : true",
                "SIM2 Ready : false", "Voice Mail ID : Mail", "Phone Type : CDMA", "Operator Name : Operator"),
                rows.subList(6, 14));
    }

    @Test
    public void withoutPermissionItAsksAndLoadsOnlyWhenGranted() {
        MainActivity activity = start(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{READ_PHONE_STATE}, request.requestedPermissions);
        assertEquals(0, DeviceListStart.rows(activity).size());

        // Neither an empty result array nor a denied result may fill the list; only a grant while
        // the permission is actually held does.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[0]);
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, DeviceListStart.rows(activity).size());

        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Running the queued main-looper work before the checks is what gives the ListView a
        // laid-out first child.
        ShadowLooper.idleMainLooper();
        assertEquals(18, DeviceListStart.rows(activity).size());
        ListView listView = activity.findViewById(R.id.listitem);
        assertEquals("Android", ((TextView) listView.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertTrue(listView.isFocusable());
    }

    @Test
    public void aboutOpensTheStoreAddress() {
        MainActivity activity = start(true);
        shadowOf(activity).clickMenuItem(R.id.about);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("SEE OUR ACCOUNT", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // The click's result is read only after the looper is idled, so that any work it queued
        // has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=samplesoft", intent.getDataString());
    }

    @Test
    public void shareSendsTheCheckedRowsInListOrder() {
        MainActivity activity = start(true);
        shadowOf(activity).clickMenuItem(R.id.action_send);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must close the dialog and start nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).clickMenuItem(R.id.action_send);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        // Row 3 is checked and unchecked again.
        for (int position : new int[]{7, 3, 0, 3}) {
            // Each click toggles a multi-choice row, so after 7, 3, 0, 3 only rows 0 and 7 remain
            // checked.
            choices.performItemClick(null, position, position);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share to", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The text follows list order, not click order: row 0 comes before row 7 although 7 was
        // clicked first, and each line ends in a newline.
        assertEquals("Android : " + Build.VERSION.RELEASE + "\nIME2 : 3502\n",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void phoneTypeLabels() {
        MainActivity activity = start(true);
        int[] types = {TelephonyManager.PHONE_TYPE_NONE, TelephonyManager.PHONE_TYPE_GSM,
                TelephonyManager.PHONE_TYPE_CDMA, TelephonyManager.PHONE_TYPE_SIP};
        // PHONE_TYPE_SIP has no label of its own and falls to Unknown.
        String[] labels = {"None", "GSM", "CDMA", "Unknown"};
        for (int i = 0; i < types.length; i++) {
            phone.setPhoneType(types[i]);
            assertEquals(labels[i], activity.getPhoneType(telephonyManager));
        }
    }

    @Test
    public void onePhoneSlotIsNoDualSim() {
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        // A null ID in slot 1 stands for a single-slot phone, and telefonid reads it through the
        // application, with no activity needed.
        phone.setDeviceId(1, null);
        phone.setSimState(0, TelephonyManager.SIM_STATE_ABSENT);
        telefonid slots = telefonid.getInstance(app);

        assertEquals("3501", slots.getImeiSIM1());
        assertNull(slots.getImeiSIM2());
        assertFalse(slots.isDualSIM());
        assertFalse(slots.isSIM1Ready());
    }
}
