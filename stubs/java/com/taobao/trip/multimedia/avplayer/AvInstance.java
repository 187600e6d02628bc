/* Stand-in for the host's video player (no video can be played here): a black view of the asked
   size that keeps the play state and tells the listeners. States: 0 idle (new, closed or
   destroyed), 1 playing, 2 paused, 8 error (started with no video URL). */
package com.taobao.trip.multimedia.avplayer;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.taobao.trip.multimedia.avplayer.adapter.DWUserTrackAdapter;
import com.taobao.trip.multimedia.avplayer.common.IDWRootViewClickListener;
import com.taobao.trip.multimedia.avplayer.common.IDWVideoLifecycleListener;

public class AvInstance {
    private static final int IDLE = 0;
    private static final int PLAYING = 1;
    private static final int PAUSED = 2;
    private static final int ERROR = 8;

    private final String videoUrl;
    private final View view;
    private int state = IDLE;
    private boolean muted;
    private boolean destroyed;
    private IDWVideoLifecycleListener lifecycleListener;
    private IDWRootViewClickListener rootViewClickListener;

    private AvInstance(Activity activity, final int width, final int height, String videoUrl) {
        this.videoUrl = videoUrl;
        view = new View(activity) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
            }
        };
        view.setBackgroundColor(Color.BLACK);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rootViewClickListener != null) {
                    rootViewClickListener.hook();
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setVideoLifecycleListener(IDWVideoLifecycleListener listener) {
        lifecycleListener = listener;
    }

    public void setRootViewClickListener(IDWRootViewClickListener listener) {
        rootViewClickListener = listener;
    }

    public int getVideoState() {
        return state;
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    /** Plays from the start; with no video URL the player goes to the error state. */
    public void start() {
        if (destroyed) {
            return;
        }
        if (videoUrl == null || videoUrl.length() == 0) {
            state = ERROR;
            if (lifecycleListener != null) {
                lifecycleListener.onVideoError(this, ERROR, 0);
            }
            return;
        }
        state = PLAYING;
        if (lifecycleListener != null) {
            lifecycleListener.onVideoStart();
        }
    }

    public void pauseVideo() {
        if (state == PLAYING) {
            state = PAUSED;
            if (lifecycleListener != null) {
                lifecycleListener.onVideoPause(false);
            }
        }
    }

    /** Resumes a paused video. */
    public void playVideo() {
        if (state == PAUSED) {
            state = PLAYING;
            if (lifecycleListener != null) {
                lifecycleListener.onVideoPlay();
            }
        }
    }

    public void closeVideo() {
        if (state != IDLE) {
            state = IDLE;
            if (lifecycleListener != null) {
                lifecycleListener.onVideoClose();
            }
        }
    }

    /** Ends the player for good; later calls on it do nothing. */
    public void destroy() {
        destroyed = true;
        state = IDLE;
        lifecycleListener = null;
        rootViewClickListener = null;
    }

    public static class Builder {
        private final Activity activity;
        private int width;
        private int height;
        private String videoUrl;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /** The stand-in player tracks nothing, so the adapter is not kept. */
        public Builder setIDWUserTrackAdapter(DWUserTrackAdapter adapter) {
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public AvInstance create() {
            return new AvInstance(activity, width, height, videoUrl);
        }
    }
}
