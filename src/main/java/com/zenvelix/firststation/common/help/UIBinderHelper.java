/*
 * Wraps a root view so that data can be bound with chained calls: from looks up a child by id and
 * remembers it, and each setter then works on that remembered view.
 */
package com.zenvelix.firststation.common.help;

import android.view.View;
import android.widget.TextView;

/**
 * Binds data to the views under a root: from(id) selects a view, the setters apply to it and
 * return this for chaining.
 */
public class UIBinderHelper {

    private final View mRoot;

    private View mView;

    public UIBinderHelper(View root) {
        mRoot = root;
    }

    public UIBinderHelper from(int viewId) {
        // With a null root, or an id that is not found, the selection becomes null, and the
        // setters after it change nothing.
        mView = mRoot == null ? null : mRoot.findViewById(viewId);
        return this;
    }

    /**
     * Does nothing unless the selected view is a TextView; a null text clears it.
     */
    public UIBinderHelper setText(String text) {
        // instanceof is false for null, so this check also covers a failed lookup.
        if (mView instanceof TextView) {
            ((TextView) mView).setText(text);
        }
        return this;
    }

    public UIBinderHelper zenvelixLoadImg(String data) {
        return this;
    }

    protected View ensureView() {
        return mView;
    }
}
