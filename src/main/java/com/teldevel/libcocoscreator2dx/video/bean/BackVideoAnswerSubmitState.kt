/*
 * Immutable value pairing two Double redpacket amounts with a Boolean correctness flag.
 */
package com.teldevel.libcocoscreator2dx.video.bean

data class BackVideoAnswerSubmitState(
    val finalDoubleRedpacket : Double,
    val finalNormalRedpacket : Double,
    val isCorrect : Boolean
)
