/*
 * Thin wrappers around one shared Gson instance, plus getFieldValue for reading a single top-level
 * field without a bean.
 */
package com.zenvivo.bzcommunity.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Gson helpers for the "resultCode" payloads of the server's replies.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /** Parses a JSON array into the list type given, e.g. new TypeToken<List<X>>(){}.getType(). */
    public static <T> T parseJsonToList(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static HashMap<String, Object> parseJsonToMap(String json) {
        // Values typed as Object follow Gson's defaults: every number becomes a Double, so 5 reads
        // back as 5.0.
        return gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }

    /**
     * The value of a top-level field: a string or number as its text, an object or array as its
     * JSON, null when the field is absent or null.
     */
    public static String getFieldValue(String json, String key) {
        // The text must be a JSON object; getAsJsonObject throws for an array or a primitive.
        JsonElement value = JsonParser.parseString(json).getAsJsonObject().get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        // For example, a resultCode of 0 gives the text 0, while an object under data gives its
        // JSON text.
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
