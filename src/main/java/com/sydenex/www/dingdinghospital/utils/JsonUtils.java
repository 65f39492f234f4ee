/*
 * Turns JSON text into an object of the given class through one shared Gson instance.
 */
package com.sydenex.www.dingdinghospital.utils;

import com.google.gson.Gson;

/**
 * JSON to bean with Gson.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
