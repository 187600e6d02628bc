/*
 * A list-item component that shows a ContentModel's user name, content text and user avatar.
 * onViewCreated caches the three views, and bindView fills them. The avatar is hidden when no icon
 * URL is present.
 */
package com.zenvelix.firststation.detail.component;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.firststation.common.util.UiHelper;
import com.zenvelix.firststation.common.widget.CircleImageView;
import com.zenvelix.firststation.detail.model.ContentModel;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstContentComponent extends GeminiAbstractItemUIComponent {
    private TextView contentText;
    private TextView userNameText;
    private CircleImageView userIconView;
    private Paint paint = new Paint();

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_detail_content_com;
    }

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel data, int position) {
        // With null data the early return leaves the previous binding's text and avatar in place.
        if (data == null){
            return;
        }
        ContentModel model = (ContentModel)data;
        UiHelper.setText(userNameText,model.mUserName);
        UiHelper.setText(contentText,model.mContent);
        // isEmpty is true for both null and "". The else branch explicitly sets VISIBLE so that an
        // avatar hidden by an earlier binding reappears.
        if (TextUtils.isEmpty(model.mUserIcon)){
            userIconView.setVisibility(View.GONE);
        }else {
            userIconView.setVisibility(View.VISIBLE);
            userIconView.setImageUrl(model.mUserIcon);
        }
    }

    @Override
    public void onViewCreated(View view) {
        contentText = (TextView) view.findViewById(R.id.tv_first_detail_comment_content_tv);
        userIconView = (CircleImageView) view.findViewById(R.id.tv_first_detail_comment_title_icon_img);
        userNameText = (TextView) view.findViewById(R.id.tv_first_detail_comment_title_name_tv);
    }
}
