// Stand-in for Tencent's ad SDK (GDT): the splash ad. It shows a placeholder "AD" view in the
// container for five seconds, ticking each second, and reports through the listener; with an empty
// app id or position id it reports no ad.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private static final long SHOW_TIME = 5000L;
    private static final long TICK = 1000L;

    private final Context context;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * fetchDelay is accepted as the real SDK takes it; the placeholder needs no fetch time.
     */
    public SplashAD(Context context, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        if (appId == null || appId.isEmpty() || posId == null || posId.isEmpty()) {
            handler.post(() -> listener.onNoAD(new AdError(4001, "empty app id or position id")));
            return;
        }
        handler.post(() -> show(container));
    }

    private void show(final ViewGroup container) {
        final TextView adView = new TextView(context);
        adView.setText("AD");
        adView.setTextSize(48);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        adView.setGravity(Gravity.CENTER);
        // A click here only reports onADClicked, while GDT's splash ad also opens the ad's landing
        // page.
        adView.setOnClickListener(v -> listener.onADClicked());
        container.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        tick(container, adView, SHOW_TIME);
    }

    private void tick(final ViewGroup container, final TextView adView, final long left) {
        if (left <= 0) {
            container.removeView(adView);
            listener.onADDismissed();
            return;
        }
        listener.onADTick(left);
        handler.postDelayed(() -> tick(container, adView, left - TICK), TICK);
    }
}
