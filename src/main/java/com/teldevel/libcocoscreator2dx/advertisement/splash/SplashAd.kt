/*
 * A singleton whose getSplashAd builds a fresh SplashAD on every call from the current
 * AdvertisementId values. It adapts the network's listener to the SDK's SplashADListener: each
 * event is passed straight through, and the network's error becomes an ADError with the same code
 * and message.
 */
package com.teldevel.libcocoscreator2dx.advertisement.splash

import android.view.ViewGroup
import com.dalsalia.huyusdk.base.splash.SplashADListener
import com.dalsalia.huyusdk.base.util.ADError
import com.qq.e.ads.splash.SplashAD
import com.qq.e.comm.util.AdError
import com.teldevel.libcocoscreator2dx.advertisement.AdvertisementId
import com.qq.e.ads.splash.SplashADListener as GdtSplashADListener

/**
 * Shows the ad network's splash ad and passes its events on to the caller's listener.
 */
class SplashAd private constructor() {

    companion object {
        private val singleton by lazy { SplashAd() }

        fun getInstance() = singleton
    }

    fun getSplashAd(container: ViewGroup, listener: SplashADListener) {
        val splashAD = SplashAD(container.context, AdvertisementId.adAppId, AdvertisementId.splashPosId,
            object : GdtSplashADListener {
                override fun onADDismissed() = listener.onADDismissed()

                override fun onNoAD(error: AdError) = listener.onNoAD(ADError(error.errorCode, error.errorMsg))

                override fun onADPresent() = listener.onADPresent()

                override fun onADClicked() = listener.onADClicked()

                override fun onADTick(millisUntilFinished: Long) = listener.onADTick(millisUntilFinished)
            }, 0)
        // Loads and shows into the given container in one step. Results then reach the caller's
        // listener, e.g. a failed fetch arrives as onNoAD.
        splashAD.fetchAndShowIn(container)
    }
}
