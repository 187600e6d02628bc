/*
 * Describes the target of a tap as either a native page or a web page, with setters and getters
 * only.
 */
package com.zenvelix.firststation.common.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Where a tap leads: a native page with its params, or an H5 url.
 */
public class TripJumpInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * When true, pageName and params describe the target; when false, jumpH5Url does. Both sets
	 * can be filled, and this flag chooses between them.
	 */
	private boolean jumpNative;

	private String pageName;

	private Map<String, Object> params;

	private String jumpH5Url;

	public boolean isJumpNative() {
		return jumpNative;
	}

	public void setJumpNative(boolean jumpNative) {
		this.jumpNative = jumpNative;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	/**
	 * Returns the stored map itself, so a change made through it changes this object.
	 */
	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public String getJumpH5Url() {
		return jumpH5Url;
	}

	public void setJumpH5Url(String jumpH5Url) {
		this.jumpH5Url = jumpH5Url;
	}
}
