/* Stand-in for the host's list framework: a RecyclerView showing a list of gemini models through its own GeminiRecyclerAdapter. */
package com.taobao.trip.gemini;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;

import java.util.List;

public class GeminiRecyclerView extends RecyclerView {
    private final GeminiRecyclerAdapter mAdapter;

    public GeminiRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new GeminiRecyclerAdapter(context);
        // notifyItemChanged rebinds the same row view and component instead of cross-fading to a new one.
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        setAdapter(mAdapter);
    }

    /** For the pull-to-refresh layout: a list whose adapter position 0 is a header row, so cell i is at i + 1. */
    public GeminiRecyclerView(Context context, boolean withHeader) {
        this(context, null);
        mAdapter.mHasHeader = withHeader;
    }

    /** Shows the given models (null: none); the list is copied, so the caller may edit it and hand it again. */
    public void setItems(List<IGeminiViewModel> items) {
        mAdapter.mItems.clear();
        if (items != null) {
            mAdapter.mItems.addAll(items);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void addItems(List<IGeminiViewModel> items) {
        int start = mAdapter.headerCount() + mAdapter.mItems.size();
        mAdapter.mItems.addAll(items);
        mAdapter.notifyItemRangeInserted(start, items.size());
    }

    /** The shown models, live. */
    public List<IGeminiViewModel> getItems() {
        return mAdapter.mItems;
    }

    public void setComponentMessageCallback(IComponentMessageCallback callback) {
        mAdapter.mCallback = callback;
    }

    /** Text of the header row; null leaves the row with no height. */
    public void setHeaderText(String text) {
        if (mAdapter.mHasHeader && !String.valueOf(text).equals(String.valueOf(mAdapter.mHeaderText))) {
            mAdapter.mHeaderText = text;
            mAdapter.notifyItemChanged(0);
        }
    }

    /** Text of a footer row after the last model; null removes the row. */
    public void setFooterText(String text) {
        boolean had = mAdapter.mFooterText != null;
        mAdapter.mFooterText = text;
        int count = mAdapter.getItemCount();
        if (had && text == null) {
            mAdapter.notifyItemRemoved(count);
        } else if (!had && text != null) {
            mAdapter.notifyItemInserted(count - 1);
        } else if (text != null) {
            mAdapter.notifyItemChanged(count - 1);
        }
    }

    public void scrollToTop(boolean smooth) {
        if (smooth) {
            smoothScrollToPosition(0);
        } else {
            scrollToPosition(0);
        }
    }
}
