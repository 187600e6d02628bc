/* Stand-in for the host's image loader: a load that could not be read or decoded. */
package com.taobao.phenix.intf.event;

public class FailPhenixEvent {
}
