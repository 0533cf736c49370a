/*
 * Caches the clipboard service from the application context; reading clipboardManager before init
 * throws UninitializedPropertyAccessException.
 */
package com.teldevel.libcocoscreator2dx.util

import android.content.ClipboardManager
import android.content.Context

/** Holds the system clipboard service. */
object Clipboard {
    lateinit var clipboardManager: ClipboardManager
        private set

    fun init(context: Context) {
        clipboardManager = context.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }
}
