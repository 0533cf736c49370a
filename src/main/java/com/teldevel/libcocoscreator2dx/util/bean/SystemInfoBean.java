/*
 * Plain field bag that callers fill in. When written with Gson, each JSON key is the field's name,
 * so renaming a field changes what the script receives, and the private isTiShen is written too
 * even though it only has a setter.
 */
package com.teldevel.libcocoscreator2dx.util.bean;

/** App and device description handed to the game's script as JSON. */
public class SystemInfoBean {
    public String appName;
    public String bundleId;
    public String carrier;
    public String idfa;
    public String ip;
    public String idfv;
    public boolean isAlbumAuthorized;
    public boolean isCameraAuthorized;
    public boolean isLocationAuthorized;
    public boolean isMicrophoneAuthorized;
    public boolean isNotificationAuthorized;
    public boolean isNotificationAlertAuthorized;
    public boolean isNotificationBadgeAuthorized;
    public boolean isNotificationSoundAuthorized;
    public boolean isLocationEnabled;
    public boolean isOnline;
    public boolean isWifiEnabled;
    public String model;
    public String network;
    /**
     * An int, so a fractional density such as 2.75 must be rounded or cut by whoever sets it.
     */
    public int pixelRatio;
    public String screen;
    public int screenHeight;
    public int screenWidth;
    public String sessionID;
    public String system;
    public String uuID;
    public String version;
    public String wxAppId;
    public String channelId;
    public String subChannelId;
    private boolean isTiShen;
    public String appId;
    public int barHeight;
    public String examineIds;
    public AndroidDeviceInfo android;

    public void setIsTiShen(boolean isTiShen) {
        this.isTiShen = isTiShen;
    }

    /**
     * Android-only identifiers, written under the "android" key; firstInstallTime is a long so it
     * can hold epoch milliseconds.
     */
    public static class AndroidDeviceInfo {
        public String androidID;
        public String imei;
        public String imei2;
        public String mac;
        public String icciID;
        public String oaID;
        public long firstInstallTime;
        public String advertisementId;
    }
}
