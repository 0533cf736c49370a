/*
 * Turns one decoded script message back into JSON for handlers: getStringData prints data with the
 * shared Gson, and getJsonObjData parses that text with org.json.
 */
package com.teldevel.libcocoscreator2dx.tsinterface.bean;

import com.teldevel.libcocoscreator2dx.util.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message from the game's script: {"messageId": ..., "callbackId": ..., "data": ...}.
 */
public class TsParamBean {
    public String messageId;
    public int callbackId;
    public Object data;

    /**
     * The data as JSON text.
     */
    public String getStringData() {
        return GsonUtils.toJson(data);
    }

    public JSONObject getJsonObjData() throws JSONException {
        // A data that is null, a string or an array prints as text that is not a JSON object, so
        // this throws JSONException.
        return new JSONObject(getStringData());
    }
}
