/*
 * Callbacks for a video view: a loaded player, play, pause, resume and slide direction.
 */
package com.teldevel.libcocoscreator2dx.video

import com.teldevel.libcocoscreator2dx.video.customVideo.JzvdStdTikTok

interface VideoListenerCallback {
    fun loadSuccess(video: JzvdStdTikTok)
    fun videoPlay()
    fun videoPause()
    fun videoContinue()
    fun pageId(state: VideoSlideState)
}
