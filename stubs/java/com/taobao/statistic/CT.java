/* Stand-in for the analytics control-type constants. */
package com.taobao.statistic;

public enum CT {
    Button
}
