/*
 * Caches the application's content resolver; reading contentResolver before init throws, and only
 * init can set it.
 */
package com.teldevel.libcocoscreator2dx.util

import android.content.ContentResolver
import android.content.Context

/** Holds the content resolver through which the system brightness setting is read. */
object ScreenBrightness {
    lateinit var contentResolver: ContentResolver
        private set

    fun init(context: Context) {
        contentResolver = context.applicationContext.contentResolver
    }
}
