/*
 * Stateless check, through NotificationManagerCompat, of the app-wide notification switch;
 * settings of individual channels are not consulted.
 */
package com.teldevel.libcocoscreator2dx.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationsUtils {
    /** True when the user allows this app's notifications. */
    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
