/*
 * Wraps an already loaded RewardVideoAD so it can be shown and bid through the SDK's IVideoAD
 * interface. Showing, eCPM queries and win/loss reports are forwarded to the wrapped ad, while the
 * lifecycle, listener and download-bar callbacks do nothing.
 */
package com.dalsalia.huyusdk.tencent.video;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;

public class TencentVideoADImpl extends BaseAD implements IVideoAD {

    /**
     * Set only by the constructor and dereferenced by every forwarding method. If the constructor
     * is given null, the NullPointerException comes at the first forwarding call.
     */
    public RewardVideoAD rewardVideoAd;

    public TencentVideoADImpl(RewardVideoAD ad) {
        super();
        LogUtil.d("gdt init " + ad);
        rewardVideoAd = ad;
    }


    @Override
    public void showVideoAD(Activity activity) {
        LogUtil.d("gdt show " + rewardVideoAd);
        rewardVideoAd.showAD();
    }

    @Override
    public void setVideoADListener(IVideoADListenerWithAD videoADListener) {
    }

    @Override
    public int getECpm() {
        return rewardVideoAd.getECPM();
    }

    @Override
    public int getSdkSource() {
        return 1;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setShowDownLoadBar(boolean show) {

    }

    @Override
    public void sendWinNotification(int price) {
        // The price argument is not used; the reported value is read from the wrapped ad at call
        // time.
        int ecpm = rewardVideoAd.getECPM();
        LogUtil.d("sendWinNotification callback price:" + ecpm);
        rewardVideoAd.sendWinNotification(ecpm);//以广告自身的ECPM上报竞胜价格
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        // Passes all three arguments through unchanged.
        rewardVideoAd.sendLossNotification(price, reason, adnId);

    }
}
