/*
 * Binds a highlight card: an image, a title, a content text and a spacer view that shows or hides
 * by the HighlightModel's mShowSpace flag. onViewCreated finds the four views and bindView fills
 * them; a null model changes nothing.
 */
package com.zenvelix.firststation.detail.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.firststation.common.util.UiHelper;
import com.zenvelix.firststation.detail.model.HighlightModel;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstHighLightComponent extends GeminiAbstractItemUIComponent {

    private ZenvelixImageView imageView;
    private TextView titleView;
    private TextView contentView;
    private View spaceView;

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter geminiRecyclerAdapter, IGeminiViewModel data, int position) {
        // The cast comes before the null check; null passes through the cast, and the check below
        // then skips the bind.
        HighlightModel model = (HighlightModel) data;
        if (model != null) {
            // The spacer is set on every bind, so a reused view never keeps the state of an
            // earlier model.
            if (model.mShowSpace) {
                spaceView.setVisibility(View.VISIBLE);
            } else {
                spaceView.setVisibility(View.GONE);
            }
            // The URL is passed as is, with no placeholder set in this component.
            imageView.setImageUrl(model.mPicUrl);
            UiHelper.setText(titleView, model.mTitle);
            UiHelper.setText(contentView, model.mContent);
        }

    }

    @Override
    public void onViewCreated(View view) {
        // Looks up all four views that bindView writes to; bindView must not run before this.
        imageView = (ZenvelixImageView) view.findViewById(R.id.iv_first_highlight_image);
        titleView = (TextView) view.findViewById(R.id.tv_first_highlight_title);
        contentView = (TextView) view.findViewById(R.id.tv_first_highlight_content);
        spaceView = view.findViewById(R.id.v_first_highlight_space);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_highlight_com;
    }
}
