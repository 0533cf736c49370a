/*
 * A single callback with no arguments and no result.
 */
package com.teldevel.libcocoscreator2dx.video

interface VideoPlayCompleteCallback {
    fun callBack()
}
