/* Stand-in for the host's link navigator. A page:// link, or a web link whose last path segment names
 * a page the manifest registers (the host's mapping of web pages to native ones), opens that page (see
 * PageHelper) with the link's params, the given extras and the link itself under "url"; any other link
 * goes to the system's browser, "https://" put in front when it does not start with "http" (as
 * JumpInfoBean.getJumpNewH5Url does). */
package com.taobao.android.nav;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.taobao.trip.common.api.FusionMessage;
import com.taobao.trip.common.app.FusionProtocolManager;
import com.taobao.trip.common.app.PageHelper;
import com.taobao.trip.common.app.TripBaseFragment;

public class Nav {
    private final Context mContext;
    private Bundle mExtras;

    private Nav(Context context) {
        mContext = context;
    }

    public static Nav from(Context context) {
        return new Nav(context);
    }

    public Nav withExtras(Bundle extras) {
        mExtras = extras;
        return this;
    }

    public void toUri(Uri uri) {
        String url = uri.toString();
        String page = "act_webview";
        Bundle args = new Bundle();
        FusionMessage message = FusionProtocolManager.parseURL(url);
        if (message != null) {
            page = message.getPageName();
            args.putAll(message.getParams());
        } else if (PageHelper.getInstance().isRegistered(mContext, uri.getLastPathSegment())) {
            page = uri.getLastPathSegment();
        } else if (!url.startsWith("http")) {
            url = "https://" + url;
        }
        if (mExtras != null) {
            args.putAll(mExtras);
        }
        args.putString("url", url);
        PageHelper.getInstance().openPage(true, mContext, page, args, TripBaseFragment.Anim.none, true);
    }
}
