/* Stand-in for the host's image loader: one request. fetch() reads the URL (file:, http(s), or
   protocol-relative // taken as https) on the background executor, decodes it, and reports to the
   listeners on the main thread. */
package com.taobao.phenix.intf;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.common.util.TLog;
import com.taobao.trip.common.util.executor.GlobalExecutorService;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PhenixCreator {
    private final String url;
    private IPhenixListener<SuccPhenixEvent> succListener;
    private IPhenixListener<FailPhenixEvent> failListener;

    PhenixCreator(String url) {
        this.url = url;
    }

    /** A fetch has no view to show it in, so the placeholder has no effect there. */
    public PhenixCreator placeholder(int resId) {
        return this;
    }

    /** A fetch has no view to show it in; a failure reaches the fail listener. */
    public PhenixCreator error(int resId) {
        return this;
    }

    public PhenixCreator succListener(IPhenixListener<SuccPhenixEvent> listener) {
        succListener = listener;
        return this;
    }

    public PhenixCreator failListener(IPhenixListener<FailPhenixEvent> listener) {
        failListener = listener;
        return this;
    }

    public void fetch() {
        final Handler main = new Handler(Looper.getMainLooper());
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = decode(url);
                } catch (Exception e) {
                    TLog.w("Phenix", "cannot load " + url + ": " + e);
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            succListener.onHappen(new SuccPhenixEvent(new BitmapDrawable(Resources.getSystem(), result)));
                        } else {
                            failListener.onHappen(new FailPhenixEvent());
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String url) throws IOException {
        if (url.startsWith("//")) {
            url = "https:" + url;
        }
        InputStream in;
        if (url.startsWith("file:")) {
            in = new FileInputStream(Uri.parse(url).getPath());
        } else {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            in = connection.getInputStream();
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }
}
