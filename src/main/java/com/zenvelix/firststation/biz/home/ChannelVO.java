/*
 * Wraps one page of trip item lists for serialization and prints that page through its own
 * toString.
 */
package com.zenvelix.firststation.biz.home;

import java.io.Serializable;
import java.util.List;

public class ChannelVO implements Serializable {

	private static final long serialVersionUID = -5293319436496865650L;
	/**
	 * This is null until setPage is called, and toString then prints "page=null".
	 */
	private Page<List<TripItemInfo>> page;

	public Page<List<TripItemInfo>> getPage() {
		return page;
	}

	public void setPage(Page<List<TripItemInfo>> page) {
		this.page = page;
	}

	@Override
	public String toString() {
		return "ChannelVO{" + "page=" + page + '}';
	}
}
