/*
 * Starts the content SDK with the slot's app id. After init succeeds, it creates a draw widget
 * whose video and page events go straight to the caller's callback. It then passes the wrapped
 * widget and the slot's ids to loadSuccess. When init fails, only loadFail is called, with
 * ERROR_SDK_INIT and the SDK's message.
 */
package com.dalsalia.huyusdk.bytedance.immersivevideo

import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPDrawListener
import com.dalsalia.huyusdk.base.ADSlot
import com.dalsalia.huyusdk.base.contentempowerment.IImmersiveVideoLoader
import com.dalsalia.huyusdk.base.contentempowerment.IImmersiveVideoLoaderCallback
import com.dalsalia.huyusdk.base.util.LogUtil

/**
 * Loads the ByteDance content feed (draw style) for a slot. The proxy
 * com.dalsalia.huyusdk.contentempowerment.ImmersiveVideo creates it by class name.
 */
class ImmersiveVideo : IImmersiveVideoLoader {

    override fun loadVideo(
        activity: AppCompatActivity,
        adSlot: ADSlot,
        callback: IImmersiveVideoLoaderCallback
    ) {
        // Every loadVideo call inits again with this slot's appId. The widget is made only in the
        // success branch, so a failed init never reaches createDraw.
        DPSdk.init(activity.applicationContext, adSlot.appId) { success, message ->
            if (!success) {
                LogUtil.e("immersiveVideo init failed: $message")
                callback.loadFail(ERROR_SDK_INIT, message)
                // return@init leaves only the lambda, so loadSuccess is never reached after
                // loadFail.
                return@init
            }
            val widget = DPSdk.createDraw(object : IDPDrawListener {
                override fun onDPVideoPlay() = callback.videoPlay()
                override fun onDPVideoPause() = callback.videoPause()
                override fun onDPVideoContinue() = callback.videoContinue()
                override fun onDPVideoOver() = callback.videoOver()
                override fun onDPVideoCompletion() = callback.videoCompletion()
                override fun onDPPageChange(position: Int) = callback.videoPageChange(position)
            })
            // Carries the slot's ids as they are, nulls included, e.g. appId a1 and codeId null
            // when no code id was set.
            val extraInfo = mapOf<String, Any?>("appId" to adSlot.appId, "codeId" to adSlot.codeId)
            callback.loadSuccess(ImmersiveVideoImpl(widget), extraInfo)
        }
    }

    companion object {
        /** loadFail code when the content SDK does not start (e.g. the slot has no app id). */
        const val ERROR_SDK_INIT = -2
    }
}
