package com.obvolin.imei;

import android.content.Context;
import android.telephony.TelephonyManager;

public class telefonid {

    private static telefonid instance;

    private String imsiSIM1;
    private String imsiSIM2;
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

        instance.imsiSIM1 = telephonyManager.getDeviceId(0);
        instance.imsiSIM2 = telephonyManager.getDeviceId(1);
        instance.isSIM1Ready = telephonyManager.getSimState(0) == TelephonyManager.SIM_STATE_READY;
        instance.isSIM2Ready = telephonyManager.getSimState(1) == TelephonyManager.SIM_STATE_READY;

        return instance;
    }

    public String getImsiSIM1() {
        return imsiSIM1;
    }

    public String getImsiSIM2() {
        return imsiSIM2;
    }

    public boolean isSIM1Ready() {
        return isSIM1Ready;
    }

    public boolean isSIM2Ready() {
        return isSIM2Ready;
    }

    public boolean isDualSIM() {
        return imsiSIM2 != null;
    }
}
