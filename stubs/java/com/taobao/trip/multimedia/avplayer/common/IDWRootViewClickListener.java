/* Stand-in for the host video player: told when the player's view is tapped. */
package com.taobao.trip.multimedia.avplayer.common;

public interface IDWRootViewClickListener {
    boolean hook();
}
