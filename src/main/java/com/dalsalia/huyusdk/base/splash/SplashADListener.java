/*
 * Callback contract for one splash ad. SplashAd forwards the ad network's splash events to it one
 * to one and turns the network's error into an ADError.
 */
package com.dalsalia.huyusdk.base.splash;

import com.dalsalia.huyusdk.base.util.ADError;

/**
 * Receives the events of one splash ad.
 */
public interface SplashADListener {

    void onADDismissed();

    void onNoAD(ADError error);

    void onADPresent();

    void onADClicked();

    /**
     * Called while the ad is shown, with the time left before it closes by itself.
     */
    void onADTick(long millisUntilFinished);
}
