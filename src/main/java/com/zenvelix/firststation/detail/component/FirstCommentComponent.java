/*
 * A list-item component that shows a CommentModel's score and comment text. Tapping the arrow or
 * the check view opens the model's jump target. onViewCreated caches the views once, and bindView
 * fills them for each bound position.
 */
package com.zenvelix.firststation.detail.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.firststation.common.util.OpenPageUtil;
import com.zenvelix.firststation.common.util.UiHelper;
import com.zenvelix.firststation.common.widget.OnClickWithTrack;
import com.zenvelix.firststation.detail.model.CommentModel;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstCommentComponent extends GeminiAbstractItemUIComponent {
    private View checkView;
    private View arrowView;
    private TextView scoreText;
    private TextView contentText;

    @Override
    public void onViewCreated(View view) {
        checkView = view.findViewById(R.id.firststation_fds_comment_check_tv);
        scoreText = (TextView) view.findViewById(R.id.firststation_fds_top_comment_score_tv);
        contentText = (TextView) view.findViewById(R.id.firststation_fds_top_comment_content_tv);
        arrowView = view.findViewById(R.id.firststation_fds_comment_arrow);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_fds_comment_com;
    }

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel data, int position) {
        // With null data the views keep whatever the previous binding set.
        if (data == null){
            return;
        }
        // The cast assumes only CommentModel data reaches this component; any other model type
        // throws ClassCastException.
        final CommentModel model = (CommentModel)data;
        UiHelper.setText(scoreText, model.mScore);
        UiHelper.setText(contentText, model.mComment);
        // A new listener is built on every bind, replacing the one from the earlier binding. Both
        // views share it, so its 200 ms throttle covers taps on either view.
        OnClickWithTrack listener = new OnClickWithTrack(model.trackInfo) {
            @Override
            public void onClickWithTrack(View view) {
                // Uses the component's mContext from the base class, not the context passed to
                // bindView.
                OpenPageUtil.openPageByJumpInfo(mContext,model.mTripJumpInfo);
            }
        };
        arrowView.setOnClickListener(listener);
        checkView.setOnClickListener(listener);
    }
}
