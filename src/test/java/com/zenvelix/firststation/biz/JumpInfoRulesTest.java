package com.zenvelix.firststation.biz;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.firststation.AppTest;
import com.zenvelix.firststation.biz.dao.bean.JumpInfoBean;
import com.zenvelix.firststation.biz.home.TripNearbyJumpInfo;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class JumpInfoRulesTest extends AppTest {

    private static JSONObject params(String url, String page) {
        String prefix = "page://" + page + "?params=";
        // The url is the assertion message, so a wrong prefix shows the whole link.
        assertTrue(url, url.startsWith(prefix));
        return JSON.parseObject(url.substring(prefix.length()));
    }

    /** JumpInfoBean's link: native page with params, native url without a page name, https added to h5, else "". */
    @Test
    public void jumpInfoBeanLinkFollowsItsTarget() {
        JumpInfoBean.ParamsBean params = new JumpInfoBean.ParamsBean();
        params.setItemId("5001");
        params.setContentId("1001");
        JumpInfoBean nativePage = new JumpInfoBean();
        nativePage.setJumpNative("true");
        nativePage.setPageName("first_station_detail");
        nativePage.setParams(params);
        JSONObject sent = params(nativePage.getJumpInfoUrl(), "first_station_detail");
        assertEquals("5001", sent.getString("itemId"));
        assertEquals("1001", sent.getString("contentId"));
        // With params cleared, the link is just the page part with no "?params=" suffix.
        nativePage.setParams(null);
        assertEquals("page://first_station_detail", nativePage.getJumpInfoUrl());

        JumpInfoBean nativeUrl = new JumpInfoBean();
        nativeUrl.setJumpNative("true");
        nativeUrl.setJumpNativeUrl("page://first_station_home");
        assertEquals("page://first_station_home", nativeUrl.getJumpInfoUrl());
        // Native with neither a page name nor a native url gives "", not null.
        nativeUrl.setJumpNativeUrl(null);
        assertEquals("", nativeUrl.getJumpInfoUrl());

        JumpInfoBean web = new JumpInfoBean();
        web.setJumpNative("false");
        web.setJumpH5Url("example.com/firststation/page");
        assertEquals("https://example.com/firststation/page", web.getJumpInfoUrl());
        // A url that already has a scheme is kept as is, even plain http.
        web.setJumpH5Url("http://example.com/a");
        assertEquals("http://example.com/a", web.getJumpInfoUrl());
        web.setJumpH5Url("");
        assertEquals("", web.getJumpInfoUrl());
    }

    /** TripNearbyJumpInfo's link: native page with params, native url without a page name, https added to h5, else "". */
    @Test
    public void nearbyJumpInfoLinkFollowsItsTarget() {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", "5002");
        // setJumpNative returns the object itself, so the setters can be chained.
        TripNearbyJumpInfo nativePage = new TripNearbyJumpInfo().setJumpNative(true);
        nativePage.setPageName("first_station_detail");
        nativePage.setParams(params);
        assertEquals("5002", params(nativePage.getJumpInfoUrl(), "first_station_detail").getString("itemId"));
        nativePage.setParams(null);
        assertEquals("page://first_station_detail", nativePage.getJumpInfoUrl());

        TripNearbyJumpInfo nativeUrl = new TripNearbyJumpInfo().setJumpNative(true).setJumpNativeUrl("page://first_station_home");
        assertEquals("page://first_station_home", nativeUrl.getJumpInfoUrl());

        // jumpNative is never set here, so the object is treated as not native and the h5 url is
        // used.
        TripNearbyJumpInfo web = new TripNearbyJumpInfo().setJumpH5Url("example.com/firststation/page");
        assertEquals("https://example.com/firststation/page", web.getJumpInfoUrl());
        // A native url alone is ignored when jumpNative isn't set, so the result is "".
        assertEquals("", new TripNearbyJumpInfo().setJumpNativeUrl("page://first_station_home").getJumpInfoUrl());
    }
}
