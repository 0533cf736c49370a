package com.dalsalia.huyusdk.base.contentempowerment

/**
 * Unlike IImersiveVideoListener, extraInfo here is never null, though its values may be. None of
 * the ten callbacks has a default body, so an implementation must override all of them.
 */
interface IImmersiveVideoAdListener {

    /**
     * 广告拉取成功回调
     * @param extraInfo 包含的视频信息
     */
    fun onAdRequestSuccess(extraInfo: Map<String, Any?>)

    /**
     * 没有广告返回
     * @param extraInfo 包含的视频信息
     */
    fun onAdFillFail(extraInfo: Map<String, Any?>)

    /**
     * 广告请求失败
     * @param extraInfo 包含的视频信息和 广告展示信息
     */
    fun onAdRequestFail(code: Int, extraInfo: Map<String, Any?>)

    /**
     * 广告请求
     * @param extraInfo 包含的视频信息和 广告展示信息
     */
    fun onAdRequest(extraInfo: Map<String, Any?>)

    /**
     * 广告曝光的回调
     * @param extraInfo 包含的视频信息和 广告展示信息
     */
    fun onAdShow(extraInfo: Map<String, Any?>)

    /**
     * 广告点击的回调
     * @param extraInfo 包含的视频信息
     */
    fun onAdClicked(extraInfo: Map<String, Any?>)

    /**
     * 广告播放开始的回调
     * @param extraInfo 包含的视频信息和 广告展示信息
     */
    fun onAdPlayStart(extraInfo: Map<String, Any?>)

    /**
     * 广告播放结束的回调
     * @param extraInfo 包含的视频信息和 广告展示信息
     */
    fun onAdPlayComplete(extraInfo: Map<String, Any?>)

    /**
     * 广告播放继续（回到当前页面）回调
     * @param extraInfo 包含的视频信息和 广告展示信息
     */
     fun onAdPlayContinue(extraInfo: Map<String, Any?>)


    /**
     * 广告播放停止的回调
     * @param extraInfo 包含的视频信息和 广告展示信息
     */
    fun onAdPlayPause(extraInfo: Map<String, Any?>)
}
