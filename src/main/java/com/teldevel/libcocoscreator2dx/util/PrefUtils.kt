/*
 * Reads the first-install time from the package manager on every call; updates keep it unchanged.
 */
package com.teldevel.libcocoscreator2dx.util

import android.content.Context

object PrefUtils {
    /** When the app was first installed, in milliseconds since the epoch. */
    @JvmStatic
    fun getFirstInstallTime(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
}
