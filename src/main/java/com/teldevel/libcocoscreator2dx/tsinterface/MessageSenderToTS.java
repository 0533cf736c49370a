/*
 * Wraps a payload in the reply envelope, serializes it with GsonUtils and evaluates the result as
 * script.
 */
package com.teldevel.libcocoscreator2dx.tsinterface;

import com.teldevel.libcocoscreator2dx.util.GsonUtils;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends replies to the game's script through the engine's bridge. The script receives
 * MessageReceiverFromNative.received({"callbackId":<id>,"code":0,"data":<data as JSON>}).
 */
public class MessageSenderToTS {

    public static void sendSuccessMessage(int callbackId, Object data) {
        // LinkedHashMap keeps insertion order, so the JSON keys come out as callbackId, code,
        // data.
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("callbackId", callbackId);
        message.put("code", 0);
        message.put("data", data);
        // The JSON is pasted in as an object literal, e.g. id 7 and data "ok" give
        // MessageReceiverFromNative.received({"callbackId":7,"code":0,"data":"ok"});
        Cocos2dxJavascriptJavaBridge.evalString("MessageReceiverFromNative.received(" + GsonUtils.toJson(message) + ");");
    }
}
