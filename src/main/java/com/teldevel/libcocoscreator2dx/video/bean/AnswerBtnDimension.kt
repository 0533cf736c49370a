/*
 * Immutable value holding answer button width and height plus a tab bar height.
 */
package com.teldevel.libcocoscreator2dx.video.bean

data class AnswerBtnDimension(
    val answerBtnWidth: Double,
    val answerBtnHeight: Double,
    val tabbarHeight : Double
)
