// Stand-in for Tencent's ad SDK (GDT): the feed (native express) ad. loadAD answers on the main
// thread with that many placeholder ad views, or with no ad when the app id or position id is empty.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    private final Context context;
    private final String appId;
    private final String posId;
    private final NativeExpressADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * GDT's NativeExpressAD also takes an ADSize for the ad views, while here their size is fixed
     * in NativeExpressADView.
     */
    public NativeExpressAD(Context context, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        if (appId == null || appId.isEmpty() || posId == null || posId.isEmpty()) {
            handler.post(() -> listener.onNoAD(new AdError(4001, "empty app id or position id")));
            return;
        }
        handler.post(() -> {
            List<NativeExpressADView> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeExpressADView(context));
            }
            listener.onADLoaded(ads);
        });
    }
}
