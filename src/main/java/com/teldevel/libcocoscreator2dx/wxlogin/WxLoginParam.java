/*
 * Holds one static, writable WeChat app ID string shared process-wide.
 */
package com.teldevel.libcocoscreator2dx.wxlogin;

/** WeChat login settings. */
public class WxLoginParam {
    public static String wxAppID = "YOUR_WX_APP_ID";
}
