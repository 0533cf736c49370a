package com.teldevel.libcocoscreator2dx.video.bean

/**
 * Declaration order fixes ordinal values, so reordering entries changes ordinal-based comparisons.
 */
enum class UserAnswerChoiceState {
    UnChoice, // 未选择
    RightChoice, // 点击正确答案
    WrongChoice, // 点错了
}
