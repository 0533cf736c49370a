// Stand-in for Tencent's ad SDK (GDT): the feed ad's listener.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * GDT's listener also has render, click and close callbacks.
 */
public interface NativeExpressADListener {

    void onADLoaded(List<NativeExpressADView> ads);

    void onNoAD(AdError error);
}
