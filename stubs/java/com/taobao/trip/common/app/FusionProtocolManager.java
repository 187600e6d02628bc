/* Stand-in for the host's page link parser: "page://NAME?params={json}" gives the page NAME with each
 * JSON member as a String argument. */
package com.taobao.trip.common.app;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.common.api.FusionMessage;

import java.util.Map;

public class FusionProtocolManager {

    /** The page message for a page:// link, or null for any other link. */
    public static FusionMessage parseURL(String url) {
        Uri uri = Uri.parse(url);
        if (!"page".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        Bundle params = new Bundle();
        String json = uri.getQueryParameter("params");
        if (json != null) {
            for (Map.Entry<String, Object> entry : JSON.parseObject(json).entrySet()) {
                params.putString(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        return new FusionMessage(uri.getHost(), params);
    }
}
