/*
 * Keeps one Gson, built lazily and shared through getGson.
 */
package com.eldanix.base.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * SDK共用的Gson
 */
public class QDGson {
    private static Gson gson;

    public static synchronized Gson getGson() {
        if (gson == null) {
            // With HTML escaping off, characters such as < > & are written as they are.
            gson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return gson;
    }
}
