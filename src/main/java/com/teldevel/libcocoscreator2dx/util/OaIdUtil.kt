/*
 * Holds an application context and the OAID string. initOaId returns the object itself, so
 * setOaIdToDataSource can be chained onto it, and only this object can write oaId.
 */
package com.teldevel.libcocoscreator2dx.util

import android.content.Context
import com.teldevel.libcocoscreator2dx.bigdata.BigDataSdk

/**
 * The device's OAID. No OAID provider SDK is part of this app, so it stays empty; it is still
 * handed to BigDataSdk so the data source always carries the current value.
 */
object OaIdUtil {
    var oaId: String = ""
        private set

    lateinit var context: Context
        private set

    fun initOaId(context: Context): OaIdUtil {
        this.context = context.applicationContext
        return this
    }

    fun setOaIdToDataSource() {
        BigDataSdk.setOaId(oaId)
    }
}
