// Stand-in for Tencent's ad SDK (GDT): the splash ad's listener.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/**
 * GDT's listener also has onADExposure and onADLoaded.
 */
public interface SplashADListener {

    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);
}
