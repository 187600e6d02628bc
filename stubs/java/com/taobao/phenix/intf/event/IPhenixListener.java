/* Stand-in for the host's image loader: the listener a load reports to, called on the main thread. */
package com.taobao.phenix.intf.event;

public interface IPhenixListener<T> {
    boolean onHappen(T event);
}
