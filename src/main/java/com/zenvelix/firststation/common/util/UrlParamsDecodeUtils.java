/*
 * Reads the query of a URL string into a map of decoded keys and values; the string can be passed
 * directly or taken from the "url" value of a Bundle or Intent. When that query has a _wx_tpl
 * parameter, its value is parsed as a second URL, and that URL's parameters are merged over the
 * outer ones.
 */
package com.zenvelix.firststation.common.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.trip.common.util.TLog;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlParamsDecodeUtils {

    public static Map<String, String> parseParams(Bundle bundle) {
        return parseParams(bundle.getString("url"));
    }

    public static Map<String, String> parseParams(Intent intent) {
        return parseParams(intent.getStringExtra("url"));
    }

    public static Map<String, String> parseParams(String targetUrl) {
        Map<String, String> result = new HashMap<>();
        if (!TextUtils.isEmpty(targetUrl)) {
            try {
                result = parseQuery(new URL(targetUrl));
                // parseQuery has already URL-decoded this value, so an encoded inner URL arrives
                // ready to parse. A key present in both places, such as a=1 outside and a=2 in the
                // template, ends up as a=2.
                String tplUrl = result.get("_wx_tpl");
                if (!TextUtils.isEmpty(tplUrl)) {
                    Map<String, String> tplResult = parseQuery(new URL(tplUrl));
                    if (tplResult != null && tplResult.size() > 0) {
                        result.putAll(tplResult);
                    }
                }
            } catch (Exception e) {
                // If the outer parse throws, result is still the empty map. If only the template
                // parse throws, the outer parameters are kept.
                TLog.d("", e.toString());
            }
        }
        return result;
    }

    /**
     * Any failure aborts the whole query. A URL with no query makes getQuery return null. A pair
     * with no separator is a key with an empty value. A repeated key keeps its last value.
     */
    private static Map<String, String> parseQuery(URL url) throws Exception {
        Map<String, String> query = new LinkedHashMap<>();
        String q = url.getQuery();
        String[] qaPairs = q.split("&");
        int pairCount = qaPairs.length;

        for(int i = 0; i < pairCount; ++i) {
            String pair = qaPairs[i];
            int position = pair.indexOf('=');
            String key = URLDecoder.decode(position < 0 ? pair : pair.substring(0, position), "UTF-8");
            String value = position < 0 ? "" : URLDecoder.decode(pair.substring(position + 1), "UTF-8");
            query.put(key, value);
        }

        return query;
    }
}
