/*
 * Mutable, unsynchronized static fields with starting values that any code may overwrite; readers
 * see whatever was assigned last.
 */
package com.teldevel.libcocoscreator2dx.util;

/** Identifiers of this game install, sent to the game's script and servers. */
public class GameAppId {
    public static String uuid = "";
    public static String userId = "0";
    public static String channelId = "YOUR_CHANNEL_ID";
    public static String subChannelId = "YOUR_SUB_CHANNEL_ID";
}
