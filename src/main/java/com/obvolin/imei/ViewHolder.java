/*
 * Keeps two static lists of labels and values, filled in pairs so one index gives one row.
 */
package com.obvolin.imei;

import android.widget.TextView;

import java.util.ArrayList;

public class ViewHolder {
    public static ArrayList<String> text = new ArrayList<>();
    public static ArrayList<String> text2 = new ArrayList<>();

    TextView  title;
    TextView title2;

    public static void nastavlayoutlist(String dtext,String ddtext){
        text.add(dtext);
        text2.add(ddtext);
    }
    /**
     * Empties both lists together.
     */
    public static void clearall(){
        text.clear();
        text2.clear();
    }




}
