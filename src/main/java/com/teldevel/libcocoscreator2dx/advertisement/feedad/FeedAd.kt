package com.teldevel.libcocoscreator2dx.advertisement.feedad

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * Holds the views of the feed ad layout that AppActivity inflates for "createInformationFlow".
 */
class FeedAd private constructor() {

    companion object {
        private val singleton by lazy { FeedAd() }

        fun getInstance() = singleton
    }

    var feedAdLayout: RelativeLayout? = null
    var contanerLayout: FrameLayout? = null
    var feedAdDescText: TextView? = null
    var imageView: ImageView? = null
    var videoLayout: FrameLayout? = null
    var gdtLayout: RelativeLayout? = null
    var gameLayout: FrameLayout? = null

    /**
     * The ad view currently shown in the game frame. No feed ad view is shown from here, so it
     * stays null.
     */
    val currentCasualRectView: View? = null
}
