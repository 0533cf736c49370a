/*
 * Defines the handle a host uses to embed and drive a video feed: it exposes a Fragment to place
 * in a layout, plus calls to page, refresh, pause, resume, seek and tear down playback.
 */
package com.dalsalia.huyusdk.base.contentempowerment

import androidx.fragment.app.Fragment

/**
 * When canBackPress returns true, the back press was used to leave full screen, so the host should
 * not handle it further.
 */
interface IImmersiveVideo {

    /**
     * 获取可展示的Fragment
     */
    val fragment: Fragment

    /**
     * 设置当前页面播放哪个视频
     */
    fun setCurrentPage(position: Int): Boolean

    /**
     *
     * 重新获取但不清空
     */
    fun backRefresh()

    /**
     * 销毁视频
     */
    fun destroy()

    /**
     * 刷新视频数据
     */
    fun refresh()
    /**
     * 暂停当前播放的视频
     */
    fun pause()

    /**
     * 恢复播放当前播放的视频
     */
    fun resume()

    /**
     * RecyclerView 滑动到第一项
     */
    fun scrollToTop()

    /**
     * 按键返回，如果有视频全屏，则退出全屏，全屏成功回调true
     */
    fun canBackPress(): Boolean

    /**
     * 跳转到播放位置
     */
    fun seekTo(position: Int, time: Long)
}
