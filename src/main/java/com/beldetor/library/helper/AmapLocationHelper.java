package com.beldetor.library.helper;

import android.content.Context;

/**
 * Stand-in for the AMap location service: this host has no location device, so no fix is
 * known and every field reads as "".
 */
public class AmapLocationHelper {

    public static String getAmapLocationProvince(Context ctx) {
        return "";
    }

    public static String getAmapLocationCity(Context ctx) {
        return "";
    }

    public static String getAmapLocationDesc(Context ctx) {
        return "";
    }
}
