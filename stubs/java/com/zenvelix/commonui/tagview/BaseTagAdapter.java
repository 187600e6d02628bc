/* Stand-in for the host's tag view adapter: gives FilggyAutoTagView one view per item; setDatas
   refreshes the tag view it is attached to. */
package com.zenvelix.commonui.tagview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTagAdapter<T> {
    protected LayoutInflater mInflater;
    private List<T> datas = new ArrayList<T>();
    FilggyAutoTagView tagView;

    public BaseTagAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
        if (tagView != null) {
            tagView.refresh();
        }
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    int getCount() {
        return datas.size();
    }

    public abstract View getView(View convertView, int position, View parent);
}
