/* Stand-in for the host's list framework: the component behind one row view of a gemini list. */
package com.taobao.trip.gemini;

import android.content.Context;
import android.os.Message;
import android.view.View;

public abstract class GeminiAbstractItemUIComponent {
    /** The activity; set before onViewCreated. */
    protected Context mContext;
    /** The row view inflated from getLayoutResId(); set before onViewCreated. */
    protected View itemView;
    GeminiRecyclerAdapter mAdapter;

    public abstract int getLayoutResId();

    public void onViewCreated(View itemView) {
    }

    public abstract void bindView(Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel model, int position);

    public void onViewDetachedFromWindow() {
    }

    /** Hands the message to the list's IComponentMessageCallback, if one is set. */
    protected void postMessage(Message msg) {
        if (mAdapter.mCallback != null) {
            mAdapter.mCallback.onHandleComponentMessage(this, msg);
        }
    }
}
