/*
 * Static shortcuts that write debug and error lines to Logcat under the single tag HuyuSDK.
 */
package com.dalsalia.huyusdk.base.util;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "HuyuSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
