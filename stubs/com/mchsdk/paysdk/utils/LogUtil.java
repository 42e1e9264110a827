// Stand-in for the pay SDK's log helper (com.mchsdk.paysdk.utils), which no registry serves: writes to android.util.Log.
package com.mchsdk.paysdk.utils;

import android.util.Log;

public class LogUtil {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
