/*
 * Holds a state string and a count returned for an answer request.
 */
package com.teldevel.libcocoscreator2dx.video.bean

data class VideoAnswerRequestAnswerCallback(
    val state: String,
    val count: Int
)
