/*
 * Serializable type that declares only its serialization version and no data.
 */
package com.zenvelix.firststation.home.model;

import java.io.Serializable;

public class SearchInfoTag implements Serializable {

    private static final long serialVersionUID = 1L;
}
