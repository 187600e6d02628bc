/* Stand-in for the host's list framework: told when a pull-to-refresh list wants its first load, a reload or the next page. */
package com.taobao.trip.gemini.feature.pull2refresh;

public interface IRefreshStateListener {
    enum RefreshState {
        INIT, PULL_TO_REFRESH, LOAD_MORE
    }

    void onRefresh(RefreshState state);
}
