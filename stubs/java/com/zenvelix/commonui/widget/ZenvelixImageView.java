/* Stand-in for the host's URL image view: shows the placeholder while the picture at the URL loads,
   then the picture, or the error picture when it cannot be read. */
package com.zenvelix.commonui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public class ZenvelixImageView extends ImageView {
    private int placeholderResId;
    private int errorResId;
    /** Counts setImageUrl calls, so only the latest load reaches the view. */
    private int loads;
    private boolean loading;

    public ZenvelixImageView(Context context) {
        super(context);
    }

    public ZenvelixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlaceHoldImageResId(int resId) {
        placeholderResId = resId;
        if (loading) {
            setImageResource(resId);
        }
    }

    public void setErrorImageResId(int resId) {
        errorResId = resId;
    }

    public void setImageUrl(String url) {
        final int load = ++loads;
        if (TextUtils.isEmpty(url)) {
            loading = false;
            setImageResource(errorResId != 0 ? errorResId : placeholderResId);
            return;
        }
        loading = true;
        setImageResource(placeholderResId);
        Phenix.instance().load(url).succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent event) {
                if (load == loads) {
                    loading = false;
                    setImageBitmap(event.getDrawable().getBitmap());
                }
                return true;
            }
        }).failListener(new IPhenixListener<FailPhenixEvent>() {
            @Override
            public boolean onHappen(FailPhenixEvent event) {
                if (load == loads) {
                    loading = false;
                    setImageResource(errorResId != 0 ? errorResId : placeholderResId);
                }
                return true;
            }
        }).fetch();
    }
}
