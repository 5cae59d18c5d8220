/*
 * Builds MainActivity under Robolectric with phone-state permission granted and prints every list
 * row as its title and value joined by " : ". rows() is shared with MainActivityTest, which reads
 * the list's contents through it.
 */
package com.obvolin.imei;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: Robolectric hosts MainActivity, as Android would, and this prints each row of its list.
 * It asserts nothing and is no test; the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListStart {

    @Test
    public void start() {
        // The grant must come before the activity is built, because without the permission
        // MainActivity asks for it at setup and leaves the list empty.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String row : rows(activity)) {
            System.out.println(row);
        }
    }

    /** The rows as the list's adapter draws them into its row views. */
    static List<String> rows(MainActivity activity) {
        ListView listView = activity.findViewById(R.id.listitem);
        ListAdapter adapter = listView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter inflate a new row for every position, so rows
            // the ListView has not laid out can also be read.
            View row = adapter.getView(i, null, listView);
            // For example, a title of "Phone Type" and a value of "CDMA" give "Phone Type : CDMA".
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + " : "
                    + ((TextView) row.findViewById(R.id.title2)).getText());
        }
        return rows;
    }
}
