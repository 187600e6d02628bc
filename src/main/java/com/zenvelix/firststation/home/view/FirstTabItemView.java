/*
 * Renders one tab as an icon plus a title, inflated from a layout into this frame. bindViews
 * stores the model, sets the title and loads the unselected icon. updateSelectedStatus later
 * recolors the title and swaps the icon to match the current selection state. An icon comes from a
 * local resource id when that id is positive, otherwise from a URL that Phenix loads
 * asynchronously. Loaded bitmaps go into a static map shared by every instance and keyed by URL,
 * and load callbacks read isSelected so that a late result does not overwrite the icon of a state
 * that has since changed.
 */
package com.zenvelix.firststation.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.firststation.home.model.FirstTabItemModel;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.util.HashMap;
import java.util.Map;

public class FirstTabItemView extends FrameLayout {

    private ZenvelixImageView mImageView;
    private TextView mTextView;
    private FirstTabItemModel mTabItemModel;
    /**
     * The current selection state, which async callbacks compare against the state their load was
     * started for.
     */
    private boolean isSelected = false;

    public FirstTabItemView(Context context) {
        super(context);
        init();
    }

    public FirstTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FirstTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the child views exist before bindViews or
     * updateSelectedStatus can run.
     */
    private void init() {
        inflate(getContext(), R.layout.firststation_home_tab_item, this);
        mImageView = (ZenvelixImageView) findViewById(R.id.icon_iv);
        mTextView = (TextView) findViewById(R.id.text);

    }

    /**
     * Does nothing until bindViews has stored a model. A positive resource id wins. If neither URL
     * is set, the default drawable goes to the background. If only the other state has a URL, the
     * default image is shown. Otherwise the normalized URL for this state is read from the cache,
     * or fetched on a miss.
     */
    public void updateSelectedStatus(boolean isSelected) {
        this.isSelected = isSelected;
        if (mTabItemModel != null) {
            if (isSelected) {
                // Selected titles use this ARGB color, and unselected titles use opaque white.
                mTextView.setTextColor(0xFFFFC900);
            } else {
                mTextView.setTextColor(0xFFFFFFFF);
            }

            if (mTabItemModel.getIconResId() > 0) {
                mImageView.setImageResource(mTabItemModel.getIconResId());
            } else {
                if (TextUtils.isEmpty(mTabItemModel.getIconUrl()) && TextUtils.isEmpty(mTabItemModel.getSelectedIconUrl())) {
                    mImageView.setBackgroundResource(R.drawable.discovery_default_selected);
                } else if (TextUtils.isEmpty(isSelected ? mTabItemModel.getSelectedIconUrl() : mTabItemModel.getIconUrl())) {
                    // Only the other state has an icon URL: this state shows the default icon.
                    mImageView.setImageResource(R.drawable.discovery_default_selected);
                } else {
                    final String httpsUrl = getImageUrl(isSelected ? mTabItemModel.getSelectedIconUrl() : mTabItemModel.getIconUrl());
                    // A cache hit sets the bitmap synchronously and starts no load.
                    if (sIconCacheMap.get(httpsUrl) != null) {
                        mImageView.setImageBitmap(sIconCacheMap.get(httpsUrl));
                    } else {
                        Phenix.instance()
                                .load(httpsUrl)
                                .succListener(new IPhenixListener<SuccPhenixEvent>() {
                                    @Override
                                    public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                                        Bitmap bitmap = succPhenixEvent.getDrawable().getBitmap();
                                        // A load for a selection that has changed since is not shown.
                                        if (FirstTabItemView.this.isSelected == isSelected) {
                                            mImageView.setImageBitmap(bitmap);
                                        }
                                        // The bitmap is cached even when it is not shown, so a
                                        // later switch back to this state finds it in the map.
                                        sIconCacheMap.put(httpsUrl, bitmap);
                                        return false;
                                    }
                                })
                                .failListener(new IPhenixListener<FailPhenixEvent>() {
                                    @Override
                                    public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                                        // On failure the default image is shown only if the
                                        // selection still matches. Nothing is cached, so the next
                                        // call tries the load again.
                                        if (FirstTabItemView.this.isSelected == isSelected) {
                                            mImageView.setImageResource(R.drawable.discovery_default_selected);
                                        }
                                        return false;
                                    }
                                })
                                .fetch();
                    }
                }
            }
        }
    }

    private String getImageUrl(String url) {
        if (!url.startsWith("http")) {
            if (url.startsWith("//")) {
                url = String.format("https:%s", url);
            } else {
                url = String.format("https://%s", url);
            }
        }
        return url;
    }

    /**
     * Sets the title color directly, and the next updateSelectedStatus call replaces it with the
     * selection colors.
     */
    public void updateTabTextColor(int color) {
        mTextView.setTextColor(color);
    }

    /**
     * Must run before updateSelectedStatus has any effect. Only the unselected icon URL is loaded
     * here, and it is passed to the loader as given, without normalization.
     */
    public void bindViews(FirstTabItemModel tabItemModel) {
        mTabItemModel = tabItemModel;
        mTextView.setText(tabItemModel.getTitle());
        if (tabItemModel.getIconResId() > 0) {
            mImageView.setImageResource(tabItemModel.getIconResId());
        } else {
            if (!TextUtils.isEmpty(tabItemModel.getIconUrl())) {
                final String iconUrl = tabItemModel.getIconUrl();
                Phenix.instance()
                        .load(iconUrl)
                        .succListener(new IPhenixListener<SuccPhenixEvent>() {
                            @Override
                            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                                Bitmap bitmap = succPhenixEvent.getDrawable().getBitmap();
                                // The bitmap is applied and cached only if the tab is still
                                // unselected when the load finishes, keyed by the URL exactly as
                                // the model returns it.
                                if (!isSelected) {
                                    mImageView.setImageBitmap(bitmap);
                                    sIconCacheMap.put(iconUrl, bitmap);
                                }
                                return false;
                            }
                        })
                        .failListener(new IPhenixListener<FailPhenixEvent>() {
                            @Override
                            public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                                // On failure the default image is shown whatever the selection
                                // state is.
                                mImageView.setImageResource(R.drawable.discovery_default_selected);
                                return false;
                            }
                        })
                        .fetch();
            } else {
                // With no icon URL, the default drawable is set as the background rather than as
                // the image.
                mImageView.setBackgroundResource(R.drawable.discovery_default_selected);
            }
        }
    }

    /**
     * Static, so one map is shared by all tab views. This class only adds to it, one entry per
     * distinct key loaded.
     */
    private static Map<String, Bitmap> sIconCacheMap = new HashMap<String, Bitmap>();

}
