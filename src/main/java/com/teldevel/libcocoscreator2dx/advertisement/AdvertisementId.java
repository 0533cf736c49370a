/*
 * Mutable statics that SplashAd, BannerAd and FeedAd read when they build an ad object, so a
 * change affects only ads built afterwards.
 */
package com.teldevel.libcocoscreator2dx.advertisement;

/**
 * The ad network's app id and position ids. The defaults are placeholders; GetOpenAdConfig
 * overwrites them with the values from the game's server.
 */
public class AdvertisementId {
    public static String adAppId = "YOUR_AD_APP_ID";
    public static String splashPosId = "YOUR_SPLASH_POS_ID";
    public static String bannerPosId = "YOUR_BANNER_POS_ID";
    public static String feedPosId = "YOUR_FEED_POS_ID";
}
