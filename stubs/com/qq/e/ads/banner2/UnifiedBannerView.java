// Stand-in for Tencent's ad SDK (GDT): the banner view. loadAD shows a placeholder "AD" banner
// when the app id and position id are not empty.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnifiedBannerView extends FrameLayout {

    private final String appId;
    private final String posId;

    public UnifiedBannerView(Activity activity, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
    }

    /**
     * An empty id ends here with no callback, while GDT's banner reports a failed load through its
     * listener's onNoAD.
     */
    public void loadAD() {
        if (appId == null || appId.isEmpty() || posId == null || posId.isEmpty()) {
            return;
        }
        TextView adView = new TextView(getContext());
        adView.setText("AD");
        adView.setTextSize(24);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(0xF5, 0x7C, 0x00));
        adView.setGravity(Gravity.CENTER);
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }
}
