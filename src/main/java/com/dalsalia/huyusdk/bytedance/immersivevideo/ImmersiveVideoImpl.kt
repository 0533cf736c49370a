/*
 * Adapts an IDPWidget to the IImmersiveVideo interface by forwarding each call unchanged to the
 * wrapped widget and returning its results as they come. It holds no state of its own, so the
 * order of lifecycle calls such as resume, pause and destroy is whatever the widget itself
 * requires.
 */
package com.dalsalia.huyusdk.bytedance.immersivevideo

import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.IDPWidget
import com.dalsalia.huyusdk.base.contentempowerment.IImmersiveVideo

/**
 *
 * The implementation class of ImmersiveVideo.
 *
 */
class ImmersiveVideoImpl(private val idpWidget: IDPWidget) : IImmersiveVideo {
    /**
     * The fragment is read from the widget on every access rather than cached, so it always
     * reflects the widget's current fragment.
     */
    override val fragment: Fragment
        get() = idpWidget.fragment

    override fun refresh() {
        idpWidget.refresh()
    }

    override fun scrollToTop() {
        idpWidget.scrollToTop()
    }

    override fun canBackPress(): Boolean {
        return idpWidget.canBackPress()
    }

    override fun backRefresh() {
        idpWidget.backRefresh()
    }

    override fun destroy() {
        idpWidget.destroy()
    }

    override fun resume() {
        idpWidget.resume()
    }

    override fun pause() {
        idpWidget.pause()
    }

    override fun seekTo(position: Int, time: Long) {
        idpWidget.seekTo(position, time)
    }

    override fun setCurrentPage(position: Int): Boolean {
        return idpWidget.setCurrentPage(position)
    }
}
