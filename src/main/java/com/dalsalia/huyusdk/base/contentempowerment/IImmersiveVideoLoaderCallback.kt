/*
 * Reports the outcome of IImmersiveVideoLoader.loadVideo, then relays playback and ad events
 * without payloads. On success, loadSuccess passes the IImmersiveVideo handle that the host embeds
 * and controls.
 */
package com.dalsalia.huyusdk.base.contentempowerment

/**
 * Only loadSuccess, loadFail and videoPageChange take parameters, and the errorDesc passed to
 * loadFail may be null.
 */
interface IImmersiveVideoLoaderCallback {


    /**
     * 视频加载成功
     */
     fun loadSuccess(videos: IImmersiveVideo, extraInfo: Map<String, Any?>)

    /**
     * 视频加载失败
     */
     fun loadFail(errorCode: Int, errorDesc: String?)

    /**视频暂停
     */
     fun videoPause()

    /**
     * 视频继续,针对暂停中的视频，点击播放按钮，视频开始播放
     */
     fun videoContinue()

    /**
     * 视频"开始播放"，针对播放状态中的视频，（注：掉接口后的视频开始播放此回调也不执行）
     */
     fun videoPlay()

    /**
     * 视频播放结束，内容没有，如果开启了翻页到头部，此处为播放完最后一个视频的回调
     */
     fun videoOver()

    /**视频播放在结束位置，如果开启了翻页到头部，此处为播放完整一个列表的回调
     */
     fun videoCompletion()

    /**
     *翻页操作(上下滑动切换视频)的回调
     * 拖动到下一个或前一个时
     * 参数：视频位置
     */
     fun videoPageChange(position: Int)

    /**
     * 广告曝光的回调
     */
     fun adShow()

    /**
     * 广告点击的回调
     */
     fun adAdClicked()

    /**
     * 广告播放开始的回调
     */
     fun adPlayStart()

    /**
     * 广告播放结束的回调
     */
     fun adPlayComplete()

    /**
     * 广告播放继续（回到当前页面）回调
     */
     fun adPlayContinue()

    /**
     * 广告播放停止的回调
     */
     fun adPlayPause()
}
