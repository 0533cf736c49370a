/*
 * A lazily created singleton whose view fields are plain vars shared by every getInstance caller.
 * loadFeedAd reads containerLayout and the current AdvertisementId values, asks the network for
 * one ad and adds it to that container. It records the shown view in currentCasualRectView.
 */
package com.teldevel.libcocoscreator2dx.advertisement.feedad

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADListener
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.teldevel.libcocoscreator2dx.advertisement.AdvertisementId

/**
 * Holds the views of the feed ad layout that AppActivity inflates for "createInformationFlow"
 * and shows one feed ad from the ad network in its container.
 */
class FeedAd private constructor() {

    companion object {
        private const val TAG = "FeedAd"
        /**
         * by lazy builds the instance on the first getInstance call, in its default synchronized
         * mode, so there is only one.
         */
        private val singleton by lazy { FeedAd() }

        fun getInstance() = singleton
    }

    var feedAdLayout: RelativeLayout? = null
    var containerLayout: FrameLayout? = null
    var feedAdDescText: TextView? = null
    var imageView: ImageView? = null
    var videoLayout: FrameLayout? = null
    var gdtLayout: RelativeLayout? = null
    var gameLayout: FrameLayout? = null

    /** The feed ad view shown last, in the layout's ad container. */
    var currentCasualRectView: View? = null
        private set

    /**
     * Asks the ad network for one feed ad and puts it into the container handed over last; with no
     * ad the container stays empty.
     */
    fun loadFeedAd() {
        // containerLayout must be set before this call, or the !! throws. The container is
        // captured now, so the ad goes into it even if the field changes before the ad arrives.
        val container = containerLayout!!
        // loadAD(1) asks for a single ad.
        NativeExpressAD(container.context, AdvertisementId.adAppId, AdvertisementId.feedPosId, object : NativeExpressADListener {
            override fun onADLoaded(ads: List<NativeExpressADView>) {
                // Only the first view of the list is used, and it replaces the previous
                // currentCasualRectView.
                currentCasualRectView = ads[0]
                container.addView(ads[0])
            }

            override fun onNoAD(error: AdError) {
                Log.w(TAG, "no feed ad: ${error.errorCode} ${error.errorMsg}")
            }
        }).loadAD(1)
    }
}
