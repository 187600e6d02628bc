/*
 * Builds the parameter map for each remote request and passes it to the shared CommonMTopBuilder
 * instance, together with an API name, an API version and the caller's callback. No request state
 * is kept between calls, so each method is independent and its result reaches the caller only
 * through the callback. Every method adds appVersion from Utils.getDynamicAppVersion. The two
 * boolean flags passed to the builder are false,false for the content queries and true,true for
 * the three favorite calls.
 */
package com.zenvelix.firststation.biz;

import android.text.TextUtils;

import com.taobao.trip.businesslayout.biz.mtop.CommonMTopBuilder;
import com.taobao.trip.businesslayout.biz.mtop.CommonMTopCallBack;
import com.taobao.trip.common.util.Utils;

import java.util.HashMap;
import java.util.Map;

/***
 * 首站MTop接口统一管理类
 *
 */
public class FirstStationMTopManager {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static FirstStationMTopManager instance = null;

    private FirstStationMTopManager() {
    }

    public static FirstStationMTopManager getInstance() {
        // Locking on the class makes the null check and the creation one step, so callers on
        // different threads share a single instance. Every call takes the lock, even after the
        // instance exists.
        synchronized (FirstStationMTopManager.class) {
            if (instance == null) {
                instance = new FirstStationMTopManager();
            }
            return instance;
        }
    }

    //频道接口
    public void queryFirstChannel(String fromCity, String destName, String tabId, int pageNo,
                                  int pageSize, String type, String uniqueId, String uniqueType, CommonMTopCallBack mCommonCallback) {
        // Numbers are sent as decimal strings: pageNo 2 becomes "2". Null string arguments still
        // go into the HashMap as null values.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("fromCity", fromCity);
        maps.put("destName", destName);
        maps.put("tabId", tabId);
        maps.put("pageNo", String.valueOf(pageNo));
        maps.put("pageSize", String.valueOf(pageSize));
        maps.put("appName", "travel");
        maps.put("appVersion", Utils.getDynamicAppVersion());
        maps.put("type", type);
        // The two identifiers are sent only as a pair. If either one is null, neither key is
        // added.
        if(uniqueId!=null&&uniqueType!=null){
            maps.put("uniqueId", uniqueId);
            maps.put("uniqueType", uniqueType);
        }

        // The channel API is version 1.0 and is called with both flags false.
        CommonMTopBuilder.getInstance().call("mtop.trip.tripprom.firststation.channel.get", "1.0", false, false,
                maps, mCommonCallback);
    }

