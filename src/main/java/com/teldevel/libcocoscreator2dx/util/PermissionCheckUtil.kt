/*
 * Stateless check of one runtime permission: it reports the current grant and never prompts the
 * user.
 */
package com.teldevel.libcocoscreator2dx.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionCheckUtil {
    /** True when [permission] is granted to the app. */
    @JvmStatic
    fun canAccessPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
