/*
 * Binds a two-line route entry from a RouteModel: the head as bold HTML text in the title view and
 * the tail as plain text in the content view. The whole item is shown only when the model's
 * isRight check on tail and head passes; otherwise it is hidden.
 */
package com.zenvelix.firststation.detail.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.firststation.common.util.UiHelper;
import com.zenvelix.firststation.detail.model.RouteModel;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstRouteComponent extends GeminiAbstractItemUIComponent {

    private TextView contentView;
    private TextView titleView;

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter geminiRecyclerAdapter, IGeminiViewModel data, int position) {
        if (data != null) {
            RouteModel model = (RouteModel) data;
            // When isRight fails the texts are not updated, only hidden, so the views keep the
            // text of the previous bind.
            if (model.isRight(model.tail, model.head)) {
                // The head is wrapped by UiHelper.boldText and then rendered as HTML, so the head
                // text is read as HTML markup.
                UiHelper.setHtmlText(titleView, UiHelper.boldText(model.head));
                UiHelper.setText(contentView, model.tail);
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onViewCreated(View view) {
        // Finds the two text views that bindView fills.
        contentView = (TextView) view.findViewById(R.id.tv_first_detail_route_content);
        titleView = (TextView) view.findViewById(R.id.tv_first_detail_route_title);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_detail_route_com;
    }
}
