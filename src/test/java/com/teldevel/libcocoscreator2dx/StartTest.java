/*
 * Launches the app with a splash ad configured and checks that the splash fragment fills the
 * container and that banner messages from the script are answered. Only the close message produces
 * a reply line; the create message sends nothing back.
 */
package com.teldevel.libcocoscreator2dx;

import com.teldevel.libcocoscreator2dx.advertisement.AdvertisementId;
import com.teldevel.libcocoscreator2dx.ui.SplashFragment;
import com.teldevel.libcocoscreator2dx.ui.App;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsSplashInContainerAndScriptMessagesReachTheApp() throws Exception {
        // Marks the run as not the first, and sets an ad app id and splash position id so a splash
        // is there to show.
        App.isFirstRun = false;
        AdvertisementId.adAppId = "app";
        AdvertisementId.splashPosId = "splash";
        launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SplashFragment);

        message("{\"messageId\":\"createBannerAd\",\"callbackId\":1,\"data\":{}}");
        message("{\"messageId\":\"closeBannerAd\",\"callbackId\":2,\"data\":{}}");
        // Of the two messages only the close one was answered, with callbackId 2, code 0 and
        // "remove success".
        assertEquals(1, sent().size());
        assertTrue(sent().get(0).contains("\"callbackId\":2,\"code\":0,\"data\":\"remove success\""));
    }
}
