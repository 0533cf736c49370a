/*
 * Stateless lookups of the app label, package name, version name, device model, OS release and
 * whether the calling process is the app's main one; each call reads the system again and nothing
 * is cached.
 */
package com.teldevel.libcocoscreator2dx.util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process

/** App and system facts read from the package manager and the build. */
object AppSystemInfo {
    @JvmStatic
    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    @JvmStatic
    fun getBundleID(context: Context): String = context.packageName

    @JvmStatic
    fun getSystemModel(): String = Build.MODEL

    @JvmStatic
    fun getSystemVersion(): String = Build.VERSION.RELEASE

    @JvmStatic
    fun getAppVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** True when this process is the app's main process (its name is the package name). */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid = Process.myPid()
        // The list of running processes may be null or may not contain this pid; in either case
        // the comparison below gives false.
        val process = am.runningAppProcesses?.firstOrNull { it.pid == pid }
        return process?.processName == context.packageName
    }
}
