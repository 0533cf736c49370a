/*
 * Caches the location service from the application context; reading locationManager before init
 * throws.
 */
package com.teldevel.libcocoscreator2dx.util

import android.content.Context
import android.location.LocationManager

/** Holds the system location service. */
object Location {
    lateinit var locationManager: LocationManager
        private set

    fun init(context: Context) {
        locationManager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }
}
