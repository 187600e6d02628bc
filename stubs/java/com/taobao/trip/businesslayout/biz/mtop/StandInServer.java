/* Stand-in for the content server: computes each answer from the JSON files of the folder named by the
   system property firststation.server.data (default "stubs/server-data"); see that folder's README.md.
   Favourites are kept in memory. */
package com.taobao.trip.businesslayout.biz.mtop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StandInServer {
    private final Set<String> favourites = new HashSet<String>();

    /** Returns the answer's data object as JSON; throws, with a message, when there is no answer. */
    public String answer(String api, String version, Map<String, String> params) throws IOException {
        switch (api + " " + version) {
            case "mtop.trip.tripprom.firststation.tab.get 1.0":
            case "mtop.trip.tripprom.firststation.tab.get 2.0":
                return JSON.toJSONString(read("tabs.json"));
            case "mtop.trip.tripprom.firststation.contentsearch 1.0":
                String top = null;
                if (params.get("conditions") != null) {
                    for (String condition : params.get("conditions").split(";")) {
                        if (condition.startsWith("top_content_id:")) {
                            top = condition.substring("top_content_id:".length());
                        }
                    }
                }
                return contents(params.get("tabType"), params.get("destName"), top, params);
            case "mtop.trip.tripprom.firststation.channel.get 1.0":
                return contents(params.get("tabId"), params.get("destName"), params.get("uniqueId"), params);
            case "mtop.trip.tripprom.firststation.contentsaygo 1.0":
                JSONObject change = new JSONObject();
                change.put("firstStationItemBaseVOList", page(read("saygo.json").getJSONArray("firstStationItemBaseVOList"), params));
                return change.toJSONString();
            case "mtop.trip.tripprom.firststation.contentitem.get 1.0":
                String id = isEmpty(params.get("contentId")) ? params.get("itemId") : params.get("contentId");
                return JSON.toJSONString(read("details/" + id + ".json"));
            case "mtop.trip.common.isFavorite 1.0":
                return success(favourites.contains(favouriteKey(params)));
            case "mtop.trip.common.addFavorite 1.0":
                favourites.add(favouriteKey(params));
                return success(true);
            case "mtop.trip.common.delFavorite 1.0":
                return success(favourites.remove(favouriteKey(params)));
            default:
                throw new IOException("未知接口 " + api + " " + version);
        }
    }

    /** The items of a tab (of one destination when destName is given), the item top first, one page of them. */
    private String contents(String tabId, String destName, String top, Map<String, String> params) throws IOException {
        JSONObject stored = read("items/" + tabId + ".json");
        JSONArray dests = stored.getJSONArray("destNameList") != null ? stored.getJSONArray("destNameList") : new JSONArray();
        String dest = destName;
        for (int i = 0; i < dests.size(); i++) {
            JSONObject d = dests.getJSONObject(i);
            boolean chosen = !isEmpty(destName) && (destName.equals(d.getString("text")) || destName.equals(d.getString("value")));
            if (chosen) {
                dest = d.getString("value");
            }
            d.put("isSelect", String.valueOf(chosen));
        }
        JSONArray items = new JSONArray();
        JSONArray all = stored.getJSONArray("firstStationItemList");
        for (int i = 0; all != null && i < all.size(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (isEmpty(destName) || dest.equals(item.getString("dest"))) {
                if (top != null && top.equals(item.getString("contentId"))) {
                    items.add(0, item);
                } else {
                    items.add(item);
                }
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("more", Integer.parseInt(params.get("pageNo")) * Integer.parseInt(params.get("pageSize")) < items.size());
        answer.put("destNameList", dests);
        answer.put("firstStationItemList", page(items, params));
        return answer.toJSONString();
    }

    private static JSONArray page(JSONArray all, Map<String, String> params) {
        int pageSize = Integer.parseInt(params.get("pageSize"));
        int from = Math.min(all.size(), (Integer.parseInt(params.get("pageNo")) - 1) * pageSize);
        return new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + pageSize))));
    }

    private static String success(boolean success) {
        JSONObject answer = new JSONObject();
        answer.put("success", success);
        return answer.toJSONString();
    }

    private static String favouriteKey(Map<String, String> params) {
        return params.get("id") + "|" + params.get("bizType") + "|" + params.get("favType");
    }

    /** Reads a data file, with "file:./" picture paths made absolute. */
    private static JSONObject read(String name) throws IOException {
        File dir = new File(System.getProperty("firststation.server.data", "stubs/server-data")).getAbsoluteFile();
        File file = new File(dir, name);
        if (!file.isFile()) {
            throw new IOException("没有数据 " + name);
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return JSON.parseObject(text.replace("file:./", "file://" + dir.toPath().normalize() + "/"));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
