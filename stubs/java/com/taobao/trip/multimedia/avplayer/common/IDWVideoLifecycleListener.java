/* Stand-in for the host video player: told of the player's state changes. */
package com.taobao.trip.multimedia.avplayer.common;

public interface IDWVideoLifecycleListener {
    void onVideoPrepared(Object player);

    void onVideoStart();

    void onVideoPause(boolean fromUser);

    void onVideoPlay();

    void onVideoSeekTo(int position);

    void onVideoError(Object player, int what, int extra);

    void onVideoInfo(Object player, int what, int extra);

    void onVideoComplete();

    void onVideoClose();

    void onVideoPreFullScreen();

    void onVideoFullScreen();

    void onVideoPreNormalScreen();

    void onVideoNormalScreen();

    void onVideoProgressChanged(int position, int buffer, int duration);
}
