/*
 * Picks a CDN size suffix for a requested width and height and appends it to an image URL. The
 * size table is built-in JSON mapping each key to a "width,height" string, parsed once into
 * thumbnail_config. A key qualifies when its area is at least the requested area and under three
 * times it, and neither of its sides is smaller than the requested side. Candidates are sorted by
 * area ratio through CdnXzSuffixInfo, and keys containing "xz" are preferred. The chosen suffix is
 * remembered per width and height in cachedBestCdn.
 */
package com.zenvelix.firststation.common.util;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.util.TLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Desc: Cdn图片等比缩放(xz)工具类
 */
public class CdnXzImageUtils {
    private static final String logTag = CdnXzImageUtils.class.getSimpleName();
    /**
     * Null until the first call that misses cachedBestCdn. If parsing throws, it stays null and
     * parsing is tried again on the next call.
     */
    public static  Map<String, String> thumbnail_config = null;
    /**
     * Keyed "width_height", for example "100_100". It holds only suffixes that were found, so a
     * size with no match is searched again on every call.
     */
    public static Map<String, String> cachedBestCdn = new HashMap<String, String>();

    /**
     * The suffix is appended without looking at how url already ends, and when nothing qualifies
     * url comes back unchanged. Example: "a.jpg" at 100x100 gives "a.jpg_100x100xz". A null url
     * gives the text "null" plus the suffix.
     */
    public static String getBestXZCdnUrl(String url, int reqWidth, int reqHeight) {
        TLog.d(logTag, "original url:" + url);
        String xzSuffix = getBestCdnXzSizeSuffix(reqWidth, reqHeight);
        url = url + xzSuffix;
        TLog.d(logTag, "best cdn url:" + url);
        return url;
    }

