/*
 * Reads the identifiers of phone slots 0 and 1 and whether each SIM is ready into one shared
 * instance. getInstance creates that instance once, then overwrites all four fields on every call,
 * so any earlier holder of the instance also sees the latest read. The getters only return the
 * stored values and never query the phone themselves.
 */
package com.obvolin.imei;

import android.content.Context;
import android.telephony.TelephonyManager;

public class telefonid {

    private static telefonid instance;

    private String imeiSIM1;
    private String imeiSIM2;
    private boolean isSIM1Ready;
    private boolean isSIM2Ready;

    private telefonid() {
    }

    /**
     * The values are read again at every call, so they show the phone as it is then.
     */
    public static telefonid getInstance(Context context) {
        if (instance == null) {
            instance = new telefonid();
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        instance.imeiSIM1 = telephonyManager.getDeviceId(0);
        instance.imeiSIM2 = telephonyManager.getDeviceId(1);
        instance.isSIM1Ready = telephonyManager.getSimState(0) == TelephonyManager.SIM_STATE_READY;
        instance.isSIM2Ready = telephonyManager.getSimState(1) == TelephonyManager.SIM_STATE_READY;

        return instance;
    }

    public String getImeiSIM1() {
        return imeiSIM1;
    }

    public String getImeiSIM2() {
        return imeiSIM2;
    }

    public boolean isSIM1Ready() {
        return isSIM1Ready;
    }

    public boolean isSIM2Ready() {
        return isSIM2Ready;
    }

    /**
     * Dual SIM depends only on slot 1 giving an identifier, and SIM readiness plays no part: slot
     * 1 with an ID but an absent SIM still counts as dual.
     */
    public boolean isDualSIM() {
        return imeiSIM2 != null;
    }
}
