/*
 * Screen facts computed on every call: pixelRatio and screenResolution use the system resources
 * and need no context, while width and height use the given context's resources.
 */
package com.teldevel.libcocoscreator2dx.util

import android.content.Context
import android.content.res.Resources

/** Screen facts read from the display metrics. */
object ScreenUtil {
    /** The display's density (pixels per dp). */
    val pixelRatio: Float
        get() = Resources.getSystem().displayMetrics.density

    /** The display's size in pixels as "width*height". */
    val screenResolution: String
        get() {
            val metrics = Resources.getSystem().displayMetrics
            // For example, metrics of 1080 by 2340 pixels give "1080*2340".
            return "${metrics.widthPixels}*${metrics.heightPixels}"
        }

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The status bar's height in pixels, 0 when the system does not define one. */
    @JvmStatic
    fun getStatusHeight(context: Context): Int {
        // The framework dimen is looked up by name at run time; getIdentifier returns 0 when no
        // such resource exists.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
