// Part of the stand-in for the real backend, which can't be had here: an answer, mostly the app's
// envelope {"code", "message", "resultCode"} (code "10000" success, "20000" not logged in,
// "30000" refused), plus small JSON builders for the routes.
package com.zenvivo.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;

final class Reply {
    static final String OK = "10000";
    static final String NOT_LOGGED_IN = "20000";
    static final String REFUSED = "30000";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** Success with the given payload (a JsonElement, a String or null). */
    static Reply ok(Object resultCode) {
        return envelope(OK, "成功", resultCode);
    }

    static Reply ok(String message, Object resultCode) {
        return envelope(OK, message, resultCode);
    }

    /** Thrown by a route to answer with this code ("30000" unless given) and message. */
    static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String message) {
            this(REFUSED, message);
        }

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Reply refuse(String message) {
        return envelope(REFUSED, message, "");
    }

    static Reply envelope(String code, String message, Object resultCode) {
        return json(obj("code", code, "message", message, "resultCode", resultCode));
    }

    static Reply json(JsonObject o) {
        return new Reply(200, "application/json;charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** HTTP 500 for a fault of the stand-in itself. */
    static Reply serverError(Exception e) {
        return new Reply(500, "application/json;charset=utf-8", envelope("40000", "服务器错误: " + e, "").body);
    }

    static Reply png(byte[] png) {
        return new Reply(200, "image/png", png);
    }

    static Reply image(byte[] bytes) {
        return new Reply(200, "image/jpeg", bytes);
    }

    static Reply notFound() {
        return new Reply(404, "text/plain;charset=utf-8", "404 Not Found".getBytes(StandardCharsets.UTF_8));
    }

    /** {"k1": v1, "k2": v2, ...}; values are JsonElements, Strings, Numbers, Booleans or null. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], element(keysAndValues[i + 1]));
        }
        return o;
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static JsonElement element(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(String.valueOf(v));
    }
}
