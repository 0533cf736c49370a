/*
 * Two-valued enum that UserAnswerChoice holds alongside a UserAnswerChoiceState.
 */
package com.teldevel.libcocoscreator2dx.video.bean

enum class UserRightAnswerButtonState {
    UP, // 正确答案被盖住了
    DOWN, // 正确答案的按钮暴露了
}
