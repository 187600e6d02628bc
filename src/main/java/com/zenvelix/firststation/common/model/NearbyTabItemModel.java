/*
 * Serializable holder for one nearby tab's destination, location, title and icon data, with public
 * fields set directly. The transient Bundle comes back as null after Java deserialization.
 */
package com.zenvelix.firststation.common.model;

import android.os.Bundle;

import java.io.Serializable;

/**
 * The bundle is left out of Java serialization, since Bundle is only Parcelable.
 */
public class NearbyTabItemModel implements Serializable {

    /**
     * A fixed id keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 3768387182817769673L;

    public String destId;
    public String destName;
    public String uniqueType;
    public String userLocation;
    public String latitude;
    public String longitude;
    public String id;
    public String poiDestName;
    public String title;
    public int iconFontResId;
    public String itemId;
    public String iconUrl;
    public String selectedIconUrl;

    public transient Bundle bundle;
}
