/*
 * Describes where a tap should lead, either a native page or an H5 URL, and turns that into one
 * route string through getJumpInfoUrl. The setters for the jump flag, both URLs and the version
 * return this so calls can be chained. The setters for the page name and params return void.
 */
package com.zenvelix.firststation.biz.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.Map;

public class TripNearbyJumpInfo implements Serializable {

	private static final long serialVersionUID = -1444020270098510356L;
	
	/**
	 * 是否跳转Native页面
	 */
	private boolean jumpNative;
	
	/**
	 * H5跳转信息
	 */
	private String jumpH5Url;
	
	/**
	 * native跳转信息
	 */
	private String jumpNativeUrl;
	
	/**
	 * native跳转的页面 名称
	 */
	private String pageName;
	
	/**
	 * native跳转的页面 传入参数
	 */
	private Map<String, Object> params;
	
	/**
	 * 跳转的Native页面的原生版本
	 */
	private String nativeVersion;
	
	/**
	 * This getter is private, so the flag is read only inside getJumpInfoUrl.
	 */
	private boolean isJumpNative() {
		return jumpNative;
	}

	public TripNearbyJumpInfo setJumpNative(boolean jumpNative) {
		this.jumpNative = jumpNative;
		return this;
	}

	public String getJumpH5Url() {
		if (!TextUtils.isEmpty(jumpH5Url) && !jumpH5Url.startsWith("http")) {
			jumpH5Url = "https://" + jumpH5Url;
		}
		return jumpH5Url;
	}

	public TripNearbyJumpInfo setJumpH5Url(String jumpH5Url) {
		this.jumpH5Url = jumpH5Url;
		return this;
	}

	public String getJumpNativeUrl() {
		return jumpNativeUrl;
	}

	public TripNearbyJumpInfo setJumpNativeUrl(String jumpNativeUrl) {
		this.jumpNativeUrl = jumpNativeUrl;
		return this;
	}

	public String getNativeVersion() {
		return nativeVersion;
	}


	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public TripNearbyJumpInfo setNativeVersion(String nativeVersion) {
		this.nativeVersion = nativeVersion;
		return this;
	}

	/**
	 * 跳转的中控路由url
	 */
	public String getJumpInfoUrl() {
		String jumpUrl = "";
		if (isJumpNative()) {
			if (!TextUtils.isEmpty(getPageName()) && getParams() == null) {
				jumpUrl = "page://" + getPageName();
			} else if (isJumpNative() && !TextUtils.isEmpty(getPageName()) && getParams() != null) {
				jumpUrl = "page://" + getPageName() + "?params=" + JSON.toJSONString(getParams());
			} else if (!TextUtils.isEmpty(getJumpNativeUrl())) {
				jumpUrl = getJumpNativeUrl();
			}
		} else {
			if (!TextUtils.isEmpty(getJumpH5Url())) {
				jumpUrl = getJumpH5Url();
			}
		}
		return jumpUrl;
	}
}
