/*
 * Caches the download service from the application context; reading downloadManager before init
 * throws.
 */
package com.teldevel.libcocoscreator2dx.util

import android.app.DownloadManager
import android.content.Context

/** Holds the system download service. */
object Downloader {
    lateinit var downloadManager: DownloadManager
        private set

    fun init(context: Context) {
        downloadManager = context.applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }
}
