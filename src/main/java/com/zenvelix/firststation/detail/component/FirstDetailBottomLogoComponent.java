/*
 * A list-item component that shows one logo image from FirstDetailBottomLogoModel.imgUrl and hides
 * the image when that URL is empty.
 */
package com.zenvelix.firststation.detail.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenvelix.R;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.firststation.detail.model.FirstDetailBottomLogoModel;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstDetailBottomLogoComponent extends GeminiAbstractItemUIComponent {
    private ZenvelixImageView logoView;

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_detail_bottom_logo;
    }

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel data, int position) {

        // With null data the image keeps the URL and visibility from the previous binding.
        if (data == null){
            return;
        }
        FirstDetailBottomLogoModel model = (FirstDetailBottomLogoModel)data;
        // Visibility is set in both branches, so a logo hidden for an empty URL shows again on a
        // later binding that has one.
        if (!TextUtils.isEmpty(model.imgUrl)){
            logoView.setVisibility(View.VISIBLE);
            logoView.setImageUrl(model.imgUrl);
        }else {
            logoView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewCreated(View view) {
        // The base class's onViewCreated runs before the view field is assigned.
        super.onViewCreated(view);
        // The inflated root itself is the image; the layout's root must be a ZenvelixImageView or
        // this cast throws ClassCastException.
        logoView = (ZenvelixImageView) view;
    }
}
