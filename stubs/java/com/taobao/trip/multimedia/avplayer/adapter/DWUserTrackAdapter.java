/* Stand-in for the host video player's play-tracking adapter: the stand-in player tracks nothing. */
package com.taobao.trip.multimedia.avplayer.adapter;

public class DWUserTrackAdapter {
}
