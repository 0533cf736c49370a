/*
 * A process-wide object. init reads the device UUID from private SharedPreferences, or creates and
 * stores one. setUserId and setOaId keep their ids in memory only.
 */
package com.teldevel.libcocoscreator2dx.bigdata

import android.content.Context
import java.util.UUID

/** The data source of the app's analytics: the device UUID, the user id and the OAID. */
object BigDataSdk {
    private const val PREFS_NAME = "big_data_sdk"
    private const val KEY_UUID = "sourceDataUUID"

    /** A UUID of this device, made on the first init and kept in SharedPreferences; "" before init. */
    @get:JvmName("sourceDataUUIDValue")
    var sourceDataUUID: String = ""
        private set

    private var userId: String = ""
    private var oaId: String = ""

    /**
     * The property getter is renamed on the JVM, so this method can own the name getSourceDataUUID
     * for Java callers without a signature clash.
     */
    fun getSourceDataUUID(): String = sourceDataUUID

    fun init(context: Context) {
        val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val stored = prefs.getString(KEY_UUID, null)
        // A stored value wins, so the UUID stays the same across launches. Only the first init
        // writes one, with apply, which updates memory at once and saves to disk in the
        // background.
        sourceDataUUID = if (stored != null) {
            stored
        } else {
            val made = UUID.randomUUID().toString()
            prefs.edit().putString(KEY_UUID, made).apply()
            made
        }
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun setOaId(oaId: String) {
        this.oaId = oaId
    }
}
