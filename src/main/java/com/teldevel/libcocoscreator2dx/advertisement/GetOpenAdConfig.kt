/*
 * Asks the game server's DomainService for a key. TransformUtils unwraps the answer, doing the
 * work off the main thread and delivering on it. onNext then parses the stored text and writes the
 * ids into AdvertisementId's statics. Nothing is returned to the caller, so ads built before the
 * answer arrives use the old ids.
 */
package com.teldevel.libcocoscreator2dx.advertisement

import android.util.Log
import com.teldevel.libcocoscreator2dx.advertisement.bean.KvBean
import com.teldevel.libcocoscreator2dx.net.RetrofitManager
import com.teldevel.libcocoscreator2dx.net.exception.ApiException
import com.teldevel.libcocoscreator2dx.net.rx.ExceptionObserver
import com.teldevel.libcocoscreator2dx.net.rx.TransformUtils
import io.reactivex.disposables.Disposable
import org.json.JSONException
import org.json.JSONObject

/**
 * Fetches the open-ad configuration (kv key "openAdConfig") from the game's server. Its val is a
 * JSON object whose adAppId, splashPosId, bannerPosId and feedPosId overwrite those of
 * AdvertisementId; missing fields and any error leave them as they are.
 */
object GetOpenAdConfig {
    private const val TAG = "GetOpenAdConfig"

    fun openAdConfig() {
        val param: MutableMap<String, String> = HashMap()
        param["key"] = "openAdConfig"
        RetrofitManager.getInstance().domainService.getKv(param)
            .compose(TransformUtils.dataSchedulers())
            .subscribe(object : ExceptionObserver<KvBean.DataBean>() {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: KvBean.DataBean?) {
                    try {
                        // A null DataBean or val returns before parsing and leaves all four ids as
                        // they were. Text that is not a JSON object throws JSONException, which is
                        // caught below.
                        val config = JSONObject(t?.`val` ?: return)
                        // optString falls back to the current value when a key is missing, so a
                        // partial config works: with {"splashPosId":"s9"} only splashPosId
                        // changes.
                        AdvertisementId.adAppId = config.optString("adAppId", AdvertisementId.adAppId)
                        AdvertisementId.splashPosId = config.optString("splashPosId", AdvertisementId.splashPosId)
                        AdvertisementId.bannerPosId = config.optString("bannerPosId", AdvertisementId.bannerPosId)
                        AdvertisementId.feedPosId = config.optString("feedPosId", AdvertisementId.feedPosId)
                    } catch (e: JSONException) {
                        Log.w(TAG, "openAdConfig is not JSON: ${e.message}")
                    }
                }

                // Server codes, HTTP statuses and transport failures all arrive here as
                // ApiException, and the ids stay unchanged.
                override fun onError(e: ApiException) {
                    Log.w(TAG, "openAdConfig failed: ${e.code} ${e.message}")
                }
            })
    }
}
