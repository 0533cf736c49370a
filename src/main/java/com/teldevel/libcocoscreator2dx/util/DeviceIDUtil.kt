/*
 * Reads device and install identifiers on demand from the telephony, Wi-Fi and settings services
 * and turns a null result or a denied permission into "", so callers never get null. Only the
 * session id is fixed; it is generated once, when the object is first used.
 */
package com.teldevel.libcocoscreator2dx.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.UUID

/** Device identifiers; each is "" when the system withholds it. */
@SuppressLint("HardwareIds", "MissingPermission")
object DeviceIDUtil {
    /** Made once per process run. */
    private val sessionID = UUID.randomUUID().toString()

    private fun telephony(context: Context) =
        context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    @JvmStatic
    fun getDeviceId(context: Context): String = try {
        // Only a SecurityException becomes ""; any other failure propagates to the caller.
        telephony(context).deviceId ?: ""
    } catch (e: SecurityException) {
        ""
    }

    /** An id of this run of the app. */
    @JvmStatic
    fun getSessionID(context: Context): String = sessionID

    @JvmStatic
    fun getAndroidID(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun getIMEI(context: Context): String = try {
        val tm = telephony(context)
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) tm.imei else tm.deviceId) ?: ""
    } catch (e: SecurityException) {
        ""
    }

    @JvmStatic
    fun getAdresseMAC(context: Context): String = try {
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wm.connectionInfo?.macAddress ?: ""
    } catch (e: SecurityException) {
        ""
    }
}
