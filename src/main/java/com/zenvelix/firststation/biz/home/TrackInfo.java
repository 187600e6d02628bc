/*
 * Carries tracking data for one control: a page name, a control name, an spm string and extra
 * string parameters, all in public mutable fields.
 */
package com.zenvelix.firststation.biz.home;

import java.io.Serializable;
import java.util.HashMap;

public class TrackInfo implements Serializable {

	private static final long serialVersionUID = 6355719093707587462L;
	/**
     * pageName
     */
	public String pageName;
	/**
	 * ctrlName
	 */
	public String ctrlName;
	/**
	 * spm
	 */
	public String spm;
	/**
	 * 埋点参数
	 */
	public HashMap<String, String> params;
}
