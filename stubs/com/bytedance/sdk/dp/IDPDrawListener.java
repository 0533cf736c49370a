// Stand-in for the ByteDance content (DP) SDK: the listener a draw (video feed) widget reports to.
package com.bytedance.sdk.dp;

/**
 * The DP SDK's video callbacks also pass a map of details.
 */
public interface IDPDrawListener {

    /** A video started from its beginning. */
    void onDPVideoPlay();

    void onDPVideoPause();

    /** A paused video went on playing. */
    void onDPVideoContinue();

    /** The current video's playback is over. */
    void onDPVideoOver();

    /** The current video played to its end position. */
    void onDPVideoCompletion();

    /** The feed moved to another page (video). */
    void onDPPageChange(int position);
}
