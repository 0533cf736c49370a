/*
 * Keeps the config URL in a mutable static that getADConfigUrl reads on each call, so a change
 * applies to later fetches.
 */
package com.dalsalia.huyusdk.core;

public class HttpUrlManager {
    /** Where the ad configuration is fetched; runs and tests point it at the local server stand-in. */
    public static String adConfigUrl = "https://ad.example/adConfig";

    public static String getADConfigUrl() {
        return adConfigUrl;
    }
}
