/* Stand-in for the host's list framework: the adapter that makes one component per row view from each model's associate class. */
package com.taobao.trip.gemini;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GeminiRecyclerAdapter extends RecyclerView.Adapter<GeminiRecyclerAdapter.Holder> {
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;

    final Context mContext;
    final List<IGeminiViewModel> mItems = new ArrayList<>();
    private final List<Class<? extends GeminiAbstractItemUIComponent>> mTypes = new ArrayList<>();
    IComponentMessageCallback mCallback;
    /** With a header, cell i sits at adapter position i + 1. */
    boolean mHasHeader;
    /** Header text; null leaves the header row with no height. */
    String mHeaderText;
    /** Footer text; null means no footer row. */
    String mFooterText;

    GeminiRecyclerAdapter(Context context) {
        mContext = context;
    }

    int headerCount() {
        return mHasHeader ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + mItems.size() + (mFooterText != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        int index = position - headerCount();
        if (index == mItems.size()) {
            return TYPE_FOOTER;
        }
        Class<? extends GeminiAbstractItemUIComponent> type = mItems.get(index).getAssociateComponent();
        if (!mTypes.contains(type)) {
            mTypes.add(type);
        }
        return mTypes.indexOf(type);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < 0) {
            TextView text = new TextView(mContext);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 24, 0, 24);
            return new Holder(text, null);
        }
        GeminiAbstractItemUIComponent component;
        try {
            component = mTypes.get(viewType).newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        component.mContext = mContext;
        component.mAdapter = this;
        component.itemView = LayoutInflater.from(mContext).inflate(component.getLayoutResId(), parent, false);
        component.onViewCreated(component.itemView);
        return new Holder(component.itemView, component);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (holder.component == null) {
            String text = position < headerCount() ? mHeaderText : mFooterText;
            ((TextView) holder.itemView).setText(text);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    text == null ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        }
        int index = position - headerCount();
        holder.component.bindView(mContext, this, mItems.get(index), index);
    }

    @Override
    public void onViewDetachedFromWindow(Holder holder) {
        if (holder.component != null) {
            holder.component.onViewDetachedFromWindow();
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final GeminiAbstractItemUIComponent component;

        Holder(View itemView, GeminiAbstractItemUIComponent component) {
            super(itemView);
            this.component = component;
        }
    }
}
