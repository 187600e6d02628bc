/*
 * Builds a horizontal strip of destination tabs from the view model's list, highlights the entries
 * flagged as selected, and scrolls the strip toward the selected tab after layout. Clicks are
 * reported upward as a Message whose what is TAB_LAYOUT_MSG_ID. A tab click carries its index, its
 * screen y and its list entry. A click on the scroll image carries -1, its screen y and the whole
 * list. A tab click also sends a tracking event before its message is posted.
 */
package com.zenvelix.firststation.home.component;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.common.util.CommonUtils;
import com.zenvelix.firststation.common.util.ScreenUtils;
import com.zenvelix.firststation.home.model.FirstTabLayoutViewModel;
import com.taobao.trip.common.util.TLog;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstStationTabLayoutComponent extends FirstStationBaseItemComponent {

    public static final int TAB_LAYOUT_MSG_ID = 10201;
    private HorizontalScrollView scrollView;
    private LinearLayout containerLayout;
    /**
     * Reset to 0 only in onViewCreated, not on each bind, so a list with no entry flagged "true"
     * keeps the index from the previous bind. When several entries are flagged, the last one wins.
     */
    private int selectedIndex;
    private ImageView scrollImage;

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_tablayout_component;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        containerLayout = (LinearLayout) view.findViewById(R.id.container_ll);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.firststation_nav_hsv);
        scrollImage = (ImageView) view.findViewById(R.id.scroll_view);
        selectedIndex = 0;
    }

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel viewModel, int position) {
        final List<FirstStationHomeVO.DestNameListBean> destList = ((FirstTabLayoutViewModel) viewModel).destList;
        // Tabs are rebuilt from scratch on every bind, so a reused view never keeps tabs from an
        // earlier list.
        containerLayout.removeAllViews();
        // One params object is shared by all tabs, so every tab gets the same width, height and
        // gravity.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        for (int index = 0; index < destList.size(); index++) {
            final FirstStationHomeVO.DestNameListBean channel = destList.get(index);
            final TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setText(channel.getValue());
            // getIsSelect is compared as the string "true"; any other value, null included, gives
            // the grey colour.
            textView.setTextColor(TextUtils.equals(channel.getIsSelect(), "true") ? 0xffee9900 : 0xff666666);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(ScreenUtils.dpToPx(mContext, 12), 0, ScreenUtils.dpToPx(mContext, 12), 0);
            bindTabClick(textView, channel, index);
            containerLayout.addView(textView);
            if (TextUtils.equals(channel.getIsSelect(), "true")) {
                selectedIndex = index;
            }
        }
        // Posted so the tabs are laid out before getLeft and getWidth are read. Nothing scrolls
        // when selectedIndex names no child (an empty or shorter list).
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (containerLayout.getChildAt(selectedIndex) != null) {
                    // The target is the tab's left edge minus its own width, which leaves about
                    // one tab width before it: left 300 and width 80 scroll to 220. For the first
                    // tab the target is negative, and HorizontalScrollView clamps it to 0.
                    scrollView.smoothScrollTo(containerLayout.getChildAt(selectedIndex).getLeft() - containerLayout.getChildAt(selectedIndex).getWidth(), 0);
                }
            }
        });
        scrollImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] location = new int[2];
                scrollImage.getLocationOnScreen(location);
                try {
                    Message message = new Message();
                    message.what = TAB_LAYOUT_MSG_ID;
                    message.arg1 = -1;
                    message.arg2 = location[1];
                    message.obj = destList;
                    postMessage(message);
                } catch (Exception e) {
                    TLog.d("", e.toString());
                }
            }
        });
    }


    private void bindTabClick(final TextView textView, final FirstStationHomeVO.DestNameListBean channelDest, final int index) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The colour flips against the entry's flag as it stood at bind time: a flagged
                // tab turns grey and any other tab turns highlighted. Other tabs and the entry
                // itself are left unchanged.
                textView.setTextColor(TextUtils.equals(channelDest.getIsSelect(), "true") ? 0xff666666 : 0xffee9900);
                int[] location = new int[2];
                textView.getLocationOnScreen(location);
                // If tracking throws, the message is not posted and the exception is only logged.
                try {
                    trackDestClick(channelDest,index,textView);
                    Message message = new Message();
                    message.what = TAB_LAYOUT_MSG_ID;
                    message.arg1 = index;
                    message.arg2 = location[1];
                    message.obj = channelDest;
                    postMessage(message);
                } catch (Exception e) {
                    TLog.d("", e.toString());
                }
            }
        });
    }

    private void trackDestClick(final FirstStationHomeVO.DestNameListBean channelDest, final int index,View view) throws Exception{
        Map trackParams = new HashMap();
        trackParams.put("DestId", channelDest.getValue());
        // The display value is sent as DestId, and the position is one-based, so index 0 gives a
        // string ending in country.1.
        CommonUtils.trackNewFirstHomeClick(view,"Dest_Filter",trackParams,"181.8759632.country."+Integer.toString(index+1));
    }

}
