/*
 * Shows one tab as an icon-font glyph plus a title inflated from a layout. bindViews fills both
 * from a NearbyTabItemModel, and updateSelectedStatus recolours both for the selected or
 * unselected state.
 */
package com.zenvelix.firststation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.firststation.common.model.NearbyTabItemModel;
import com.taobao.trip.commonui.widget.IconFontTextView;

public class NearbyTabItemView extends FrameLayout {
    private IconFontTextView mIconFontTextView;
    private TextView mTextView;
    private NearbyTabItemModel mTabItemModel;

    public NearbyTabItemView(Context context) {
        super(context);
        init();
    }

    public NearbyTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NearbyTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Every constructor runs this, so both child views exist before any other method is called.
     */
    private void init() {
        inflate(getContext(), R.layout.firststation_home_tab_item, this);
        mIconFontTextView = findViewById(R.id.icon_iv);
        mTextView = findViewById(R.id.text);
    }

    public void updateSelectedStatus(boolean isSelected) {
        // Does nothing until bindViews has stored a model.
        if (mTabItemModel != null) {
            mTextView.setTextColor(isSelected ? 0xFFFFC900 : 0xFFFFFFFF);
            mIconFontTextView.setTextColor(isSelected ? 0xFFFFC900 : 0xFFFFFFFF);
        }
    }

    /**
     * Changes only the title and leaves the icon's colour alone; a later updateSelectedStatus call
     * replaces this colour.
     */
    public void updateTabTextColor(int textColor) {
        mTextView.setTextColor(textColor);
    }

    public void bindViews(NearbyTabItemModel itemModel) {
        mTabItemModel = itemModel;
        mTextView.setText(itemModel.title);
        // iconFontResId is a string resource, and its text is what the icon-font view displays.
        mIconFontTextView.setText(getContext().getString(itemModel.iconFontResId));
    }
}
