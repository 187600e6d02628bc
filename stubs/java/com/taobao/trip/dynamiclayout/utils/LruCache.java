/* Stand-in for the host's LRU cache: the support library's, holding up to maxSize entries. */
package com.taobao.trip.dynamiclayout.utils;

public class LruCache<K, V> extends android.support.v4.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
