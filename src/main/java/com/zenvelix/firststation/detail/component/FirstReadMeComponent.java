/*
 * Shows a cover image that, when tapped, opens an UpFromBottomDialog filled with the ReadMeModel's
 * serviceDescVO. bindView hides the whole item when the picture URL is empty and otherwise loads
 * it with a placeholder. The click listener reports the model's mTrackInfo through
 * OnClickWithTrack.
 */
package com.zenvelix.firststation.detail.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenvelix.R;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.firststation.common.widget.OnClickWithTrack;
import com.zenvelix.firststation.detail.model.ReadMeModel;
import com.zenvelix.firststation.home.view.UpFromBottomDialog;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstReadMeComponent extends GeminiAbstractItemUIComponent {

    private ZenvelixImageView imageView;

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter geminiRecyclerAdapter, IGeminiViewModel data, int position) {
        if (data != null) {
            final ReadMeModel model = (ReadMeModel) data;
            // With no picture the whole item is hidden, but the click listener below is still
            // installed.
            if (TextUtils.isEmpty(model.picUrl)) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                // The placeholder is set before the URL so it shows while the image loads.
                imageView.setPlaceHoldImageResId(R.drawable.firststation_img_default_covor_218x350);
                imageView.setImageUrl(model.picUrl);

            }

            // A new dialog is created on every click, using the context passed to this bind and
            // the model captured here.
            itemView.setOnClickListener(new OnClickWithTrack(model.mTrackInfo) {
                @Override
                public void onClickWithTrack(View view) {
                    UpFromBottomDialog dialog = new UpFromBottomDialog(context);
                    dialog.setData(model.serviceDescVO);
                    dialog.show();
                }
            });
        }

    }

    @Override
    public void onViewCreated(View view) {
        imageView = (ZenvelixImageView) view.findViewById(R.id.iv_first_detail_readme);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_detail_read_me_com;
    }


}
