/*
 * Holds one shared Gson that skips static and transient fields and writes without HTML escaping,
 * so < and & appear literally.
 */
package com.lorrevia.cxiao.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

public class GsonProvider {

    private static final Gson gson = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT)
            .disableHtmlEscaping()
            .create();

    public static Gson getGson() {
        return gson;
    }
}
