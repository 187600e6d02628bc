/*
 * Checks the requests that FirstStationMTopManager sends and the answers it hands back. Each query
 * gets an Answer callback, and Screens.settle() then lets the call complete. After that, the
 * newest line logged under CommonMTopBuilder is read to check the API name, version and
 * parameters. Answer keeps the success payload, and firstContentId reads the contentId of the
 * first entry in firstStationItemList. Every query must be settled before its log line or answer
 * is read; otherwise lastCall would still show the previous request.
 */
package com.zenvelix.firststation.biz;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.businesslayout.biz.mtop.CommonMTopCallBack;
import com.zenvelix.firststation.AppTest;
import com.zenvelix.firststation.Screens;
import com.zenvelix.firststation.biz.home.ChannelVO;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ServerCallsTest extends AppTest {

    /** What a server call answered. */
    private static class Answer implements CommonMTopCallBack {
        String data;

        @Override
        public void onSuccess(String data) {
            this.data = data;
        }

        @Override
        public void onFailed(String message) {
            // A failure callback fails the test at once, instead of leaving data null for a later,
            // less clear assertion.
            throw new AssertionError(message);
        }

        String firstContentId() {
            return JSON.parseObject(data).getJSONArray("firstStationItemList").getJSONObject(0).getString("contentId");
        }
    }

    /**
     * Returns only the last logged call, so it reflects the query just made.
     */
    private static String lastCall() {
        List<String> calls = logged("CommonMTopBuilder");
        return calls.get(calls.size() - 1);
    }

    /** queryFirstChannel sends its parameters (uniqueId only with uniqueType) and hands over the answer; the 1.0 tab list too. */
    @Test
    public void callsWithNoAppCallerSendTheirParametersAndHandOverTheAnswer() {
        Answer channel = new Answer();
        // The passed values line up with fromCity, destName, tabId, pageNo, pageSize, type,
        // uniqueId and uniqueType. appName=travel is added by the manager without being passed.
        FirstStationMTopManager.getInstance().queryFirstChannel("杭州", "日本", "OVERSEAS", 1, 10, "list", "203", "content", channel);
        Screens.settle();
        String call = lastCall();
        assertTrue(call, call.startsWith("call mtop.trip.tripprom.firststation.channel.get 1.0 "));
        for (String param : new String[]{"fromCity=杭州", "destName=日本", "tabId=OVERSEAS", "pageNo=1", "pageSize=10",
                "appName=travel", "type=list", "uniqueId=203", "uniqueType=content"}) {
            assertTrue(call, call.contains(param));
        }
        assertEquals("203", channel.firstContentId());
        // A ChannelVO with no page prints page=null.
        assertEquals("ChannelVO{page=null}", new ChannelVO().toString());

        Answer withoutType = new Answer();
        // With uniqueType null, uniqueId "203" is left out of the request, and the answer's first
        // item becomes "201" instead of "203".
        FirstStationMTopManager.getInstance().queryFirstChannel("杭州", null, "OVERSEAS", 1, 10, "list", "203", null, withoutType);
        Screens.settle();
        assertFalse(lastCall(), lastCall().contains("uniqueId"));
        assertEquals("201", withoutType.firstContentId());

        Answer tabs = new Answer();
        FirstStationMTopManager.getInstance().queryFirstHomeTabList("杭州", tabs);
        Screens.settle();
        call = lastCall();
        assertTrue(call, call.startsWith("call mtop.trip.tripprom.firststation.tab.get 1.0 "));
        assertTrue(call, call.contains("fromCity=杭州") && call.contains("appName=travel"));
        // The tab answer carries both a chosen cell (choiceCell) and the full cellList.
        assertEquals("OVERSEAS", JSON.parseObject(tabs.data).getJSONObject("choiceCell").getString("tabId"));
        assertEquals("看世界", JSON.parseObject(tabs.data).getJSONArray("cellList").getJSONObject(0).getString("title"));
    }

    /** queryFirstHomeList sends "top_content_id:<id>;" only with an id, and that item comes first. */
    @Test
    public void homeListSendsTopContentConditionOnlyWithAnId() {
        Answer top = new Answer();
        // "205" is the top content id. It is sent as conditions=top_content_id:205; and that item
        // comes back first.
        FirstStationMTopManager.getInstance().queryFirstHomeList("OVERSEAS", null, 1, 10, "205", "杭州", "330100", top);
        Screens.settle();
        assertTrue(lastCall(), lastCall().contains("conditions=top_content_id:205;"));
        assertEquals("205", top.firstContentId());

        Answer plain = new Answer();
        // An empty id drops the conditions parameter entirely, not just its value, and the list
        // starts at "201" again.
        FirstStationMTopManager.getInstance().queryFirstHomeList("OVERSEAS", null, 1, 10, "", "杭州", "330100", plain);
        Screens.settle();
        assertFalse(lastCall(), lastCall().contains("conditions"));
        assertEquals("201", plain.firstContentId());
    }
}
