/*
 * Checks what the script's appInit message does to the app's shared state: GameAppId's user id and
 * uuid, the force-verify flag and ad ids read from the reply served under "kv", the start of the
 * SDKs and a hidden video fragment. Each case sets the static fields first, launches through the
 * base class and then sends appInit through a helper, so any value read afterwards comes from that
 * call.
 */
package com.teldevel.libcocoscreator2dx.util;

import android.preference.PreferenceManager;
import android.view.View;

import com.teldevel.libcocoscreator2dx.AppTestBase;
import com.teldevel.libcocoscreator2dx.R;
import com.teldevel.libcocoscreator2dx.advertisement.AdvertisementId;
import com.teldevel.libcocoscreator2dx.advertisement.video.ContentVideo;
import com.teldevel.libcocoscreator2dx.bigdata.BigDataSdk;
import com.teldevel.libcocoscreator2dx.ui.App;
import com.teldevel.libcocoscreator2dx.verify.GlobalData;
import com.teldevel.libcocoscreator2dx.video.ui.main.VideoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class UtilsTest extends AppTestBase {

    /**
     * Every appInit here runs with ContentVideo's answer list set to a fresh empty list
     * beforehand, and always uses callbackId 1.
     */
    private void appInit() throws Exception {
        ContentVideo.INSTANCE.setVideoAnswerList(new ArrayList<>());
        message("{\"messageId\":\"appInit\",\"callbackId\":1,\"data\":{}}");
    }

    @Test
    public void appStartSetsUpPrefsThatAppInitReadsTheStoredUserIdFrom() throws Exception {
        // commit() writes the user id synchronously before launch; appInit then copies it into
        // GameAppId.userId.
        PreferenceManager.getDefaultSharedPreferences(App.context).edit().putString("userId", "42").commit();
        launch();
        appInit();
        assertEquals("42", GameAppId.userId);
    }

    @Test
    public void appInitStartsSdksSetsIdsAndConfigAndStartsHiddenVideoStream() throws Exception {
        // The kv reply nests its settings as a JSON string inside data.val, hence the escaped
        // quotes; appInit copies forceVerify and the four ad ids out of it.
        serve("kv", ("{\"code\":0,\"msg\":\"ok\",\"data\":{\"val\":\"{\\\"forceVerify\\\":true,\\\"adAppId\\\":\\\"a\\\","
                + "\\\"splashPosId\\\":\\\"s\\\",\\\"bannerPosId\\\":\\\"b\\\",\\\"feedPosId\\\":\\\"f\\\"}\"}}").getBytes());
        // Every value the reply sets starts out different, so each assertion shows a copy; userId
        // starts at 9 and is expected to be 0 afterwards.
        GlobalData.isForceVerify = false;
        AdvertisementId.adAppId = AdvertisementId.splashPosId = AdvertisementId.bannerPosId = AdvertisementId.feedPosId = "";
        GameAppId.userId = "9";
        launch();
        appInit();
        // Log lines under both SDK tags show those SDKs started; GameAppId.uuid must equal
        // BigDataSdk's non-empty source UUID.
        assertFalse(ShadowLog.getLogsForTag("SmAntiFraud").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("JPushInterface").isEmpty());
        assertFalse(BigDataSdk.INSTANCE.getSourceDataUUID().isEmpty());
        assertEquals(BigDataSdk.INSTANCE.getSourceDataUUID(), GameAppId.uuid);
        assertEquals("0", GameAppId.userId);
        assertTrue(GlobalData.isForceVerify);
        assertEquals("a s b f", String.join(" ", AdvertisementId.adAppId, AdvertisementId.splashPosId,
                AdvertisementId.bannerPosId, AdvertisementId.feedPosId));
        // The video stream fragment is added to draw_style1_frame, which stays GONE.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.draw_style1_frame) instanceof VideoFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.draw_style1_frame).getVisibility());
    }

    @Test
    public void serverErrorKeepsForceVerify() throws Exception {
        // A reply with a non-zero code leaves forceVerify as it was, here true.
        serve("kv", "{\"code\":1,\"msg\":\"no\",\"data\":null}".getBytes());
        GlobalData.isForceVerify = true;
        launch();
        appInit();
        assertTrue(GlobalData.isForceVerify);
    }

    @Test
    public void uuidStaysTheSameWhenAppInitRunsAgain() throws Exception {
        launch();
        appInit();
        // A second appInit must keep the uuid the first one set.
        String uuid = GameAppId.uuid;
        appInit();
        assertEquals(uuid, GameAppId.uuid);
    }

    @Test
    public void permissionResultForRequest111RefreshesUuid() throws Exception {
        launch();
        appInit();
        String uuid = GameAppId.uuid;
        GameAppId.uuid = "stale";
        // requestPermision asks under request code 111; an answer under 112 leaves the uuid alone,
        // while one under 111 sets it again even with all three permissions denied (-1 is
        // PERMISSION_DENIED).
        message("{\"messageId\":\"requestPermision\",\"callbackId\":2,\"data\":{}}");
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] perms = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(112, perms, new int[]{-1, -1, -1});
        assertEquals("stale", GameAppId.uuid);
        activity.onRequestPermissionsResult(111, perms, new int[]{-1, -1, -1});
        assertEquals(uuid, GameAppId.uuid);
    }
}
