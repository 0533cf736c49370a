/*
 * Stores the callback in VideoFragment's shared field, replacing any earlier one.
 */
package com.teldevel.libcocoscreator2dx.video

import com.teldevel.libcocoscreator2dx.video.ui.main.VideoFragment

object VideoLoad {
    fun load(callback: VideoListenerCallback) {
        VideoFragment.videoListenerCallback = callback
    }
}
