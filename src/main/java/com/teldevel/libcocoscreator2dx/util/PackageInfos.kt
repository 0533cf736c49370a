/*
 * Caches the package manager and package name from the application context; both throw until init
 * runs, and only init can set them.
 */
package com.teldevel.libcocoscreator2dx.util

import android.content.Context
import android.content.pm.PackageManager

/** Holds the package manager and the app's package name. */
object PackageInfos {
    lateinit var packageManager: PackageManager
        private set
    lateinit var packageName: String
        private set

    fun init(context: Context) {
        packageManager = context.applicationContext.packageManager
        packageName = context.applicationContext.packageName
    }
}
