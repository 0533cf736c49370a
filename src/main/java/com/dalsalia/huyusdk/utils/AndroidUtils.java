/*
 * A global store of identity strings and the application context. init overwrites all of them at
 * once, and anything read before init sees nulls.
 */
package com.dalsalia.huyusdk.utils;

import android.content.Context;

/** The SDK's identity values and the application context, set once by init. */
public class AndroidUtils {
    private static Context applicationContext;

    public static String appId;
    public static String appKey;
    public static String userID;
    public static String gameUserId;
    public static String gameAppId;
    public static String oaId;
    public static String spotId;
    public static String xlDeviceId;

    public static void init(String appId, String appKey, String userID, String gameUserId, String gameAppId,
                            String oaId, String spotId, String xlDeviceId, Context context) {
        AndroidUtils.appId = appId;
        AndroidUtils.appKey = appKey;
        AndroidUtils.userID = userID;
        AndroidUtils.gameUserId = gameUserId;
        AndroidUtils.gameAppId = gameAppId;
        AndroidUtils.oaId = oaId;
        AndroidUtils.spotId = spotId;
        AndroidUtils.xlDeviceId = xlDeviceId;
        // Keeps the application context rather than the one passed in, so an Activity handed to
        // init is not held by this static. A null context throws here after the strings are
        // already set.
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
