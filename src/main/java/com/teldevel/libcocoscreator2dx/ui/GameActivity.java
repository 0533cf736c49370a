/*
 * Hosts an H5 game full-screen: the window drops its title and status bar before any content is
 * set, orientation is fixed from the launching intent, and a WebView with JavaScript and DOM
 * storage loads the given url and is destroyed with the activity.
 */
package com.teldevel.libcocoscreator2dx.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Full-screen WebView for an H5 game. Extras: "url" (the page to load) and "screenOrientation"
 * ("landscape" gives landscape, anything else portrait).
 */
public class GameActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below, because requesting a window feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Calling equals on the literal handles a missing extra, which then gives portrait.
        if ("landscape".equals(getIntent().getStringExtra("screenOrientation"))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Keeps the game's own navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        // A missing "url" extra passes null to loadUrl.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
