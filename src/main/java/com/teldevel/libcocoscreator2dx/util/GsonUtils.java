/*
 * Every JSON read and write in the app goes through one shared, preconfigured Gson, so all
 * messages use the same number handling.
 */
package com.teldevel.libcocoscreator2dx.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

/**
 * One shared Gson instance for reading and writing JSON. Numbers read into Object (a message's
 * data) become Long when whole and Double otherwise, so whole numbers are written back as they came.
 */
public class GsonUtils {

    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
