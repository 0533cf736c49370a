/*
 * Holds a list of quiz questions, each pairing a picture and a video with one right and one wrong
 * answer.
 */
package com.teldevel.libcocoscreator2dx.video.bean

data class VideoAnswerQuestionData(
    val subject: ArrayList<VideoAnswerQuestionDataItem>
) {
    /**
     * id is a Double, while VideoAnswerSubmitAnswerCallback uses an Int id, so convert it
     * deliberately when matching the two.
     */
    data class VideoAnswerQuestionDataItem(
        val id: Double,
        val pic: String,
        val video: String,
        val rightAnswer: String,
        val wrongAnswer: String
    )
}
