// Stand-in for the ByteDance content (DP) SDK: its entry point (start with an app id, make the draw widget).
package com.bytedance.sdk.dp;

import android.content.Context;

public final class DPSdk {

    public interface InitListener {
        /** message says why when success is false. */
        void onInitComplete(boolean success, String message);
    }

    private static String appId;

    private DPSdk() {
    }

    /** Starts the SDK for appId and answers at once; an empty app id fails. */
    public static void init(Context context, String appId, InitListener listener) {
        if (appId == null || appId.trim().isEmpty()) {
            DPSdk.appId = null;
            listener.onInitComplete(false, "DPSdk init failed: app id is empty");
            return;
        }
        DPSdk.appId = appId;
        listener.onInitComplete(true, null);
    }

    /** Makes a draw-style (full-screen, one video a page) feed widget reporting to listener. */
    public static IDPWidget createDraw(IDPDrawListener listener) {
        if (appId == null) {
            throw new IllegalStateException("DPSdk.createDraw before a successful DPSdk.init");
        }
        // The DP SDK makes widgets through DPSdk.factory().createDraw with a DPWidgetDrawParams,
        // while here the listener alone is passed.
        return new DPDrawWidget(listener);
    }
}
