/*
 * Acts as the library's startup hub. init hands one Context to each helper object, and the helpers
 * are then reached through the properties below. appInit starts third-party SDKs when the activity
 * is ready, loads the user identity and fetches a remote force-verify flag. appInit reads
 * sharePrefs, so init must run first, and the GameAppId and OAID values it sets are the ones
 * SystemInfo later reports.
 */
package com.teldevel.libcocoscreator2dx.util

import android.content.Context
import android.view.View
import com.ixianlai.api.push.sdk.AbstractHuaWeiPush
import com.teldevel.libcocoscreator2dx.R
import com.teldevel.libcocoscreator2dx.advertisement.GetOpenAdConfig
import com.teldevel.libcocoscreator2dx.advertisement.bean.KvBean
import com.teldevel.libcocoscreator2dx.advertisement.video.ContentVideo
import com.teldevel.libcocoscreator2dx.bigdata.BigDataSdk
import com.teldevel.libcocoscreator2dx.feature.shumei.ShumeiSdk
import com.teldevel.libcocoscreator2dx.net.RetrofitManager
import com.teldevel.libcocoscreator2dx.net.exception.ApiException
import com.teldevel.libcocoscreator2dx.net.rx.ExceptionObserver
import com.teldevel.libcocoscreator2dx.net.rx.TransformUtils
import com.teldevel.libcocoscreator2dx.push.PushManager
import com.teldevel.libcocoscreator2dx.ui.App
import com.teldevel.libcocoscreator2dx.ui.AppActivity
import com.teldevel.libcocoscreator2dx.verify.ForceVerifyBean
import com.teldevel.libcocoscreator2dx.verify.GlobalData
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import kotlin.jvm.JvmStatic

object Utils {
    /**
     * Every listed helper receives the same context; battery and deviceOrientation are exposed
     * below but are not initialized here.
     */
    @JvmStatic
    fun init(context: Context) {
        printLog.init(context)
        sharePrefs.init(context)
        vibrator.init(context)
        screenBrightness.init(context)
        screenDensity.init(context)
        clipboard.init(context)
        packageInfos.init(context)
        location.init(context)
        downloader.init(context)
    }

    const val symbol = "iRuoBin"

    val printLog = PrintLog

    val sharePrefs = SharePrefs

    val vibrator = Vibrator

    val screenBrightness = ScreenBrightness

    val screenDensity = ScreenDensity

    val battery = Battery

    val clipboard = Clipboard

    val deviceOrientation = DeviceOrientation

    val packageInfos = PackageInfos

    val location = Location
    val downloader = Downloader

    /**
     * BigDataSdk must be initialized before sourceDataUUID is read and before setUserId is called.
     */
    @JvmStatic
    fun appInit(activity: AppActivity) {
        ShumeiSdk.init(activity.applicationContext)
        CrashReport.initCrashReport(activity.applicationContext, "YOUR_BUGLY_APP_ID", false)
        PushManager.init(activity.applicationContext)
        GetOpenAdConfig.openAdConfig()

        BigDataSdk.init(App.context)
        GameAppId.uuid = BigDataSdk.sourceDataUUID
        // A missing userId defaults to "0"; the cast throws ClassCastException if a non-String
        // value was stored under that key.
        GameAppId.userId = sharePrefs.get("userId", "0") as String
        BigDataSdk.setUserId(GameAppId.userId)
        // OAID is set up only in the main process, so other processes never push it to the data
        // source.
        if (AppSystemInfo.isMainProcess(activity.applicationContext)) {
            OaIdUtil.initOaId(activity.applicationContext).setOaIdToDataSource()
        }

        val param: MutableMap<String, String> = HashMap()
        param["key"] = "forceVerifyConfig"
        // The kv request runs on the io scheduler; onNext parses the returned val JSON into
        // ForceVerifyBean and copies its forceVerify flag into GlobalData.
        RetrofitManager.getInstance().domainService.getKv(param).compose(TransformUtils.dataSchedulers()).subscribeOn(Schedulers.io()).subscribe(object : ExceptionObserver<KvBean.DataBean>() {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: KvBean.DataBean?) {
                val forceVerifyBean = GsonUtils.fromJson(t?.`val`, ForceVerifyBean::class.java)
                GlobalData.isForceVerify = forceVerifyBean.forceVerify
            }

            // Errors are ignored, so GlobalData.isForceVerify keeps its previous value.
            override fun onError(e: ApiException) {
            }
        })
        AbstractHuaWeiPush.initInfo(activity)

        // Starts the content video inside draw_style1_frame and then hides that frame at once;
        // findViewById relies on the frame being present in the activity's current layout.
        ContentVideo.play(activity,R.id.draw_style1_frame)
        activity.findViewById<View>(R.id.draw_style1_frame).visibility = View.GONE
    }
}
