/*
 * Building a BannerAd creates the network's banner view from the current AdvertisementId values,
 * docks it at the bottom of the Activity's content frame and starts loading.
 */
package com.teldevel.libcocoscreator2dx.advertisement.banner

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.qq.e.ads.banner2.UnifiedBannerView
import com.teldevel.libcocoscreator2dx.advertisement.AdvertisementId
import com.teldevel.libcocoscreator2dx.ui.AppActivity

/**
 * A banner from the ad network, shown at the bottom of the game frame from construction until
 * removeBannerAd.
 */
class BannerAd {

    private val bannerView = UnifiedBannerView(AppActivity.mActivity, AdvertisementId.adAppId, AdvertisementId.bannerPosId)

    init {
        val gameFrame = AppActivity.mActivity.findViewById<FrameLayout>(android.R.id.content)
        // Full width, wrapped height and bottom gravity pin it to the bottom edge; added last, it
        // is drawn above the game's views.
        gameFrame.addView(bannerView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        bannerView.loadAD()
    }

    /**
     * A view without a parent is skipped, so a second call does nothing.
     */
    fun removeBannerAd() {
        (bannerView.parent as? ViewGroup)?.removeView(bannerView)
    }
}
