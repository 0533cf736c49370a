/*
 * Opens the file named by the package name plus "_preferences" once, in init; any get before that
 * throws.
 */
package com.teldevel.libcocoscreator2dx.util

import android.content.Context
import android.content.SharedPreferences

/** The app's default SharedPreferences. */
object SharePrefs {
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    /** Reads the value stored under [key] as the type of [default], or [default] when none is stored. */
    fun get(key: String, default: Any): Any? {
        // The runtime type of the default picks the typed getter, so get("n", 0) calls getInt; a
        // value stored under another type makes that getter throw ClassCastException, and other
        // default types read the raw map entry.
        return when (default) {
            is String -> prefs.getString(key, default)
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            is Float -> prefs.getFloat(key, default)
            is Boolean -> prefs.getBoolean(key, default)
            else -> prefs.all[key] ?: default
        }
    }
}
