/*
 * Two slide directions, passed to VideoListenerCallback.pageId.
 */
package com.teldevel.libcocoscreator2dx.video

enum class VideoSlideState {
    SlideUp,
    SlideDown;
}