    public static String getBestCdnXzSizeSuffix(int reqWidth, int reqHeight) {
        String xzSuffix = "";
        // When either side is zero this is zero, which skips the search below and returns the
        // empty suffix.
        float reqScreen = reqWidth * reqHeight;
        TLog.d(logTag, "width:" + reqWidth + ",height:" + reqHeight);
        // Same format as the key stored at the end of the search, so a later call with the same
        // size hits the cache.
        String key = String.valueOf(reqWidth) + "_" + reqHeight;
        String suffixCache = cachedBestCdn.get(key);
        if (suffixCache != null) {
            TLog.d(logTag, "read from cache:" + suffixCache);
            return suffixCache;
        }
        if (thumbnail_config == null) {
            try {
                TLog.d(logTag, "parse json");
                String cdnXzConfig = "{\"m\":\"120,120\",\"b\":\"220,220\",\"s\":\"100,100\",\"sum\":\"80,80\",\"summ\":\"100,100\",\"summ2\":\"64,64\",\"search\":\"150,150\",\"16x16\":\"16,16\",\"20x20\":\"20,20\",\"24x24\":\"24,24\",\"30x30\":\"30,30\",\"32x32\":\"32,32\",\"36x36\":\"36,36\",\"40x40\":\"40,40\",\"48x48\":\"48,48\",\"50x50\":\"50,50\",\"50x50xz\":\"50,50\",\"60x30\":\"63,63\",\"60x60\":\"60,60\",\"60x90\":\"60,90\",\"64x64\":\"64,64\",\"64x64xz\":\"64,64\",\"70x70\":\"70,70\",\"70x1000\":\"70,1000\",\"72x72\":\"72,72\",\"72x72xz\":\"72,72\",\"75x75\":\"75,75\",\"75x100\":\"75,100\",\"80x40\":\"84,84\",\"80x60\":\"80,60\",\"80x65\":\"80,65\",\"81x65\":\"81,65\",\"80x80\":\"80,80\",\"80x80xz\":\"80,80\",\"80x1000\":\"80,1000\",\"88x88\":\"88,88\",\"88x88xz\":\"88,88\",\"90x45\":\"90,45\",\"90x60\":\"90,60\",\"90x90\":\"90,90\",\"90x90xz\":\"90,90\",\"90x120xz\":\"90,120\",\"90x135\":\"90,135\",\"96x54\":\"96,54\",\"100x50\":\"100,50\",\"100x100\":\"100,100\",\"100x100xz\":\"100,100\",\"100x150\":\"100,150\",\"100x1000\":\"100,1000\",\"110x90\":\"110,90\",\"110x110\":\"110,110\",\"110x110xz\":\"110,110\",\"110x10000\":\"110,10000\",\"112x336xz\":\"112,336\",\"115x100\":\"115,100\",\"120x60\":\"120,60\",\"120x97\":\"120,97\",\"120x90\":\"120,90\",\"120x120\":\"120,120\",\"120x120xz\":\"120,120\",\"120x160\":\"120,160\",\"120x160xz\":\"120,160\",\"121x75\":\"121,75\",\"121x75xz\":\"121,75\",\"125x125\":\"125,125\",\"125x125xz\":\"125,125\",\"128x128\":\"128,128\",\"130x130\":\"130,130\",\"135x240\":\"135,240\",\"140x70\":\"140,70\",\"140x100\":\"140,100\",\"140x110xz\":\"140,110\",\"140x140\":\"140,140\",\"140x140xz\":\"140,140\",\"142x142\":\"142,142\",\"145x145\":\"145,145\",\"145x145xz\":\"145,145\",\"150x150\":\"150,150\",\"150x200\":\"150,200\",\"150x10000\":\"150,10000\",\"152x152xz\":\"152,152\",\"157x280\":\"157,280\",\"160x80\":\"160,80\",\"160x90\":\"160,90\",\"160x130\":\"160,130\",\"160x160\":\"160,160\",\"160x160xz\":\"160,160\",\"160x180\":\"160,180\",\"160x240\":\"160,240\",\"160x240xz\":\"160,240\",\"165x5000\":\"165,5000\",\"170x170\":\"170,170\",\"170x170xz\":\"170,170\",\"170x10000\":\"170,10000\",\"170x120\":\"170,120\",\"170x120xz\":\"170,120\",\"175x175xz\":\"175,175\",\"180x90\":\"180,90\",\"180x180\":\"180,180\",\"180x180xz\":\"180,180\",\"180x230\":\"180,230\",\"180x240xz\":\"180,240\",\"187x187xz\":\"187,187\",\"190x43\":\"190,43\",\"190x190\":\"190,190\",\"196x196\":\"196,196\",\"200x100\":\"200,100\",\"200x140xz\":\"200,140\",\"200x200\":\"200,200\",\"200x200xz\":\"200,200\",\"200x162\":\"200,162\",\"210x140\":\"210,140\",\"210x210\":\"210,210\",\"210x1000\":\"210,1000\",\"220x178\":\"220,178\",\"220x220\":\"220,220\",\"220x330\":\"220,330\",\"220x330xz\":\"220,330\",\"220x5000\":\"220,5000\",\"220x10000\":\"220,10000\",\"240x195\":\"240,195\",\"240x5000\":\"240,5000\",\"230x87\":\"230,87\",\"230x230\":\"230,230\",\"230x230xz\":\"230,230\",\"234x234\":\"234,234\",\"240x240\":\"240,240\",\"240x240xz\":\"240,240\",\"240x10000\":\"240,10000\",\"250x225\":\"250,225\",\"250x250\":\"250,250\",\"250x250xz\":\"250,250\",\"260x190xz\":\"260,190\",\"260x212\":\"260,212\",\"260x260\":\"260,260\",\"264x100\":\"264,100\",\"270x180\":\"270,180\",\"270x270\":\"270,270\",\"270x270xz\":\"270,270\",\"270x450\":\"270,450\",\"270x450xz\":\"270,450\",\"280x410\":\"280,410\",\"280x380xz\":\"280,380\",\"284x284\":\"284,284\",\"288x480\":\"288,480\",\"288x480xz\":\"288,480\",\"290x290\":\"290,290\",\"290x290xz\":\"290,290\",\"290x10000\":\"290,10000\",\"292x292\":\"292,292\",\"294x430\":\"294,430\",\"294x430xz\":\"294,430\",\"300x1000\":\"300,1000\",\"304x304xz\":\"304,304\",\"308x308xz\":\"308,308\",\"310x310\":\"310,310\",\"310x310xz\":\"310,310\",\"312x312\":\"312,312\",\"312x312xz\":\"312,312\",\"300x300\":\"300,300\",\"315x315\":\"315,315\",\"320x210xz\":\"320,210\",\"320x260\":\"320,260\",\"320x320xz\":\"320,320\",\"320x320\":\"320,320\",\"320x480\":\"320,480\",\"320x378xz\":\"320,378\",\"320x5000\":\"320,5000\",\"336x112xz\":\"336,112\",\"336x336\":\"336,336\",\"350x350\":\"350,350\",\"350x1000\":\"350,1000\",\"354x354\":\"354,354\",\"360x360\":\"360,360\",\"360x360xz\":\"360,360\",\"375x375\":\"375,375\",\"375x375xz\":\"375,375\",\"400x152\":\"400,152\",\"400x200\":\"400,200\",\"400x200xz\":\"400,200\",\"400x400\":\"400,400\",\"420x280\":\"420,280\",\"430x430\":\"430,430\",\"430x430xz\":\"430,430\",\"440x440\":\"440,440\",\"450x600\":\"450,600\",\"450x5000\":\"450,5000\",\"450x10000\":\"450,10000\",\"460x460\":\"460,460\",\"460x460xz\":\"460,460\",\"468x468\":\"468,468\",\"480x420\":\"480,420\",\"480x480\":\"480,480\",\"485x175\":\"485,175\",\"490x330\":\"490,330\",\"490x490\":\"490,490\",\"500x450\":\"500,450\",\"500x500xz\":\"500,500\",\"500x1000\":\"500,1000\",\"540x540\":\"540,540\",\"560x370\":\"560,370\",\"560x560\":\"560,560\",\"560x840\":\"560,840\",\"560x840xz\":\"560,840\",\"568x568\":\"568,568\",\"570x570\":\"570,570\",\"570x10000\":\"570,10000\",\"580x580\":\"580,580\",\"580x580xz\":\"580,580\",\"580x10000\":\"580,10000\",\"600x600\":\"600,600\",\"616x616xz\":\"616,616\",\"620x10000\":\"620,10000\",\"640x480\":\"640,480\",\"640x640\":\"640,640\",\"640x640xz\":\"640,640\",\"640x200xz\":\"640,200\",\"660x440\":\"660,440\",\"667x667\":\"667,667\",\"670x670\":\"670,670\",\"720x720\":\"720,720\",\"750x234xz\":\"750,234\",\"728x728\":\"728,728\",\"760x760\":\"760,760\",\"790x420\":\"790,420\",\"790x10000\":\"790,10000\",\"800x220xz\":\"800,220\",\"960x960\":\"960,960\",\"970x970\":\"970,970\",\"1080x260xz\":\"1080,260\",\"1080x1800\":\"1080,1800\",\"1080x1800xz\":\"1080,1800\",\"1125x351xz\":\"1125,351\",\"1136x1136\":\"1136,1136\",\"1152x1920\":\"1152,1920\",\"1152x1920xz\":\"1152,1920\",\"1200x1200\":\"1200,1200\",\"1280x400xz\":\"1280,400\",\"1280x960\":\"1280,960\",\"1280x1280\":\"1280,1280\",\"1280x1280xz\":\"1280,1280\",\"2200x2200\":\"2200,2200\",\"10000x220\":\"10000,220\",\"10000x340\":\"10000,340\",\"10000x170\":\"10000,170\",\"10000x500\":\"10000,500\"}";
                // fastjson's JSONObject is a Map, and every value in this table is a string, so
                // the raw cast lets the loop below read values as String.
                thumbnail_config = (Map) JSONObject.parseObject(cdnXzConfig);
            } catch (Exception e) {
                TLog.w(logTag, e);
            }
        }
        if (thumbnail_config != null && reqScreen != 0) {
            List<CdnXzSuffixInfo> candidates = new ArrayList<CdnXzSuffixInfo>();
            Iterator<Map.Entry<String, String>> iter = thumbnail_config.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                // Every value must be two comma-separated integers, or parseInt throws out of this
                // method.
                String[] imgSizeArray = entry.getValue().split(",");
                int realWidth = Integer.parseInt(imgSizeArray[0].trim());
                int realHeight = Integer.parseInt(imgSizeArray[1].trim());
                float condScreen = (realWidth * realHeight);
                // Example for a 100x100 request (area 10000): "m" at 120x120 gives 1.44 and stays,
                // "b" at 220x220 gives 4.84 and is dropped, and "50x50" gives 0.25 and is dropped.
                float fill = condScreen / reqScreen;
                if (fill >= 1 && fill < 3) { // 放大比例在1~3之间
                    // Area alone is not enough. For a 2000x1000 request, "10000x220" has fill 1.1,
                    // but its height 220 is below 1000, so it is rejected.
                    if (realWidth >= reqWidth && realHeight >= reqHeight) { // 实际长宽都不能小于请求长宽
                        CdnXzSuffixInfo item = new CdnXzSuffixInfo();
                        item.fill = fill;
                        item.suffix = entry.getKey();
                        candidates.add(item);
                    }
                }
            }
            if (candidates.size() > 0) {
                // Ascending fill order. The sort is stable, so candidates with equal fill keep
                // their map iteration order.
                Collections.sort(candidates);
                boolean found = false;
                for (CdnXzSuffixInfo info : candidates) {
                    // The first "xz" key in fill order wins, even when a key without "xz" has a
                    // smaller fill. At 100x100, "s", "summ", "100x100" and "100x100xz" all have
                    // fill 1.0, and the result is "_100x100xz".
                    if (info.suffix.contains("xz")) { // 优先选择等比的
                        xzSuffix = "_" + info.suffix;
                        found = true;
                        break;
                    }
                }
                if (!found) { // 否则选择非等比且略大于请求尺寸的，排序优先
                    // Index 0 holds the smallest fill, the entry closest to the requested area.
                    xzSuffix = "_" + candidates.get(0).suffix;
                }
                cachedBestCdn.put(reqWidth + "_" + reqHeight, xzSuffix);
                TLog.d(logTag, xzSuffix);
            }
        }
        // Empty when the table failed to parse, the requested area is zero, or no key qualified.
        return xzSuffix;
    }

}
