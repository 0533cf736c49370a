/*
 * Checks the JSON that SystemInfo builds in two forms, the init one and the live one, after an
 * activity is launched. Both carry the same app, screen and device fields, taken from the package,
 * the display metrics, Build and GameAppId.uuid. They differ in the carrier and the Android id,
 * and the permission flags and pixel ratio are checked on their own.
 */
package com.teldevel.libcocoscreator2dx.util;

import android.app.NotificationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.teldevel.libcocoscreator2dx.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SystemInfoTest extends AppTestBase {

    @Test
    public void bothCallsDescribeAppScreenAndDevice() throws Exception {
        launch();
        // A known secure id and uuid are set first, so both outputs can be compared against them.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        GameAppId.uuid = "u-1";
        DisplayMetrics m = activity.getResources().getDisplayMetrics();
        JSONObject init = new JSONObject(SystemInfo.getSystemInfoInit());
        JSONObject live = new JSONObject(SystemInfo.getSystemInfo());
        for (JSONObject o : new JSONObject[]{init, live}) {
            assertEquals("Cocos Creator Game", o.getString("appName"));
            assertEquals("com.teldevel.libcocoscreator2dx", o.getString("bundleId"));
            assertEquals("1.0", o.getString("version"));
            assertEquals(m.widthPixels, o.getInt("screenWidth"));
            assertEquals(m.heightPixels, o.getInt("screenHeight"));
            // screen joins width and height with '*', so a 480 by 800 pixel display reads 480*800.
            assertEquals(m.widthPixels + "*" + m.heightPixels, o.getString("screen"));
            assertEquals("android:" + Build.VERSION.RELEASE, o.getString("system"));
            assertEquals(Build.MODEL, o.getString("model"));
            assertEquals("u-1", o.getString("uuID"));
        }
        // Only the init form is checked for the carrier, a fixed name; its androidID is "0", while
        // the live one is the secure id followed by 0, here a1b2 giving a1b20.
        assertEquals("中国联通", init.getString("carrier"));
        assertEquals("0", init.getJSONObject("android").getString("androidID"));
        assertEquals("a1b20", live.getJSONObject("android").getString("androidID"));
    }

    @Test
    public void authorizationFlagsFollowTheirOwnPermissionAndNotifications() throws Exception {
        launch();
        // Only camera and fine location are granted and notifications are turned off, so exactly
        // those two flags and isLocationEnabled are expected to be true.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA, ACCESS_FINE_LOCATION);
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        JSONObject o = new JSONObject(SystemInfo.getSystemInfo());
        assertTrue(o.getBoolean("isCameraAuthorized") && o.getBoolean("isLocationAuthorized") && o.getBoolean("isLocationEnabled"));
        assertFalse(o.getBoolean("isMicrophoneAuthorized") || o.getBoolean("isAlbumAuthorized")
                || o.getBoolean("isNotificationAuthorized") || o.getBoolean("isNotificationSoundAuthorized"));
    }

    /**
     * At 420dpi the density is 420 / 160 = 2.625, and pixelRatio is expected as 2, the whole part
     * only.
     */
    @Test
    @Config(qualifiers = "420dpi")
    public void pixelRatioIsTruncated() throws Exception {
        launch();
        assertEquals(2, new JSONObject(SystemInfo.getSystemInfoInit()).getInt("pixelRatio"));
    }
}
