/*
 * Collects string key/value pairs and renders them as a query string, optionally URL-encoded.
 * Subclasses add pairs, call encodeParamsToUrl, then pass the result to buildRequestUrl to attach
 * it to a base URL.
 */
package com.seltenex.jianghuaitong.utils.volley;

import android.content.ContentValues;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public abstract class BaseHttpUrlBuilder {
    private ContentValues mParamsPairs = new ContentValues();

    protected void addBasicNameValuePairs(String key, String value) {
        mParamsPairs.put(key, value);
    }

    protected void clearBasicNameValuePairs() {
        mParamsPairs.clear();
    }

    /**
     * A null key or value becomes an empty string rather than the text "null".
     */
    private String encode(String str) {
        return str == null ? "" : URLEncoder.encode(str);
    }

    /**
     * Pairs are joined with "&" in the ContentValues iteration order. For example, a=1 and b=x y
     * give "a=1&b=x+y" when encode is true, and "a=1&b=x y" when it is false.
     */
    protected String encodeParamsToUrl(boolean encode) {
        StringBuilder sb = new StringBuilder("");
        boolean pairWritten = false;
        Set<Map.Entry<String, Object>> set = mParamsPairs.valueSet();
        for (Map.Entry<String, Object> item : set) {
            sb.append(pairWritten ? "&" : "");
            if (encode) {
                // The cast holds because addBasicNameValuePairs stores only String values.
                sb.append(encode(item.getKey())).append("=").append(encode((String) item.getValue()));
            } else {
                sb.append(item.getKey()).append("=").append(item.getValue());
            }
            pairWritten = true;
        }
        return sb.toString();
    }

    protected String buildRequestUrl(String baseUrl, String params) {
        StringBuilder sb = new StringBuilder("");
        if (baseUrl != null) {
            // A base URL already ending in "?" gets no second "?". A null base URL yields an empty
            // string even when params are present.
            if (baseUrl.endsWith("?")) {
                sb.append(baseUrl).append(params);
            } else {
                sb.append(baseUrl).append("?").append(params);
            }
        }
        return sb.toString();
    }
}
