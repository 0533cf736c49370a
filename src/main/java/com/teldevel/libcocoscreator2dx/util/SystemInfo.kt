/*
 * Builds a JSON snapshot of the app, device, permissions and screen for the game side, in two
 * variants that fill the same SystemInfoBean and serialize it with GsonUtils as the last step.
 * getSystemInfoInit puts fixed literals in the carrier, IP, identifier and session fields and
 * leaves the hardware IDs empty. getSystemInfo reads those fields live from DeviceIDUtil,
 * NetWorkDeviceUtil and OaIdUtil. Both read AppActivity.context throughout, so it must be set
 * before either is called, and both depend on GameAppId and OaIdUtil values that Utils.appInit
 * fills in.
 */
package com.teldevel.libcocoscreator2dx.util

import android.Manifest
import android.content.Context
import android.util.Log
import com.teldevel.libcocoscreator2dx.ui.App
import com.teldevel.libcocoscreator2dx.ui.AppActivity
import com.teldevel.libcocoscreator2dx.util.bean.SystemInfoBean
import com.teldevel.libcocoscreator2dx.wxlogin.WxLoginParam
import kotlin.jvm.JvmStatic

object SystemInfo {
    @JvmStatic
    fun getSystemInfoInit(): String {
        val infoBean = SystemInfoBean()
        infoBean.appName = AppSystemInfo.getAppName(AppActivity.context)
        infoBean.bundleId = AppSystemInfo.getBundleID(AppActivity.context)
        infoBean.carrier = "中国联通"
        infoBean.idfa = "0"
        infoBean.ip = "0"
        infoBean.idfv = "0"
        // Album access is judged only by the write-external-storage permission, as reported by
        // PermissionCheckUtil for the current context.
        infoBean.isAlbumAuthorized = PermissionCheckUtil.canAccessPermission(AppActivity.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        infoBean.isCameraAuthorized = PermissionCheckUtil.canAccessPermission(AppActivity.context, Manifest.permission.CAMERA)
        infoBean.isLocationAuthorized =
            PermissionCheckUtil.canAccessPermission(AppActivity.context, Manifest.permission.ACCESS_FINE_LOCATION)
        infoBean.isMicrophoneAuthorized = PermissionCheckUtil.canAccessPermission(AppActivity.context, Manifest.permission.RECORD_AUDIO)
        // isNotificationAuthorized must be set first, because the alert, badge and sound flags
        // below copy it, so all four are always equal.
        infoBean.isNotificationAuthorized = NotificationsUtils.isNotificationEnabled(AppActivity.context)
        infoBean.isNotificationAlertAuthorized = infoBean.isNotificationAuthorized
        infoBean.isNotificationBadgeAuthorized = infoBean.isNotificationAuthorized
        infoBean.isNotificationSoundAuthorized = infoBean.isNotificationAuthorized
        // Location-enabled is not queried on its own; it repeats the fine-location permission
        // result.
        infoBean.isLocationEnabled = infoBean.isLocationAuthorized
        // isOnline is always true here, and network is the literal WIFI, whatever isWifiEnabled
        // reports.
        infoBean.isOnline = true
        infoBean.isWifiEnabled = NetWorkDeviceUtil.isWifiConnected(AppActivity.context)
        infoBean.model = AppSystemInfo.getSystemModel()
        infoBean.network = "WIFI"
        // toInt truncates the density ratio, so 2.75 becomes 2.
        infoBean.pixelRatio = ScreenUtil.pixelRatio.toInt()
        infoBean.screen = ScreenUtil.screenResolution
        infoBean.screenHeight = ScreenUtil.getScreenHeight(AppActivity.context)
        infoBean.screenWidth = ScreenUtil.getScreenWidth(AppActivity.context)
        infoBean.sessionID = "0"
        // Prefixes the OS version, so a version string of 12 gives android:12.
        infoBean.system = "android:" + AppSystemInfo.getSystemVersion()
        // GameAppId.uuid is set from BigDataSdk in Utils.appInit; a call before that reports
        // whatever value GameAppId holds at that point.
        infoBean.uuID = GameAppId.uuid
        infoBean.version = AppSystemInfo.getAppVersionName(AppActivity.context)
        infoBean.wxAppId = WxLoginParam.wxAppID
        infoBean.channelId = GameAppId.channelId
        infoBean.subChannelId = GameAppId.subChannelId
        infoBean.setIsTiShen(false)
        infoBean.appId = "889006"
        infoBean.barHeight = ScreenUtil.getStatusHeight(AppActivity.context)
        infoBean.examineIds = "no_hide"

        // The nested android block is created before its fields are set; in this variant only
        // firstInstallTime is looked up, and the rest are empty or "0".
        infoBean.android = SystemInfoBean.AndroidDeviceInfo()
        infoBean.android.androidID = "0"
        infoBean.android.imei = ""
        infoBean.android.imei2 = ""
        infoBean.android.mac = ""
        infoBean.android.icciID = ""
        infoBean.android.oaID = ""
        // Uses App.context rather than AppActivity.context, unlike the other lookups.
        infoBean.android.firstInstallTime = PrefUtils.getFirstInstallTime(App.context)
        infoBean.android.advertisementId = "228"

        // The log line is labelled oaid, but the value it prints is uuID.
        Log.d("SystemInfo", "android h5 oaid:" + infoBean.uuID)

        return GsonUtils.toJson(infoBean)
    }

    /**
     * Live variant: every field that getSystemInfoInit fixes is filled from a runtime lookup
     * instead.
     */
    @JvmStatic
    fun getSystemInfo(): String {
        val infoBean = SystemInfoBean()
        infoBean.appName = AppSystemInfo.getAppName(AppActivity.context)
        infoBean.bundleId = AppSystemInfo.getBundleID(AppActivity.context)
        infoBean.carrier = NetWorkDeviceUtil.getMobileType(AppActivity.context)
        // idfa and idfv come from two separate calls to the same getDeviceId method.
        infoBean.idfa = DeviceIDUtil.getDeviceId(AppActivity.context)
        infoBean.ip = NetWorkDeviceUtil.getIPAddress(AppActivity.context)
        infoBean.idfv = DeviceIDUtil.getDeviceId(AppActivity.context)
        infoBean.isAlbumAuthorized = PermissionCheckUtil.canAccessPermission(AppActivity.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        infoBean.isCameraAuthorized = PermissionCheckUtil.canAccessPermission(AppActivity.context, Manifest.permission.CAMERA)
        infoBean.isLocationAuthorized =
            PermissionCheckUtil.canAccessPermission(AppActivity.context, Manifest.permission.ACCESS_FINE_LOCATION)
        infoBean.isMicrophoneAuthorized = PermissionCheckUtil.canAccessPermission(AppActivity.context, Manifest.permission.RECORD_AUDIO)
        infoBean.isNotificationAuthorized = NotificationsUtils.isNotificationEnabled(AppActivity.context)
        infoBean.isNotificationAlertAuthorized = infoBean.isNotificationAuthorized
        infoBean.isNotificationBadgeAuthorized = infoBean.isNotificationAuthorized
        infoBean.isNotificationSoundAuthorized = infoBean.isNotificationAuthorized
        infoBean.isLocationEnabled = infoBean.isLocationAuthorized
        infoBean.isOnline = true
        infoBean.isWifiEnabled = NetWorkDeviceUtil.isWifiConnected(AppActivity.context)
        infoBean.model = AppSystemInfo.getSystemModel()
        // Here network is the live connection status string, not a literal.
        infoBean.network = NetWorkDeviceUtil.getInternetStatus(AppActivity.context)
        infoBean.pixelRatio = ScreenUtil.pixelRatio.toInt()
        infoBean.screen = ScreenUtil.screenResolution
        infoBean.screenHeight = ScreenUtil.getScreenHeight(AppActivity.context)
        infoBean.screenWidth = ScreenUtil.getScreenWidth(AppActivity.context)
        infoBean.sessionID = DeviceIDUtil.getSessionID(AppActivity.context)
        infoBean.system = "android:" + AppSystemInfo.getSystemVersion()
        infoBean.uuID = GameAppId.uuid
        infoBean.version = AppSystemInfo.getAppVersionName(AppActivity.context)
        infoBean.wxAppId = WxLoginParam.wxAppID
        infoBean.channelId = GameAppId.channelId
        infoBean.subChannelId = GameAppId.subChannelId
        infoBean.setIsTiShen(false)
        infoBean.appId = "889006"
        infoBean.barHeight = ScreenUtil.getStatusHeight(AppActivity.context)
        infoBean.examineIds = "no_hide"

        infoBean.android = SystemInfoBean.AndroidDeviceInfo()
        // A literal "0" is appended to the Android ID, so abc123 becomes abc1230.
        infoBean.android.androidID = DeviceIDUtil.getAndroidID(AppActivity.context) + "0"
        infoBean.android.imei = DeviceIDUtil.getIMEI(AppActivity.context)
        infoBean.android.imei2 = ""
        infoBean.android.mac = DeviceIDUtil.getAdresseMAC(AppActivity.context)
        infoBean.android.icciID = ""
        // OaIdUtil.oaId is populated through initOaId in Utils.appInit, and only in the main
        // process.
        infoBean.android.oaID = OaIdUtil.oaId
        infoBean.android.firstInstallTime = PrefUtils.getFirstInstallTime(App.context)
        infoBean.android.advertisementId = "228"

        Log.d("SystemInfo", "android h5 oaid:" + infoBean.uuID)

        return GsonUtils.toJson(infoBean)
    }
}
