/*
 * Holds one destination entry with a display name, a reference value, an id and a selected flag.
 * The three-string constructor fills everything except the flag, which stays false until
 * setSelected is called.
 */
package com.zenvelix.firststation.biz.home;

import java.io.Serializable;

public class ChannelDest implements Serializable {

	/**
	 * A fixed serial id keeps serialized copies readable as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 5576005645656187994L;
	public ChannelDest() {
		
	}
	public ChannelDest(String destName, String value, String destId) {
		this.destName = destName;
		this.value = value;
		this.destId = destId;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	/* 目的地名 */
	private String destName;
	/* 目的地引用id */
	private String value;
	/* 目的地id */
	private String destId;
	public String getDestName() {
		return destName;
	}
	public void setDestName(String destName) {
		this.destName = destName;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getDestId() {
		return destId;
	}
	public void setDestId(String destId) {
		this.destId = destId;
	}
	/* 是否是选中的 */
	private boolean selected;
}
