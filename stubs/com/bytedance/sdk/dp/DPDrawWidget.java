// Stand-in for the ByteDance content (DP) SDK: the draw-style video feed widget that DPSdk.createDraw makes.
// It plays no media: each page is a placeholder "video" of VIDEO_LENGTH_MS on a clock run by the main looper,
// and the widget reports play, pause, continue, end and page changes to its listener as a real feed would.
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class DPDrawWidget implements IDPWidget {
    /** Length of each placeholder video. */
    public static final long VIDEO_LENGTH_MS = 15_000L;

    private final IDPDrawListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable videoEnd = this::onVideoEnd;
    private DrawFragment fragment;
    private int page;
    private boolean started;
    private boolean playing;
    private boolean destroyed;
    private long positionMs;     // playback position when playStartedAt was taken
    private long playStartedAt;

    DPDrawWidget(IDPDrawListener listener) {
        this.listener = listener;
    }

    @Override
    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new DrawFragment();
            fragment.widget = this;
        }
        return fragment;
    }

    /** Reloads the feed from its top: page 0, its video from the start. */
    @Override
    public void refresh() {
        if (destroyed) return;
        page = 0;
        showPage();
        startVideo();
    }

    @Override
    public void scrollToTop() {
        if (page != 0) setCurrentPage(0);
    }

    /** The placeholder feed has no full-screen mode to leave. */
    @Override
    public boolean canBackPress() {
        return false;
    }

    /** Fetches again without clearing the feed: the current page stays and its video starts again. */
    @Override
    public void backRefresh() {
        if (destroyed) return;
        startVideo();
    }

    @Override
    public void destroy() {
        stopClock();
        destroyed = true;
    }

    /** Goes on playing a paused video (one that has not ended). */
    @Override
    public void resume() {
        if (destroyed || !started || playing || positionMs >= VIDEO_LENGTH_MS) return;
        startClock(positionMs);
        listener.onDPVideoContinue();
    }

    @Override
    public void pause() {
        if (!playing) return;
        stopClock();
        listener.onDPVideoPause();
    }

    /** Moves to page position (a page change when it differs) and to time ms in its video. */
    @Override
    public void seekTo(int position, long time) {
        if (destroyed) return;
        if (position != page && !setCurrentPage(position)) return;
        boolean wasPlaying = playing;
        stopClock();
        positionMs = time;
        if (wasPlaying) startClock(time);
    }

    @Override
    public boolean setCurrentPage(int position) {
        if (destroyed || position < 0) return false;
        page = position;
        showPage();
        listener.onDPPageChange(position);
        startVideo();
        return true;
    }

    private void startVideo() {
        started = true;
        startClock(0);
        listener.onDPVideoPlay();
    }

    private void startClock(long fromMs) {
        handler.removeCallbacks(videoEnd);
        positionMs = fromMs;
        playStartedAt = SystemClock.uptimeMillis();
        playing = true;
        handler.postDelayed(videoEnd, Math.max(0, VIDEO_LENGTH_MS - fromMs));
    }

    private void stopClock() {
        handler.removeCallbacks(videoEnd);
        if (playing) positionMs += SystemClock.uptimeMillis() - playStartedAt;
        playing = false;
    }

    private void onVideoEnd() {
        playing = false;
        positionMs = VIDEO_LENGTH_MS;
        listener.onDPVideoCompletion();
        listener.onDPVideoOver();
    }

    private void onShown() {
        if (destroyed) return;
        if (!started) startVideo();
        else resume();
    }

    private void showPage() {
        if (fragment != null) fragment.showPage();
    }

    /** The feed's view: a black page naming the current video. Shown, it plays; hidden, it pauses. */
    public static class DrawFragment extends Fragment {
        DPDrawWidget widget;
        private TextView label;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            label = new TextView(inflater.getContext());
            label.setBackgroundColor(Color.BLACK);
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            showPage();
            return label;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (widget != null) widget.onShown();
        }

        @Override
        public void onPause() {
            if (widget != null) widget.pause();
            super.onPause();
        }

        void showPage() {
            if (label != null && widget != null) label.setText("Video " + (widget.page + 1));
        }
    }
}
