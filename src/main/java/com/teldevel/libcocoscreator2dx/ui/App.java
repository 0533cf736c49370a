/*
 * Application entry point that stores the application context in a static field, records once per
 * install whether this is the first launch, and then initializes the shared utilities.
 */
package com.teldevel.libcocoscreator2dx.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.teldevel.libcocoscreator2dx.util.Utils;

public class App extends Application {

    public static Context context;
    /**
     * True only on the first launch after install; the stored flag is cleared at once.
     */
    public static boolean isFirstRun;

    private static final String PREFS = "app";
    private static final String KEY_FIRST_RUN = "isFirstRun";

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        // A missing key reads as true, so a fresh install or cleared app data counts as the first
        // run; after the write below, every later launch reads false.
        isFirstRun = prefs.getBoolean(KEY_FIRST_RUN, true);
        if (isFirstRun) {
            prefs.edit().putBoolean(KEY_FIRST_RUN, false).apply();
        }

        Utils.init(this);
    }
}
