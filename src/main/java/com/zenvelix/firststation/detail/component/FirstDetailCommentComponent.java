/*
 * A list-item component that shows a bold title and a flowing set of rating tags (content plus
 * count). onViewCreated builds the TagsAdapter once and attaches it to the tag view. Each bindView
 * sets the title and hands the model's tag list to that same adapter. The adapter inflates each
 * tag view and reuses passed-in views through a ViewHolder kept in the view tag.
 */
package com.zenvelix.firststation.detail.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.commonui.tagview.BaseTagAdapter;
import com.zenvelix.commonui.tagview.FilggyAutoTagView;
import com.zenvelix.firststation.detail.bean.FirstDetailNetBean;
import com.zenvelix.firststation.detail.model.FirstDetailCommentModel;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstDetailCommentComponent extends GeminiAbstractItemUIComponent{
    private FilggyAutoTagView tagView;
    private TextView titleText;
    /**
     * Created once in onViewCreated and reused for every binding; bindView only swaps its data.
     */
    private TagsAdapter tagsAdapter;
    @Override
    public int getLayoutResId() {
        return R.layout.firststation_detail_comment;
    }

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel data, int position) {
        if (null != data) {
            FirstDetailCommentModel model = (FirstDetailCommentModel)data;
            this.titleText.setText(model.title);
            // Tags are replaced only for a non-empty list, so a model with null or no tags leaves
            // the previous model's tags on screen.
            if (null != model.tags && model.tags.size() > 0) {
                this.tagsAdapter.setDatas(model.tags);
            }
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        this.tagView = (FilggyAutoTagView) view.findViewById(R.id.firststation_first_station_detail_comment_atv);
        this.titleText = (TextView) view.findViewById(R.id.firststation_first_station_detail_title_tx);
        // Makes the title bold through its Paint's fake-bold flag instead of a bold typeface.
        titleText.getPaint().setFakeBoldText(true);
        this.tagsAdapter = new TagsAdapter(view.getContext());
        this.tagView.setAdapter(tagsAdapter);
    }

    /**
     * An inner (non-static) class, so each adapter keeps a reference to its component; mInflater
     * comes from BaseTagAdapter.
     */
    class TagsAdapter extends BaseTagAdapter<FirstDetailNetBean.ItemRateTagsBean.ItemTagsBean> {
        public TagsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(View convertView, int position, View parent) {
            ViewHolder holder = null;
            // A fresh view is inflated and its holder stored in the view tag. A reused convertView
            // returns that holder, which saves the two findViewById calls.
            if(convertView == null){
                // Inflating with a null parent means the item layout's root layout_ attributes are
                // not applied.
                convertView = mInflater.inflate(R.layout.firststation_detail_comment_item, null);
                holder = new ViewHolder();
                holder.mTvContent = (TextView) convertView.findViewById(R.id.firststation_first_station_detail_comment_tx);
                holder.mTvNum = (TextView) convertView.findViewById(R.id.firststation_first_station_detail_comment_num);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }
            FirstDetailNetBean.ItemRateTagsBean.ItemTagsBean tags = getItem(position);
            // For a null item nothing is rebound, so a reused view keeps the previous tag's text.
            if (null!=tags){
                holder.mTvContent.setText(tags.content);
                holder.mTvNum.setText(tags.num);
                // Each bound tag view is set non-clickable and not selected.
                convertView.setClickable(false);
                convertView.setSelected(false);
            }

            return convertView;
        }
        class ViewHolder{
            TextView mTvContent;
            TextView mTvNum;
        }
    }
}
