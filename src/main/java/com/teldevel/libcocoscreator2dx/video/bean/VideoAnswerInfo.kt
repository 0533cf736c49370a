/*
 * Immutable value of three Double fields and a Boolean popup flag.
 */
package com.teldevel.libcocoscreator2dx.video.bean

data class VideoAnswerInfo(
    val alwaysCorrect: Double,
    val answer: Double,
    val correct: Double,
    val popup: Boolean
)
