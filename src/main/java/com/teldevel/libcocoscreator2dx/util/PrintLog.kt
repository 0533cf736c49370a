/*
 * Records whether the installed application info has the debuggable flag set; debuggable reads
 * false until init runs.
 */
package com.teldevel.libcocoscreator2dx.util

import android.content.Context
import android.content.pm.ApplicationInfo

/** Log settings of the app: whether the installed build is debuggable. */
object PrintLog {
    var debuggable = false
        private set

    fun init(context: Context) {
        debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }
}
