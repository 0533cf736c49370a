/*
 * Owns one WebView that add creates inside the given parent, filling it; every other method uses
 * that view, so add must run first or they throw NullPointerException.
 */
package com.teldevel.libcocoscreator2dx.ui.plug;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldevel.libcocoscreator2dx.util.GsonUtils;

/**
 * The debug console: a WebView added to a container, showing a page whose script function
 * addLog(callbackId, data) receives the log lines.
 */
public class WebviewPlug {

    private WebView webView;

    public void add(ViewGroup parent) {
        webView = new WebView(parent.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        parent.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public int visibility() {
        return webView.getVisibility();
    }

    public void visibility(int visibility) {
        webView.setVisibility(visibility);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void refresh() {
        webView.reload();
    }

    /**
     * Calls the page's addLog(callbackId, data) with data as a JSON value.
     */
    public void addLog(int callbackId, Object data) {
        // The Gson output is pasted in as a script literal: a string becomes a quoted string and
        // null becomes null; no result callback is passed, so the function's return value is
        // dropped.
        webView.evaluateJavascript("addLog(" + callbackId + "," + GsonUtils.toJson(data) + ")", null);
    }
}
