/*
 * Caches the display metrics object of the application resources; reading displayMetrics before
 * init throws.
 */
package com.teldevel.libcocoscreator2dx.util

import android.content.Context
import android.util.DisplayMetrics

/** Holds the display metrics of the app's resources. */
object ScreenDensity {
    lateinit var displayMetrics: DisplayMetrics
        private set

    fun init(context: Context) {
        displayMetrics = context.applicationContext.resources.displayMetrics
    }
}
