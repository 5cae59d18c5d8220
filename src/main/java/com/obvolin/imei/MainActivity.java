/*
 * Gathers device, build and telephony details into two shared parallel lists of labels and values,
 * shows them in a list view with a banner ad below, and lets the user share a chosen subset as
 * plain text. onCreate asks for READ_PHONE_STATE if it is missing. click() fills the lists either
 * right away or from the permission callback, which then refreshes the adapter. The options menu
 * opens an about dialog or the share dialog, which reads the same lists by index.
 */
package com.obvolin.imei;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code echoed back to onRequestPermissionsResult; any other code arriving there is
     * ignored.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1;

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        listView = findViewById(R.id.listitem);


        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);

        // Without the permission the lists are not refilled here, so the adapter below starts with
        // whatever the static lists already hold, and filling waits for the user's answer.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_READ_PHONE_STATE);

        } else {


            click();
        }



        // Built after click() in the granted case, so it already sees the filled labels; it is
        // handed ViewHolder.text, the same list that click() later clears and refills in place.
        list adapter = new list(this,R.layout.listmenu,ViewHolder.text,this);

        listView.setAdapter(adapter);


        // The ads SDK is initialised before the banner's request is built and loaded.
        MobileAds.initialize(getApplicationContext(),"ca-app-pub-0000000000000000~0000000000");

        AdView mAdView= findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE: {
                // An empty result array means the request was interrupted, so nothing is filled; a
                // denial also leaves the lists untouched.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    click();

                    // This tells the list that the rows changed, because the adapter was created in
                    // onCreate before click() refilled the shared lists.
                    ((list) listView.getAdapter()).notifyDataSetChanged();


                }

            }
        }
    }


    /**
     * Rebuilds the rows from scratch: clearall() first, then one nastavlayoutlist call per row, so
     * each label and its value sit at the same index, which dialog() relies on. The order of calls
     * here is the order rows are shown and shared.
     */
    public void click(){

        telefonid simSlots = telefonid.getInstance(this);
        boolean device_sim1 = simSlots.isSIM1Ready();
        boolean device_sim2 = simSlots.isSIM2Ready();
        boolean isDualSIM = simSlots.isDualSIM();

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        ViewHolder.clearall();

        ViewHolder.nastavlayoutlist("Android", Build.VERSION.RELEASE);
        ViewHolder.nastavlayoutlist("Device name", Build.MANUFACTURER + " " + Build.MODEL);
        ViewHolder.nastavlayoutlist("SDK version", Build.VERSION.SDK_INT + "");
        // Country comes from the app's current locale, not from the SIM or the network.
        ViewHolder.nastavlayoutlist("Country", this.getApplicationContext().getResources().getConfiguration().locale.getCountry());
        ViewHolder.nastavlayoutlist("USER", Build.USER);
        ViewHolder.nastavlayoutlist("BOOTLOADER", Build.BOOTLOADER);


        ViewHolder.nastavlayoutlist("IME1", simSlots.getImeiSIM1());

        ViewHolder.nastavlayoutlist("IME2", simSlots.getImeiSIM2());
        ViewHolder.nastavlayoutlist("Dual Sim", "" + isDualSIM);
        ViewHolder.nastavlayoutlist("SIM1 Ready", "" + device_sim1);
        ViewHolder.nastavlayoutlist("SIM2 Ready", "" + device_sim2);

        ViewHolder.nastavlayoutlist("Voice Mail ID", telephonyManager.getVoiceMailAlphaTag());
        ViewHolder.nastavlayoutlist("Phone Type", getPhoneType(telephonyManager));
        ViewHolder.nastavlayoutlist("Operator Name", telephonyManager.getSimOperatorName());
        // These calls can throw, for instance a SecurityException when access is refused; the
        // exception is dropped and that row is simply not added, and since the pair is added by a
        // single call the two lists stay the same length.
        try {
            ViewHolder.nastavlayoutlist("SIM serial number", telephonyManager.getSimSerialNumber());
        }catch (Exception ex){}
        try {
            ViewHolder.nastavlayoutlist("Subscriber ID (IMSI)", telephonyManager.getSubscriberId());
        }catch (Exception ex){}
        ViewHolder.nastavlayoutlist("Network country iso", telephonyManager.getNetworkCountryIso());
        ViewHolder.nastavlayoutlist("Network Operator code", telephonyManager.getNetworkOperator());

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();



        switch (id){

            case R.id.about:

                // Cancelable, so back or a tap outside closes it; the single button opens a web
                // page through ACTION_VIEW.
                AlertDialog.Builder NasDialog = new AlertDialog.Builder(this);
                NasDialog.setCancelable(true);
                NasDialog.setTitle("About us");
                NasDialog.setMessage("We are SampleSoft!!!\nFor more information see our google play account");
                NasDialog.setPositiveButton("SEE OUR ACCOUNT", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int id){
                        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=samplesoft");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        MainActivity.this.startActivity(intent);
                    }
                });
                AlertDialog SpusteniDialogu = NasDialog.create();
                SpusteniDialogu.show();



                // Returning true marks the menu event as handled.
                return true;

            case R.id.action_send:
                dialog();
                return true;
            default:
                // Unrecognised items fall through to the superclass handling.
                return super.onOptionsItemSelected(item);
        }



    }


    public void dialog() {

        // Snapshot of the labels at the moment the dialog opens; passing null as the checked array
        // means no box starts checked.
        final String[] items = ViewHolder.text.toArray(new String[ViewHolder.text.size()]);
        // Indices of checked rows, in the order the user checked them.
        final ArrayList<Integer> pozice = new ArrayList<>();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select items to share");
        builder.setCancelable(true);

        builder.setMultiChoiceItems(items, null,
                new DialogInterface.OnMultiChoiceClickListener() {
                    // selectedItemId is the index of the item whose checkbox changed
                    @Override
                    public void onClick(DialogInterface dialog, int selectedItemId,
                                        boolean isSelected) {
                        if (isSelected) {
                            // if the user checked the item, add it to the selected items
                            pozice.add(selectedItemId);
                        } else if (pozice.contains(selectedItemId)) {

                            // Integer.valueOf forces remove(Object), so the stored index value is
                            // removed rather than the element at that position.
                            pozice.remove(Integer.valueOf(selectedItemId));
                        }
                    }
                })

                .setPositiveButton("Share", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String sharedText = "";

                        // Sorting puts shared lines in list order: checking rows 5 then 2 gives
                        // [5, 2], sorted to [2, 5], so row 2 comes first.
                        Collections.sort(pozice);

                        for (int i = 0; i < pozice.size(); i++) {
                            // Each line is label : value taken from the same index of the two
                            // parallel lists; with nothing checked the shared text is empty.
                            sharedText += ViewHolder.text.get(pozice.get(i)) + " : " + ViewHolder.text2.get(pozice.get(i)) + "\n";

                        }

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
                        sendIntent.setType("text/plain");
                        // The chooser lets the user pick any app that accepts plain text.
                        startActivity(Intent.createChooser(sendIntent, "Share to"));
                    }

                })
                .setNegativeButton("Cancel", null);

        Dialog dialog = builder.create();
        dialog.show();

    }




    /**
     * Maps the telephony phone-type constant to a label; any other value, such as PHONE_TYPE_SIP,
     * becomes Unknown.
     */
    String getPhoneType(TelephonyManager tManager) {
        String strPhoneType;

        int intPhoneType = tManager.getPhoneType();
        switch (intPhoneType) {
            case TelephonyManager.PHONE_TYPE_NONE:
                strPhoneType = "None";
                break;
            case TelephonyManager.PHONE_TYPE_GSM:
                strPhoneType = "GSM";
                break;
            case TelephonyManager.PHONE_TYPE_CDMA:
                strPhoneType = "CDMA";
                break;
            default:
                strPhoneType = "Unknown";
        }

        return strPhoneType;
    }

}
