// Stand-in for Tencent's ad SDK (GDT): one feed ad's view, a placeholder "AD" block.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
        // Built at once here, while GDT's view shows only after render().
        TextView adView = new TextView(context);
        adView.setText("AD");
        adView.setTextSize(32);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        adView.setGravity(Gravity.CENTER);
        int height = (int) (120 * getResources().getDisplayMetrics().density);
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }
}
