/*
 * Checks three pieces of the ad SDK under Robolectric: how an ADSlot maps onto a VfSlot, how the
 * preference helper stores ad config per game user with an expiry, and how the Tencent reward
 * video wrapper forwards show and bidding calls to the RewardVideoAD it wraps. The tests share no
 * state except the preference storage that initFor selects through AndroidUtils.init.
 */
package com.dalsalia.huyusdk;

import com.bykv.vk.openvk.VfSlot;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.bytedance.util.AdSlotConvert;
import com.dalsalia.huyusdk.tencent.video.TencentVideoADImpl;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.dalsalia.huyusdk.sharedpreference.AdConfigPreferenceHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    @Test
    public void convertsSlotToOneAdVfSlot() {
        VfSlot vf = AdSlotConvert.convert(new ADSlot.Builder().setCodeId("c1").setAdCount(3)
                .setImgAcceptedWidth(640).setImgAcceptedHeight(320).setExpressWidth(360f).setExpressHeight(240f)
                .setMediaExtra("m").setOrientation(2).setUserID("u").build());
        // The expected count is 1 although the slot asks for 3, so the converted VfSlot always
        // reports one ad here; every other field is expected to pass through unchanged.
        assertEquals(Arrays.asList("c1", 1, 640, 320, 360f, 240f, "m", 2, "u"), Arrays.asList(vf.getCodeId(),
                vf.getAdCount(), vf.getImgAcceptedWidth(), vf.getImgAcceptedHeight(), vf.getExpressViewAcceptedWidth(),
                vf.getExpressViewAcceptedHeight(), vf.getMediaExtra(), vf.getOrientation(), vf.getUserID()));
    }

    private static void initFor(String gameUserId) {
        // Only the game user id and the Robolectric application are given, and the test shows that
        // stored config depends on that id, so each call picks which user's config the helper
        // reads.
        AndroidUtils.init(null, null, null, gameUserId, null, null, null, null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void keepsConfigPerGameUserAndExpiresAfterExpireTime() throws Exception {
        initFor("g1");
        // With nothing stored, the config reads as "{}" and counts as expired.
        assertEquals("{}", getAdConfig("u1"));
        assertTrue(isExpired("u1"));
        long before = System.currentTimeMillis();
        setADConfig("u1", "{\"a\":1}");
        setAdConfigSaveTime("u1");
        setExpireTime("u1", 3_000_000);
        assertEquals("{\"a\":1}", getAdConfig("u1"));
        assertTrue(getAdConfigSaveTime("u1") >= before && getAdConfigSaveTime("u1") <= System.currentTimeMillis());
        // The expiry is given as 3_000_000 and read back as 3_000_000_000, so the helper scales it
        // by 1000 before storing.
        assertEquals(3_000_000_000L, getAdConfigExpireTime("u1"));
        assertFalse(isExpired("u1"));
        setExpireTime("u1", 0);
        // Sleeping 2 ms makes the clock pass the save time, so a zero expiry is surely past.
        Thread.sleep(2);
        assertTrue(isExpired("u1"));
        initFor("g2");
        // The same key "u1" reads as empty under game user g2, so configs do not leak between game
        // users.
        assertEquals("{}", getAdConfig("u1"));
    }

    @Test
    public void tencentVideoShowsAndReportsBidding() {
        // This RewardVideoAD is built with eCPM 120 and records the calls it gets in public fields
        // that the asserts read.
        RewardVideoAD ad = new RewardVideoAD(null, "pos", 120);
        TencentVideoADImpl impl = new TencentVideoADImpl(ad);
        impl.showVideoAD(null);
        assertTrue(ad.shown);
        assertEquals(120, impl.getECpm());
        impl.sendWinNotification(90);
        // The win notice carries 120, not the 90 passed in, so the wrapper reports its own eCPM as
        // the win price.
        assertEquals(Integer.valueOf(120), ad.winPrice);
        impl.sendLossNotification(80, 2, "adn");
        // Loss price, reason and network id reach the ad unchanged.
        assertEquals(Arrays.asList(80, 2, "adn"), Arrays.asList(ad.lossPrice, ad.lossReason, ad.lossAdnId));
    }
}
