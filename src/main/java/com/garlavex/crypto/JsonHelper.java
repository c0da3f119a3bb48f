/*
 * Deserializes JSON text into objects of a given class through one shared static Gson instance.
 */
package com.garlavex.crypto;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

/**
 * json 反序列化帮助类
 */
public final class JsonHelper {

    private static Gson gson = new Gson();
    private static JsonParser jsonParser = new JsonParser();

    public static <T> T fromJson(String json, Class<T> classesOfT) {
        T result = null;
        try {
            // A JsonSyntaxException leaves result null; other exceptions from Gson reach the
            // caller.
            result = gson.fromJson(json.toString(), classesOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return result;
    }
}
