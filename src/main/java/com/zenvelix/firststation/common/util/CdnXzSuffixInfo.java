/*
 * Pairs a size key with its area ratio, and compareTo orders by that ratio in ascending order.
 */
package com.zenvelix.firststation.common.util;

public class CdnXzSuffixInfo implements Comparable<CdnXzSuffixInfo> {
    public float fill; //实际面积与请求面积之比
    public String suffix;

    @Override
    public int compareTo(CdnXzSuffixInfo another) {
        return (this.fill == another.fill) ? 0 : (this.fill > another.fill) ? 1 : -1;
    }
}
