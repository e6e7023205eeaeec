// Stand-in for the help-desk module's log helper: writes to logcat.
package com.syvitia.crm.common.utils;

import android.util.Log;

public class IGGLogUtils {
    public static void printInfo(String message) {
        Log.i("IGGLogUtils", message);
    }
}
