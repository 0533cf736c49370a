/*
 * Mutable pair holding a UserAnswerChoiceState and a UserRightAnswerButtonState.
 */
package com.teldevel.libcocoscreator2dx.video.bean

data class UserAnswerChoice(
    var userAnswerChoiceState : UserAnswerChoiceState,
    var userRightAnswerButtonState: UserRightAnswerButtonState
)
