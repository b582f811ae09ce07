// Part of the stand-in for the real backend, which can't be had here: one request as the routes see
// it. Parameters come from the query string and from a form, multipart or JSON body; the app
// often repeats a name (its own value first, then the common ones), so the first non-empty value
// counts.
package com.zenvivo.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Req {
    final String path;
    private final Map<String, String> params = new HashMap<>();
    /** Query items without '=' (the captcha image URL carries its id that way). */
    final List<String> bareKeys = new ArrayList<>();
    /** Uploaded files of a multipart body, by part name. */
    final Map<String, byte[]> files = new HashMap<>();

    Req(String path) {
        this.path = path;
    }

    static Req of(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestURI().getRawPath());
        r.addEncoded(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (body.length == 0) {
            return r;
        }
        if (type.startsWith("multipart/")) {
            r.addMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.contains("json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        r.add(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } else {
            r.addEncoded(new String(body, StandardCharsets.ISO_8859_1));
        }
        return r;
    }

    /** The first non-empty value of the parameter, or "". */
    String get(String name) {
        return params.getOrDefault(name, "");
    }

    void add(String name, String value) {
        if (value != null && !value.isEmpty() && get(name).isEmpty()) {
            params.put(name, value);
        }
    }

    /** Adds "a=1&b=2" items; the text may hold raw bytes (as ISO-8859-1 chars) or raw Unicode. */
    private void addEncoded(String text) {
        if (text == null) {
            return;
        }
        for (String item : text.split("&")) {
            if (item.isEmpty()) {
                continue;
            }
            int eq = item.indexOf('=');
            if (eq < 0) {
                bareKeys.add(decode(item));
            } else {
                add(decode(item.substring(0, eq)), decode(item.substring(eq + 1)));
            }
        }
    }

    /** Form decoding ('+' is a space, %XX a byte) of text whose chars are bytes or Unicode. */
    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                out.write(' ');
            } else if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 2;
            } else if (c < 0x100) {
                out.write(c);
            } else {
                out.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }

    private void addMultipart(byte[] body, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, mark, 0);
        while (pos >= 0) {
            int start = pos + mark.length + 2; // past the boundary and its CRLF
            int next = indexOf(body, mark, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2); // minus the CRLF
            String name = attribute(head, "name");
            if (attribute(head, "filename") != null) {
                files.put(name, content);
            } else if (name != null) {
                add(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String head, String key) {
        String find = " " + key + "=\"";
        int i = head.indexOf(find);
        if (i < 0) {
            find = ";" + key + "=\"";
            i = head.indexOf(find);
        }
        return i < 0 ? null : head.substring(i + find.length(), head.indexOf('"', i + find.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
