/*
 * Eager singleton with a private constructor, so getInstance always returns the one object made
 * when the class loads and an activity can call its hooks from any callback without keeping a
 * reference.
 */
package com.teldevel.libcocoscreator2dx.ui.creatorsdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Forwards the activity's lifecycle to the Cocos Creator SDK plug-ins. No plug-ins are present in
 * this project, so the lifecycle calls have nothing to forward.
 */
public class SDKWrapper {

    /**
     * Set while the class initializes, which the JVM runs once per class loader, so getInstance
     * needs no locking.
     */
    private static final SDKWrapper instance = new SDKWrapper();

    private SDKWrapper() {
    }

    public static SDKWrapper getInstance() {
        return instance;
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }
}
