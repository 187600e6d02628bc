package com.zenvelix.firststation.biz.dao.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class JumpInfoBean implements Serializable {
    private String jumpH5Url; // H5跳转地址
    private String jumpNative; // 点击跳转至哪个页面,true代表原生，false代表非原生
    private String pageName; // 原生时跳转的目标页面名字
    private ParamsBean params; // 原生跳转时的参数
    private String jumpNativeUrl; // 原生跳转地址

    public String getJumpH5Url() {
        return jumpH5Url;
    }

    public void setJumpH5Url(String jumpH5Url) {
        this.jumpH5Url = jumpH5Url;
    }

    public String getJumpNative() {
        return jumpNative;
    }

    public void setJumpNative(String jumpNative) {
        this.jumpNative = jumpNative;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public String getJumpInfoUrl() {
        if (isJumpNative()) {
            if (!TextUtils.isEmpty(getPageName()) && getParams() == null) {
                return "page://" + getPageName();
            } else if (isJumpNative() && !TextUtils.isEmpty(getPageName()) && getParams() != null) {
                return "page://" + getPageName() + "?params=" + JSON.toJSONString(getPageParams());
            } else if (!TextUtils.isEmpty(getJumpNativeUrl())) {
                return getJumpNativeUrl();
            }
        } else {
            if (!TextUtils.isEmpty(getJumpNewH5Url())) {
                return getJumpH5Url();
            }
        }
        return "";
    }

    public String getJumpNativeUrl() {
        return jumpNativeUrl;
    }

    public void setJumpNativeUrl(String jumpNativeUrl) {
        this.jumpNativeUrl = jumpNativeUrl;
    }

    private boolean isJumpNative() {
        // Only the exact string "true" selects native navigation; "TRUE", "false" or null all take
        // the H5 branch.
        return TextUtils.equals(jumpNative, "true");
    }

    // 没有协议头的地址补上https://
    public String getJumpNewH5Url() {

        if (!TextUtils.isEmpty(jumpH5Url) && !jumpH5Url.startsWith("http")) {
            jumpH5Url = "https://" + jumpH5Url;
        }
        return jumpH5Url;
    }

    /**
     * Empty when params is null.
     */
    public Map<String, Object> getPageParams() {
        // A new map is returned on each call. When params is set, it always holds the keys itemId
        // and contentId, whose values may be null.
        Map<String, Object> paramMap = new HashMap<>();
        if (params != null) {
            paramMap.put("itemId", params.getItemId());
            paramMap.put("contentId", params.getContentId());
        }
        return paramMap;
    }

    public static class ParamsBean implements Serializable {
        private String itemId; // 商品id
        private String contentId; // 内容id

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }
    }
}
