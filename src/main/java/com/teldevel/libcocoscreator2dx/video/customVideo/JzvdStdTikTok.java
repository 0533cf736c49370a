/*
 * Overrides the player's state hooks to notify listeners after the base class has done its work,
 * and overrides the tap and control-visibility hooks so no bars ever show. The callbacks are
 * called without null checks, so VideoFragment.videoListenerCallback must be set before any state
 * change, and both setters must run before the first completion or tap.
 */
package com.teldevel.libcocoscreator2dx.video.customVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.teldevel.libcocoscreator2dx.video.VideoPlayCompleteCallback;
import com.teldevel.libcocoscreator2dx.video.ui.main.VideoFragment;

/**
 * A full-screen JzvdStd for the vertical video list: no top or bottom bars, no bottom progress.
 * Play, pause and continue go to VideoFragment.videoListenerCallback; completion and taps go to
 * the callbacks the fragment sets.
 */
public class JzvdStdTikTok extends JzvdStd {

    /**
     * Set for each page by the list when the view attaches; only onStateAutoComplete uses it.
     */
    private VideoPlayCompleteCallback videoPlayCompleteCallback;
    private View.OnClickListener onPlayerClickListener;

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPlayCompleteCallback(VideoPlayCompleteCallback videoPlayCompleteCallback) {
        this.videoPlayCompleteCallback = videoPlayCompleteCallback;
    }

    public void setOnPlayerClickListener(View.OnClickListener onPlayerClickListener) {
        this.onPlayerClickListener = onPlayerClickListener;
    }

    public void hideStartBtn() {
        startButton.setVisibility(GONE);
    }

    @Override
    public void onStatePlaying() {
        // Playing again after a pause is a continue; any other start is a play.
        boolean afterPause = state == STATE_PAUSE;
        // The old state is read before this call, because the base call switches state to playing
        // and the earlier value would be lost.
        super.onStatePlaying();
        if (afterPause) {
            VideoFragment.videoListenerCallback.videoContinue();
        } else {
            VideoFragment.videoListenerCallback.videoPlay();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        VideoFragment.videoListenerCallback.videoPause();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // The base handling runs first, so the player is already in its completed state when the
        // callback runs.
        videoPlayCompleteCallback.callBack();
    }

    @Override
    protected void clickSurfaceContainer() {
        onPlayerClickListener.onClick(this);
    }

    @Override
    protected void clickPoster() {
        // After the end the cover lies over the surface, so a tap on the player lands here.
        if (state == STATE_AUTO_COMPLETE) {
            onPlayerClickListener.onClick(this);
        } else {
            super.clickPoster();
        }
    }

    @Override
    public void onClickUiToggle() {
        // A tap shows no control bars.
    }

    @Override
    public void dissmissControlView() {
        // No bars are shown, so there is nothing to hide (JzvdStd's would show the bottom progress).
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        // Whatever the base class asks for, the top and bottom bars stay INVISIBLE, which keeps
        // their layout space, and the bottom progress stays GONE; the start button, loading,
        // poster and retry values pass through unchanged.
        super.setAllControlsVisiblity(INVISIBLE, INVISIBLE, startBtn, loadingPro, posterImg, GONE, retryLayout);
    }
}
