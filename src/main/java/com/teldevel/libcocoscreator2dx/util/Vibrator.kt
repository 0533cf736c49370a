/*
 * Caches the system vibrator from the application context; the fully qualified type name keeps it
 * apart from this object's own name.
 */
package com.teldevel.libcocoscreator2dx.util

import android.content.Context

/** Holds the system vibrator service. */
object Vibrator {
    lateinit var vibrator: android.os.Vibrator
        private set

    fun init(context: Context) {
        vibrator = context.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator
    }
}
