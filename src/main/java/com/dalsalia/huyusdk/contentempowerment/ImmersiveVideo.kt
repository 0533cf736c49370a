/*
 * Loads an immersive-video widget for an ad slot from a per-slot JSON config. The config is read
 * from preferences or, when none is stored, fetched from the ad config endpoint and cached first.
 * load saves the activity, slot and callback in fields that the later steps read, then chooses
 * which path to take. Both paths end in loadVideo, which parses the first ad group, may set an app
 * id on the slot builder, and hands the rebuilt slot to a loader class found by name. Failures
 * reach the callback's loadFail with code -1.
 */
package com.dalsalia.huyusdk.contentempowerment

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalsalia.huyusdk.base.ADSlot
import com.dalsalia.huyusdk.base.contentempowerment.IImmersiveVideoLoader
import com.dalsalia.huyusdk.base.contentempowerment.IImmersiveVideoLoaderCallback
import com.dalsalia.huyusdk.base.util.LogUtil
import com.dalsalia.huyusdk.bean.ADConfigResult
import com.dalsalia.huyusdk.bean.ADGroup
import com.dalsalia.huyusdk.bean.SdkSource
import com.dalsalia.huyusdk.core.HttpRetrofit
import com.dalsalia.huyusdk.core.HttpUrlManager
import com.dalsalia.huyusdk.sharedpreference.AdConfigPreferenceHelper
import com.dalsalia.huyusdk.utils.AndroidUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 *
 * The proxy class for ImmersiveVideo.
 *
 */
class ImmersiveVideo {
    private lateinit var mAdSlot: ADSlot
    private lateinit var context: Context
    private lateinit var mIImmersiveVideoLoaderCallback: IImmersiveVideoLoaderCallback
    private lateinit var mActivity: AppCompatActivity
    private var sourceList: List<SdkSource>? = null

    /**
     * These fields are assigned first because loadVideo and the asynchronous network callback read
     * them later.
     */
    fun load(activity: AppCompatActivity, adSlot: ADSlot, iImmersiveVideoLoaderCallback: IImmersiveVideoLoaderCallback) {
        context = activity
        mAdSlot = adSlot
        mIImmersiveVideoLoaderCallback = iImmersiveVideoLoaderCallback
        mActivity = activity
        init(adSlot, activity)
        val immersiveVideoConfig = AdConfigPreferenceHelper.getImmersiveVideoConfig(
            context,
            adSlot.getmId()
        )
        // A stored value of exactly "{}" means nothing is cached and triggers a fetch; any other
        // stored string goes straight to parsing.
        if ("{}" != immersiveVideoConfig) {
            loadVideo(immersiveVideoConfig)
        } else {
            loadAdConfig()
        }
    }

    private fun loadVideo(immersiveVideoConfig: String) {
        val listType = object:TypeToken<List<ADGroup?>?>(){}.type
        val adGroupList =
            Gson().fromJson<List<ADGroup>>(immersiveVideoConfig, listType)
        val builder = mAdSlot.builder
        // Only the first group is used; a null or empty list reports failure instead.
        if (adGroupList != null && adGroupList.isNotEmpty()) {
            val adGroup = adGroupList[0]
            if (adGroup.sdkSourceList == null || adGroup.sdkSourceList.size == 0) {
                LogUtil.e("没有找到有效的广告配置 sourceList为空")
                mIImmersiveVideoLoaderCallback.loadFail(
                    -1,
                    "没有找到有效的广告配置 sourceList为空"
                )
                return
            }
            sourceList = adGroup.sdkSourceList
            // The first source with sid 5 sets the app id; if no source matches, the builder keeps
            // its existing app id.
            for (sdkSource in sourceList!!) {
                if (sdkSource.sid == 5) {
                    val appId: String = sdkSource.key
                    // Splits the key on the literal "|||" (escaped, since | is a regex operator)
                    // and keeps the trimmed first part, so "abc ||| xyz" gives "abc".
                    val keys: Array<String> = appId.split("\\|\\|\\|".toRegex()).toTypedArray()
                    LogUtil.d("immersiveVideo keys 1" + keys.contentToString())
                    builder.setAppId(keys[0].trim { it <= ' ' })
                    break
                }
            }
            // The loader is looked up by name at runtime and cast to IImmersiveVideoLoader, so
            // this class has no compile-time reference to the implementation.
            val immersiveVideo = Class.forName("com.dalsalia.huyusdk.bytedance.immersivevideo.ImmersiveVideo")
                .newInstance() as IImmersiveVideoLoader
            val adSlot = builder.build()
            immersiveVideo.loadVideo(
                mActivity,
                adSlot,
                mIImmersiveVideoLoaderCallback
            )
        } else {
            LogUtil.e("没有找到有效的广告配置 adGroup 为空")
            mIImmersiveVideoLoaderCallback.loadFail(-1, "没有找到有效的广告配置 adGroup 为空")
        }
    }

    private fun loadAdConfig() {
        val httpApi = HttpRetrofit.RetrofitHolder.getApiManager()
        val adConfigUrl = HttpUrlManager.getADConfigUrl()
        val call = httpApi.getADConfig(adConfigUrl, mAdSlot.getmId())
        call.enqueue(object : Callback<ADConfigResult?> {
            override fun onResponse(
                call: Call<ADConfigResult?>,
                response: Response<ADConfigResult?>
            ) {
                try {
                    val adConfigResult = response.body()
                    // An HTTP error, a missing body, missing data or a result code other than 1
                    // all count as no usable config.
                    if (!response.isSuccessful || adConfigResult == null || adConfigResult.data == null || adConfigResult.result != 1L) {
                        LogUtil.e("没有找到有效的广告配置 sourceList为空")
                        mIImmersiveVideoLoaderCallback.loadFail(-1, "没有找到有效的广告配置 sourceList为空")
                        return
                    }
                    // The config is cached under the slot id, so later loads for the same slot
                    // skip the network.
                    val sourceListString = Gson().toJson(adConfigResult.data)
                    AdConfigPreferenceHelper.setImmersiveVideoConfig(
                        context,
                        mAdSlot.getmId(),
                        sourceListString
                    )
                    // Exceptions thrown here by parsing or by the reflective loader are caught
                    // below and reported through loadFail.
                    loadVideo(sourceListString)
                } catch (e: Throwable) {
                    LogUtil.e("没有找到有效的广告配置 sourceList为空")
                    mIImmersiveVideoLoaderCallback.loadFail(-1, "没有找到有效的广告配置 sourceList为空")
                }
            }

            override fun onFailure(call: Call<ADConfigResult?>, t: Throwable) {
                LogUtil.e("请求广告配置接口失败-> " + t.message)
                val s = "请求广告配置接口失败-> " + t.message
                LogUtil.e(s)
                mIImmersiveVideoLoaderCallback.loadFail(-1, s)
            }
        })
    }

    /**
     * Passes the slot's identity and device fields, plus the activity, to AndroidUtils.init.
     */
    private fun init(adSlot: ADSlot, context: Activity) {
        AndroidUtils.init(
            adSlot.appId,
            adSlot.appKey,
            adSlot.userID,
            adSlot.gameUserId,
            adSlot.gameAppId,
            adSlot.oaId,
            adSlot.spotId,
            adSlot.getXLDeviceId(),
            context
        )
    }
}
