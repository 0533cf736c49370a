/*
 * Answers network questions on demand from the application context's connectivity and telephony
 * services: whether Wi-Fi is connected, the carrier name, the active IPv4 address and a rough
 * connection class. The Wi-Fi check and the connection class use the legacy active-network info,
 * while the address comes from the active network's link properties. Nothing is cached between
 * calls.
 */
package com.teldevel.libcocoscreator2dx.util

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import java.net.Inet4Address

/** Network facts read from the connectivity and telephony services. */
object NetWorkDeviceUtil {
    private fun connectivity(context: Context) =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @JvmStatic
    fun isWifiConnected(context: Context): Boolean {
        // With no active network the answer is false instead of a null failure.
        val info = connectivity(context).activeNetworkInfo ?: return false
        return info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }

    /** The name of the SIM's carrier, "" when there is none. */
    @JvmStatic
    fun getMobileType(context: Context): String {
        val tm = context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return tm.simOperatorName ?: ""
    }

    /** The IPv4 address of the active network, "" when it has none. */
    @JvmStatic
    fun getIPAddress(context: Context): String {
        val cm = connectivity(context)
        val network = cm.activeNetwork ?: return ""
        val addresses = cm.getLinkProperties(network)?.linkAddresses ?: return ""
        return addresses.map { it.address }.firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress ?: ""
    }

    /** "WIFI", "2G", "3G", "4G", "5G", "UNKNOWN" for another connected network, or "NONE". */
    @JvmStatic
    fun getInternetStatus(context: Context): String {
        val info = connectivity(context).activeNetworkInfo
        if (info == null || !info.isConnected) return "NONE"
        if (info.type == ConnectivityManager.TYPE_WIFI) return "WIFI"
        // Any connected network that is neither Wi-Fi nor mobile stops here as "UNKNOWN".
        if (info.type != ConnectivityManager.TYPE_MOBILE) return "UNKNOWN"
        // Mobile subtypes are grouped by generation, with IWLAN counted as 4G; any subtype not
        // listed here falls through to "UNKNOWN".
        return when (info.subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> "2G"
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "3G"
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> "4G"
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            else -> "UNKNOWN"
        }
    }
}
