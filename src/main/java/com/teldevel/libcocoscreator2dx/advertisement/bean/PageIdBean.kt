package com.teldevel.libcocoscreator2dx.advertisement.bean

/**
 * The tab page the script reports through setVideoStreamPage.
 */
data class PageIdBean(
    val pageId: Int
)
