/*
 * Static helpers that parse JSON into one object or into a typed list, using a single Gson
 * instance shared by both calls.
 */
package com.belnodor.dev.lib_uiframework.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    /**
     * json must be a JSON array; each element becomes one T.
     */
    public static <T> List<T> jsonToList(String json, Class<T> classOfT) {
        // The parameterized List<T> type keeps T at run time, so each element is built as a T
        // rather than as a generic map.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, classOfT).getType());
    }
}
