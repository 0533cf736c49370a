// Stand-in for the Tencent GDT ad SDK: RewardVideoAD, a loaded reward video ad. It shows nothing; it keeps
// its eCPM, whether it was shown, and the bidding notifications it was sent, for a test to read.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

public class RewardVideoAD {
    public final Context context;
    public final String posId;
    private final int ecpm;

    public boolean shown;
    /** Price sent with sendWinNotification; null until then. */
    public Integer winPrice;
    /** Values sent with sendLossNotification; null until then. */
    public Integer lossPrice;
    public Integer lossReason;
    public String lossAdnId;

    /**
     * Here the eCPM is a constructor argument, while GDT's RewardVideoAD takes a listener and
     * reports the loaded ad's eCPM.
     */
    public RewardVideoAD(Context context, String posId, int ecpm) {
        this.context = context;
        this.posId = posId;
        this.ecpm = ecpm;
    }

    public void showAD() {
        shown = true;
    }

    public int getECPM() {
        return ecpm;
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        lossPrice = price;
        lossReason = reason;
        lossAdnId = adnId;
    }
}
