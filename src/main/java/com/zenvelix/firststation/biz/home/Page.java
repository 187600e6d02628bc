/*
 * Serializable generic type, parameter T, declaring only its serialization version.
 */
package com.zenvelix.firststation.biz.home;

import java.io.Serializable;

public class Page<T> implements Serializable {

	private static final long serialVersionUID = 1L;
}
