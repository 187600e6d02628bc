/*
 * Shows one image at the bottom of the home list: onViewCreated finds the image view, and bindView
 * loads the model's image URL into it.
 */
package com.zenvelix.firststation.home.component;

import android.content.Context;
import android.view.View;

import com.zenvelix.R;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.firststation.home.model.BottomImageViewModel;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

/**********************************************************************
 * 名称 : FirstStationHomeBottomImageComponent
 * 类型 : class
 * 目的 : 主页列表底部图片
 * 功能 : 负责 底部图片的显示
 **********************************************************************/
public class FirstStationHomeBottomImageComponent extends FirstStationBaseItemComponent {
    private ZenvelixImageView bottomImage;

    /**
     * The view model must be a BottomImageViewModel; its imageUrl is passed straight to the image
     * view.
     */
    public void bindView(Context context, GeminiRecyclerAdapter geminiRecyclerAdapter, IGeminiViewModel iGeminiViewModel, int position) {
        BottomImageViewModel model = (BottomImageViewModel) iGeminiViewModel;
        bottomImage.setImageUrl(model.imageUrl);
    }

    @Override
    public void onViewCreated(View view) {
        // The lookup goes through the inherited itemView rather than the view argument, and
        // super.onViewCreated is not called here, so mUIBinderHelper is not built for this
        // component.
        bottomImage = (ZenvelixImageView) itemView.findViewById(R.id.image_iv);
    }

    public int getLayoutResId() {
        return R.layout.firststation_bottom_image_component;
    }
}
