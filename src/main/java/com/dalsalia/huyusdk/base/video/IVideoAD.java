/*
 * A loaded video ad: callers set its listener and download-bar choice and show it in an Activity.
 */
package com.dalsalia.huyusdk.base.video;

import android.app.Activity;

/** A loaded (reward) video ad. */
public interface IVideoAD {

    void showVideoAD(Activity activity);

    void setVideoADListener(IVideoADListenerWithAD videoADListener);

    void setShowDownLoadBar(boolean show);
}
