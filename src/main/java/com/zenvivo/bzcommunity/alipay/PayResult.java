/*
 * The raw string is parsed once in the constructor; the getters only return the stored parts.
 */
package com.zenvivo.bzcommunity.alipay;

/**
 * Splits the Alipay result string "resultStatus={9000};result={...};memo={...}" into its three
 * parts ("9000" is a successful payment). The parts may come in any order; a missing part or a
 * null string gives null.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // A ';' only separates parts when a known key follows, so ';' inside result is kept.
        for (String part : rawResult.split(";(?=(resultStatus|result|memo)=\\{)")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = value(part, "resultStatus=");
            } else if (part.startsWith("result=")) {
                result = value(part, "result=");
            } else if (part.startsWith("memo=")) {
                memo = value(part, "memo=");
            }
        }
    }

    /**
     * Removes the key, then one leading "{" and one trailing "}" if present, e.g. "memo={done}"
     * gives "done" and "memo=done" also gives "done".
     */
    private static String value(String part, String key) {
        String content = part.substring(key.length());
        if (content.startsWith("{")) {
            content = content.substring(1);
        }
        if (content.endsWith("}")) {
            content = content.substring(0, content.length() - 1);
        }
        return content;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
