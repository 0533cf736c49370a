// Stand-in for the Shumei anti-fraud SDK (com.ishumei:smantifraud): SmAntiFraud.create with its SmOption.
// It keeps the options and the application context and logs the start; it collects no device data.
package com.ishumei.smantifraud;

import android.content.Context;
import android.util.Log;

public class SmAntiFraud {
    private static Context context;
    private static SmOption option;

    public static class SmOption {
        private String organization;
        private String appId;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }

    public static void create(Context context, SmOption option) {
        SmAntiFraud.context = context.getApplicationContext();
        SmAntiFraud.option = option;
        Log.i("SmAntiFraud", "created for organization " + option.organization + ", app " + option.appId);
    }
}
