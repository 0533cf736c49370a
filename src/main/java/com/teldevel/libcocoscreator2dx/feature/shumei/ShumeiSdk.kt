/*
 * Builds an option with the organization and app id and starts the anti-fraud SDK with the
 * application context rather than the one passed in.
 */
package com.teldevel.libcocoscreator2dx.feature.shumei

import android.content.Context
import com.ishumei.smantifraud.SmAntiFraud

/** Starts the Shumei anti-fraud SDK. */
object ShumeiSdk {
    fun init(context: Context) {
        val option = SmAntiFraud.SmOption()
        option.setOrganization("YOUR_SHUMEI_ORGANIZATION")
        option.setAppId("YOUR_SHUMEI_APP_ID")
        SmAntiFraud.create(context.applicationContext, option)
    }
}