    /**
     * 会员首站首页的接口
     *
     * @param tabType
     * @param destName
     * @param pageNo
     * @param pageSize
     * @param topContentId
     * @param fromCity
     * @param fromCityCode
     * @param mCommonCallback
     */
    public void queryFirstHomeList(String tabType, String destName, int pageNo,
                                   int pageSize, String topContentId, String fromCity, String fromCityCode,
                                   CommonMTopCallBack mCommonCallback) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("tabType", tabType);
        maps.put("destName", destName);
        maps.put("pageNo", String.valueOf(pageNo));
        maps.put("pageSize", String.valueOf(pageSize));
        maps.put("fromCity", fromCity);
        maps.put("fromCityCode", fromCityCode);
        // TextUtils.isEmpty treats both null and "" as empty, so no conditions key is sent in
        // either case. For topContentId "abc" the value becomes "top_content_id:abc;".
        if (!TextUtils.isEmpty(topContentId)) {
            maps.put("conditions", "top_content_id:" + topContentId + ";");
        }
        maps.put("appVersion", Utils.getDynamicAppVersion());
        CommonMTopBuilder.getInstance().call("mtop.trip.tripprom.firststation.contentsearch", "1.0", false, false,
                maps, mCommonCallback);
    }

    //首页Tab列表接口
    public void queryFirstHomeTabList(String fromCity, CommonMTopCallBack mCommonCallback) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("fromCity", fromCity);
        maps.put("appName", "travel");
        maps.put("appVersion", Utils.getDynamicAppVersion());
        CommonMTopBuilder.getInstance().call("mtop.trip.tripprom.firststation.tab.get", "1.0", false, false,
                maps, mCommonCallback);
    }

    /**
     * Sends the same parameters as queryFirstHomeTabList to the same API name. The only difference
     * is API version 2.0 instead of 1.0.
     */
    public void queryFirstHomeTabListNew(String fromCity, CommonMTopCallBack mCommonCallback) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("fromCity", fromCity);
        maps.put("appName", "travel");
        maps.put("appVersion", Utils.getDynamicAppVersion());
        CommonMTopBuilder.getInstance().call("mtop.trip.tripprom.firststation.tab.get", "2.0", false, false,
                maps, mCommonCallback);
    }

    /**
     * 换一换-首页替换内容M值接口
     *
     * @param pageNo
     * @param pageSize
     * @param fromCity
     * @param fromCityCode
     * @param mCommonCallback
     */
    public void queryFirstHomeChangeImgs(int pageNo, int pageSize, String fromCity, String fromCityCode,
                                         CommonMTopCallBack mCommonCallback) {
        // Unlike the channel and tab queries, no appName is added here.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("pageNo", String.valueOf(pageNo));
        maps.put("pageSize", String.valueOf(pageSize));
        maps.put("fromCity", fromCity);
        maps.put("fromCityCode", fromCityCode);
        maps.put("appVersion", Utils.getDynamicAppVersion());

        CommonMTopBuilder.getInstance().call("mtop.trip.tripprom.firststation.contentsaygo", "1.0", false, false,
                maps, mCommonCallback);
    }

    /**
     * 获取详情接口
     */
    public void queryFirstDetail(String contentId, String itemId, String fromCity, String fromCityCode,
                                 CommonMTopCallBack mCommonCallback) {
        // Looks up one item by contentId and itemId; both values are sent as given, even when
        // null.
        Map<String, String> map = new HashMap<>();
        map.put("appVersion", Utils.getDynamicAppVersion());
        map.put("appName", "travel");
        map.put("contentId", contentId);
        map.put("itemId", itemId);
        map.put("fromCity", fromCity);
        map.put("fromCityCode", fromCityCode);
        CommonMTopBuilder.getInstance().call("mtop.trip.tripprom.firststation.contentitem.get", "1.0", false, false,
                map, mCommonCallback);
    }

    /**
     * 详情页查询收藏接口
     */
    public void queryFirstDetailIsFav(String id, String bizType, String favType,
                                      CommonMTopCallBack mCommonCallback) {
        // Favorite lookup uses a common API name shared with addFav and delFav, and passes
        // true,true to the builder.
        Map<String, String> map = new HashMap<>();
        map.put("appVersion", Utils.getDynamicAppVersion());
        map.put("bizType", bizType);
        map.put("id", id);
        map.put("favType", favType);
        CommonMTopBuilder.getInstance().call("mtop.trip.common.isFavorite", "1.0", true, true,
                map, mCommonCallback);
    }

    /**
     * 详情页添加收藏
     */
    public void addFav(String id, String bizType, String favType,
                       String price, String title, String pict,
                       CommonMTopCallBack mCommonCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("appVersion", Utils.getDynamicAppVersion());
        map.put("bizType", bizType);
        map.put("id", id);
        map.put("favType", favType);
        // Adding a favorite also sends title, pict and price, which the lookup and delete calls do
        // not send.
        map.put("title", title);
        map.put("pict", pict);
        map.put("price", price);
        CommonMTopBuilder.getInstance().call("mtop.trip.common.addFavorite", "1.0", true, true,
                map, mCommonCallback);
    }

    /**
     * 详情页删除收藏
     */
    public void delFav(String id, String bizType, String favType,
                       CommonMTopCallBack mCommonCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("appVersion", Utils.getDynamicAppVersion());
        map.put("bizType", bizType);
        map.put("id", id);
        map.put("favType", favType);
        // Sends the same keys as queryFirstDetailIsFav; only the API name differs.
        CommonMTopBuilder.getInstance().call("mtop.trip.common.delFavorite", "1.0", true, true,
                map, mCommonCallback);
    }
}
