/* Stand-in for the host's list framework: receives the messages a row component posts to its list. */
package com.taobao.trip.gemini;

import android.os.Message;

public interface IComponentMessageCallback {
    void onHandleComponentMessage(GeminiAbstractItemUIComponent component, Message msg);
}
