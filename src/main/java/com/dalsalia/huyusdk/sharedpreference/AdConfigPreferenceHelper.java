/*
 * Keeps ad configuration per user in Android SharedPreferences: a config string, the time it was
 * saved and a lifetime in milliseconds, from which isExpired decides whether the stored config is
 * still usable. Callers write through setADConfig, setAdConfigSaveTime and setExpireTime. Readers
 * fall back to "{}" or 0 when a key is absent. Immersive video config lives in a separate
 * preferences file reached through a caller-supplied Context. Writes go through helpers that call
 * apply(), which updates the in-memory copy at once and writes to disk in the background.
 */
package com.dalsalia.huyusdk.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsalia.huyusdk.utils.AndroidUtils;

public class AdConfigPreferenceHelper {
    public static final String PREFERENCE_NAME = "ad_config_";

    public static final String EXPIRE_TIME = "e_t";//配置过期时间
    public static final String SAVE_TIME = "s_t";//保存时间
    public static final String AD_CONFIG = "a_c";//存放广告参数配置
    public static final String IMMERSIVE_VIDEO_AD_CONFIG = "immersive_video_config";

    public static void setADConfig(String userId, String config) {
        setString(getSharedPreferences(userId), AD_CONFIG, config);
    }

    public static void setAdConfigSaveTime(String userId) {
        setLong(getSharedPreferences(userId), SAVE_TIME, System.currentTimeMillis());//存储时间戳
    }

    /*
     * 传入的是秒数
     * */
    public static void setExpireTime(String userId, int expireTime) {
        // Multiplying by 1000L makes the product a long. A large second count such as 3,000,000
        // therefore gives 3,000,000,000 ms without int overflow.
        setLong(getSharedPreferences(userId), EXPIRE_TIME, expireTime * 1000L);//转成毫秒
    }

    /**
     * 获取广告参数配置
     */
    public static String getAdConfig(String userId) {
        return getString(getSharedPreferences(userId), AD_CONFIG, "{}");
    }

    public static String getImmersiveVideoConfig(Context context, String userId) {
        return getString(getImmersiveVideoSharedPreferences(context, userId), IMMERSIVE_VIDEO_AD_CONFIG, "{}");
    }

    public static void setImmersiveVideoConfig(Context context, String userId, String config) {
        setString(getImmersiveVideoSharedPreferences(context, userId), IMMERSIVE_VIDEO_AD_CONFIG, config);
    }
    /**
     * 获取广告参数保存时间
     */
    public static long getAdConfigSaveTime(String userId) {
        return getLong(getSharedPreferences(userId), SAVE_TIME, 0);
    }

    public static long getAdConfigExpireTime(String userId) {
        return getLong(getSharedPreferences(userId), EXPIRE_TIME, 0);//单位是毫秒
    }

    public static SharedPreferences getSharedPreferences(String userid) {
        // The file name joins the prefix, userid and the static AndroidUtils.gameUserId. For
        // example, userid u1 and gameUserId g7 give ad_config_u1_g7. Changing gameUserId therefore
        // reads and writes a different file for the same userid.
        SharedPreferences sp = AndroidUtils.getApplicationContext().getSharedPreferences(PREFERENCE_NAME + userid + "_" + AndroidUtils.gameUserId, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return sp;

    }

    public static SharedPreferences getImmersiveVideoSharedPreferences(Context context, String userid) {
        // Uses the caller's Context and the fixed suffix immersiveVideo in place of gameUserId. So
        // userid u1 always maps to ad_config_u1_immersiveVideo, whatever the game user is.
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME + userid + "_" + "immersiveVideo", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return sp;

    }

    public static boolean isExpired(String userId) {
        // With nothing saved, both reads return 0, so now - 0 > 0 makes the config count as
        // expired. With a save time of 1,000 ms and an expiry of 60,000 ms, it expires once the
        // current time passes 61,000.
        return (System.currentTimeMillis() - getAdConfigSaveTime(userId)) > getAdConfigExpireTime(userId);
    }


    /*
     * 以下为当前类的保存方法
     * */

    private static void setBoolean(SharedPreferences sharedPreferences, String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private static void setString(SharedPreferences sharedPreferences, String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setInt(SharedPreferences sharedPreferences, String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private static void setLong(SharedPreferences sharedPreferences, String key, long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private static void setFloat(SharedPreferences sharedPreferences, String key, float value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static boolean getBoolean(SharedPreferences sharedPreferences, String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    private static String getString(SharedPreferences sharedPreferences, String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public static int getInt(SharedPreferences sharedPreferences, String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    private static long getLong(SharedPreferences sharedPreferences, String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    private static float getFloat(SharedPreferences sharedPreferences, String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }
}
