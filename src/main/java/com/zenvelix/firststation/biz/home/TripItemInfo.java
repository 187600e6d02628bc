/*
 * Serializable type that holds no field beyond its serialization version.
 */
package com.zenvelix.firststation.biz.home;

import java.io.Serializable;

public class TripItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
