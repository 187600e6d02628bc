/*
 * A Serializable result carrying one success flag, which is false unless it is set.
 */
package com.zenvelix.firststation.detail.bean;

import java.io.Serializable;

/**
 * 商品收藏bean
 */
public class FirstDetailFavStatusBean implements Serializable {
    public boolean success;
}
