/*
 * Binds a row of up to three tags with a trailing text and a head-count text from a TagModel.
 * onViewCreated collects the three tag views in order into tagViews. bindView sets the row height
 * from model.show(), then fills or blanks each tag slot and shows the tag container only when
 * hasTags reports tags. hasTags may append empty strings to the model's own tag list.
 */
package com.zenvelix.firststation.detail.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.firststation.common.util.UiHelper;
import com.zenvelix.firststation.detail.model.TagModel;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

import java.util.ArrayList;
import java.util.List;

public class FirstTagComponent extends GeminiAbstractItemUIComponent {

    /**
     * Filled in onViewCreated with tag views 1 to 3 in that order; bindView indexes it by tag
     * slot.
     */
    private List<TextView> tagViews = new ArrayList<>();
    private TextView lastTextView;
    private TextView headCountView;
    private LinearLayout tagContainer;

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter geminiRecyclerAdapter, IGeminiViewModel data, int position) {
        if (data != null) {
            TagModel model = (TagModel) data;

            // The row is 40dp tall when the model's show() is true and 12dp otherwise, converted
            // to pixels with Utils.dip2px. It is left unchanged when the item view has no layout
            // params yet.
            if(model.show()){
                if(itemView.getLayoutParams()!=null){
                    itemView.getLayoutParams().height = Utils.dip2px(context,40);
                }
            }else {
                if(itemView.getLayoutParams()!=null){
                    itemView.getLayoutParams().height = Utils.dip2px(context,12);
                }
            }

            if (hasTags(model.mTags)) {
                tagContainer.setVisibility(View.VISIBLE);
                // Walks exactly three slots: slot i gets tag i when both a view and a tag exist,
                // otherwise the view is set to empty so a reused row shows no old tag. For
                // example, tags [a] fill slot 0 with "a" and blank slots 1 and 2.
                for (int i = 0; i < 3; i++) {
                    if (i < tagViews.size() && i < model.mTags.size()) {
                        UiHelper.setText(tagViews.get(i), model.mTags.get(i));
                    } else {
                        if (i < tagViews.size()) {
                            UiHelper.setText(tagViews.get(i), "");
                        }

                    }
                }
            } else {
                tagContainer.setVisibility(View.GONE);
            }
            // The trailing text and the head count are set whether or not any tags exist.
            UiHelper.setText(lastTextView, model.mLastText);
            UiHelper.setText(headCountView, model.mHeadCount);
        }
    }

    @Override
    public void onViewCreated(View view) {
        TextView tagView1 = (TextView) view.findViewById(R.id.tv_first_detail_tag_1);
        TextView tagView2 = (TextView) view.findViewById(R.id.tv_first_detail_tag_2);
        TextView tagView3 = (TextView) view.findViewById(R.id.tv_first_detail_tag_3);
        tagViews.add(tagView1);
        tagViews.add(tagView2);
        tagViews.add(tagView3);
        lastTextView = (TextView) view.findViewById(R.id.tv_first_detail_last_text);
        headCountView = (TextView) view.findViewById(R.id.tv_first_detail_head_count);
        tagContainer = (LinearLayout) view.findViewById(R.id.ly_first_detail_tag_content);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_detail_tag_com;
    }


    /**
     * Returns false for null or empty input and true for any other list. When fewer than three
     * tags are present it appends empty strings to the caller's own list, so the model's mTags
     * grows.
     */
    private boolean hasTags(List<String> tags) {
        if (tags == null || tags.size() == 0) {
            return false;
        }

        if (tags.size() < 3) {
            for (int i = 0; i < 3 - tags.size(); i++) {
                tags.add("");
            }
        }
        return true;

    }
}
