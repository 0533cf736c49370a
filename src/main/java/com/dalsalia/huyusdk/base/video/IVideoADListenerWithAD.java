package com.dalsalia.huyusdk.base.video;

/**
 * Listener handed to a video ad with IVideoAD.setVideoADListener. No code in this SDK reports
 * anything through it yet, so it declares no callbacks.
 */
public interface IVideoADListenerWithAD {
}
