/*
 * Binds an image URL to a ZenvelixImageView, loading it through Phenix. On the first request for a
 * URL, a protocol-relative address is fetched as https, and if that fails it is fetched once more
 * as http. A successful load records the URL in a static cache shared by all instances. After
 * that, later calls hand the URL to the view's own setImageUrl with a placeholder. The view's tag
 * holds the URL last requested, so a callback that arrives after the view has been rebound to
 * other data is ignored.
 */
package com.zenvelix.firststation.common.help;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenvelix.R;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.dynamiclayout.utils.LruCache;

public class UIBinderHelperImpl extends UIBinderHelper {

    public UIBinderHelperImpl(View view) {
        super(view);
    }

    /**
     * Keyed by the original data string and built with a size of 100. A key is added only after a
     * Phenix load succeeds while the view's tag still equals that data. The value is the https or
     * http URL that worked.
     */
    private static LruCache<String, String> httpsUrlCache = new LruCache<String, String>(100);

    /**
     * Does nothing unless the view is a ZenvelixImageView and data is non-empty. Always returns this
     * so calls can be chained.
     */
    @Override
    public UIBinderHelper zenvelixLoadImg(String data) {
        final View view = ensureView();
        if (null != view) {
            if (view instanceof ZenvelixImageView) {
                final ZenvelixImageView imageView = (ZenvelixImageView)view;
                if (null != data && !TextUtils.isEmpty(data)) {
                    // A key here means this data has loaded once before, so the view's own loader
                    // is used, with the default cover as placeholder, instead of a manual Phenix
                    // fetch.
                    if (httpsUrlCache.get(data) != null) {
                        imageView.setPlaceHoldImageResId(R.drawable.firststation_img_default_covor_218x350);
                        imageView.setImageUrl(data);
                        // Tagging here as well means a fetch still running from earlier data on
                        // this view finds a mismatch and leaves the view alone.
                        imageView.setTag(data);
                    } else {
                        String httpsUrl = data;
                        if (data.startsWith("//")) {
                            httpsUrl = "https:" + data;
                        }
                        final String finalHttpsUrl = httpsUrl;
                        // The tag must be set before fetch so the callbacks can compare against
                        // it. They compare against the raw data, not the https form.
                        imageView.setTag(data);
                        Phenix.instance().load(httpsUrl).succListener(new IPhenixListener<SuccPhenixEvent>(){
                            @Override
                            public boolean onHappen(SuccPhenixEvent event) {
                                // The bitmap is applied and the key cached only when this check
                                // passes, so a skipped result is requested again on the next call.
                                // A view bound to other data since then keeps its picture.
                                if (event.getDrawable() != null && !event.isIntermediate() && data.equals(imageView.getTag())) {
                                    imageView.setImageBitmap(event.getDrawable().getBitmap());
                                    imageView.setTag(data);
                                    httpsUrlCache.put(data, finalHttpsUrl);
                                }
                                return true;
                            }
                        }).failListener(new IPhenixListener<FailPhenixEvent>(){
                            @Override
                            public boolean onHappen(FailPhenixEvent event) {
                                // Only protocol-relative data gets a second attempt over http. A
                                // failure for any other URL leaves the view as it was.
                                if (data.startsWith("//")) {
                                    loadImageWithHttp(imageView, data);
                                }
                                return true;
                            }
                        }).fetch();
                    }
                }
            }
        }
        return this;
    }

    private void loadImageWithHttp(final ImageView imageView, final String data) {
        final String httpUrl = String.format("http:%s",data);
        Phenix.instance().load(httpUrl).succListener(new IPhenixListener<SuccPhenixEvent>(){
            @Override
            public boolean onHappen(SuccPhenixEvent event) {
                if (event.getDrawable() != null && !event.isIntermediate() && data.equals(imageView.getTag())) {
                    imageView.setImageBitmap(event.getDrawable().getBitmap());
                    imageView.setTag(data);
                    // After this, the next call for the same data takes the cached branch and
                    // passes the original protocol-relative data to setImageUrl.
                    httpsUrlCache.put(data, httpUrl);
                }
                return true;
            }
        }).failListener(new IPhenixListener<FailPhenixEvent>(){
            @Override
            public boolean onHappen(FailPhenixEvent event) {
                // A second failure ends the attempts: nothing is shown and nothing is cached, so
                // the next call tries https again.
                return true;
            }
        }).fetch();
    }
}
