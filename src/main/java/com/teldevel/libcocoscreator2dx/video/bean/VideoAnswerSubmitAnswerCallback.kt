/*
 * Holds a state string together with the Int id and answer text of a submitted answer.
 */
package com.teldevel.libcocoscreator2dx.video.bean

data class VideoAnswerSubmitAnswerCallback(
    val state: String,
    val id: Int,
    val answer: String
)
