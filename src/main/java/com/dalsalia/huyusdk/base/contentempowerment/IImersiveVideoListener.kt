/*
 * Declares the callbacks an implementer receives from a vertically swiped video feed. They cover
 * page requests starting, succeeding or failing, pull-to-refresh finishing, playback state, page
 * changes and closing. They also cover taps on like, comment, share, avatar and author name, and
 * report results. Details travel as loosely typed string-keyed maps, so every value read from them
 * needs a cast.
 */
package com.dalsalia.huyusdk.base.contentempowerment

/**
 * Every extraInfo parameter and each entry of videoList is nullable, so implementations must
 * handle null maps. onRefreshFinish fires for both outcomes but carries no flag saying which one
 * occurred.
 */
interface IImersiveVideoListener {

    /**
     * 请求下一页视频成功
     */
     fun onRequestSuccess(videoList: List<Map<String, Any>?>)

    /**
     * 请求下一页视频失败
     */
     fun onRequestFail(code: Int, msg: String?, extraInfo: Map<String, Any>?)

    /**
     * 开始请求视频
     */
     fun onRequestStart(extraInfo: Map<String, Any>?)

    /**
     * 下拉刷新结束的回调(下拉刷新视频请求成功/失败时均回调)
     */
     fun onRefreshFinish()

    /**
     * 视频暂停
     */
     fun onVideoPause(extraInfo: Map<String, Any>?)

    /**
     * 视频继续
     */
     fun onVideoContinue(extraInfo: Map<String, Any>?)

    /**
     * 视频"开始播放"
     */
     fun onVideoPlay(extraInfo: Map<String, Any>?)

    /**
     * 视频结束
     */
     fun onVideoOver(extraInfo: Map<String, Any>?)

    /**
     * 视频播放在结束位置
     */
     fun onVideoCompletion(extraInfo: Map<String, Any>?)

    /**
     * 翻页操作(上下滑动切换视频)的回调
     * 拖动到下一个或前一个时
     * 参数：视频位置，当前视频信息
     */
     fun onPageChange(position: Int, extraInfo: Map<String, Any>?)

    /**
     * 点击关闭sdk
     */
     fun onClose()

    /**
     * 翻页操作(上下滑动切换视频)的回调
     * @param state 状态：滑动前:0;  滑动后:1;  滑动结束:2;
     */
     fun onPageStateChanged(state: Int)

    /**
     * 点击点赞操作的回调
     */
     fun onClickLike(isLike: Boolean, extraInfo: Map<String, Any>?)

    /**
     * 点击评论操作的回调
     */
     fun onClickComment(extraInfo: Map<String, Any>?)

    /**
     * 点击分享操作的回调
     */
     fun onClickShare(extraInfo: Map<String, Any>?)

    /**
     * 点击用户头像操作的回调
     */
     fun onClickAvatar(extraInfo: Map<String, Any>?)

    /**
     * 点击用户昵称操作的回调
     */
     fun onClickAuthorName(extraInfo: Map<String, Any>?)

    /**
     * 视频举报的回调
     * @param extraInfo 包含的视频信息和 举报结果
     */
     fun onReportResult(isSuccess: Boolean,extraInfo: Map<String, Any>?)
}
