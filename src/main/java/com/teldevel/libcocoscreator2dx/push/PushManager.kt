/*
 * Starts the push SDK with the application context, whatever context the caller passes.
 */
package com.teldevel.libcocoscreator2dx.push

import android.content.Context
import cn.jpush.android.api.JPushInterface

/** Starts the push SDK. */
object PushManager {
    fun init(context: Context) {
        JPushInterface.init(context.applicationContext)
    }
}
