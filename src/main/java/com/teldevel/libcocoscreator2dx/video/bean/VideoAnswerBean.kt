/*
 * Mutable record of one video question with its URLs, Double id, both answer strings and nested
 * choice state.
 */
package com.teldevel.libcocoscreator2dx.video.bean

data class VideoAnswerBean(
    var videoUrl: String,
    var videoDownloadUrl: String,
    var videoImageUrl: String,
    var videoId: Double,
    var videoRightAnswer: String,
    var videoWrongAnswer: String,
    var userAnswerChoice: UserAnswerChoice, // 用户的答案选择状态
    var isTheFirstQuestion: Boolean = false // 当前是否为这次答谢游戏的第一题
)
