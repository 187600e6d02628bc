/*
 * Shows a video card with a title, a description and a cover image over a muted inline player.
 * Each bind destroys the previous AvInstance, builds a new one sized to the screen width by 150dp,
 * puts its view in video_frame and points the attach listener at it. When the item is visible the
 * player starts at once on wifi; otherwise the cover and start icon go back over it. Taps on the
 * cover start playback, taps on the player toggle pause and play, and a card tap opens the jump
 * page and stops the video. Detaching the view or the back key also destroys the player.
 */
package com.zenvelix.firststation.home.component;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.commonui.utils.UIDataTools;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.firststation.biz.dao.bean.JumpInfoBean;
import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.common.util.CommonUtils;
import com.zenvelix.firststation.common.util.OpenPageUtil;
import com.zenvelix.firststation.home.model.FirstHomeVideoViewModel;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.network.NetWorkUtils;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;
import com.taobao.trip.multimedia.avplayer.AvInstance;
import com.taobao.trip.multimedia.avplayer.adapter.DWUserTrackAdapter;
import com.taobao.trip.multimedia.avplayer.common.IDWRootViewClickListener;
import com.taobao.trip.multimedia.avplayer.common.IDWVideoLifecycleListener;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class FirstStationHomeVideoComponent extends FirstStationBaseItemComponent{

    /**
     * Activity taken from the view model on each bind; it builds the player and opens the jump
     * page.
     */
    TripBaseActivity activity;
    View rootView;
    TextView titleText;
    TextView descText;
    View titleImage;
    FrameLayout videoContainer;
    ZenvelixImageView bgImage;
    String videoUrl;
    AvInstance avInstance;
    /**
     * One listener object per component; bindView points it at the newest player and registers it
     * on the root view.
     */
    VideoOnAttachStateChangeListener attachListener = new VideoOnAttachStateChangeListener();
    /**
     * Model position used in click tracking.
     */
    int position;
    private int videoHeight;
    private int screenWidth;
    /**
     * True while the cover and start icon are expected in videoContainer; set false whenever a
     * cover tap or wifi autoplay removes both, and true again when the non-wifi path puts them
     * back.
     */
    private boolean overlayShown = true;
    ImageView startImage;

    @Override
    public void bindView(final Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel item, int i) {
        // Unregisters the listener from the previous bind so it is registered only once when it is
        // added again below.
        if (rootView != null && attachListener != null) {
            rootView.removeOnAttachStateChangeListener(attachListener);
        }
        FirstHomeVideoViewModel viewModel = (FirstHomeVideoViewModel)item;
        // The cast assumes the item is a FirstHomeVideoViewModel, which supplies the activity,
        // item info, position and visibility.
        activity = viewModel.mAct;
        final FirstStationHomeVO.FirstStationItemListBean tripItemInfo = viewModel.tripItemInfo;
        position = viewModel.position;
        // When the list is null or empty, the player gets no video URL.
        if (tripItemInfo.getVideoUrls() != null && tripItemInfo.getVideoUrls().size() != 0) {
            videoUrl = tripItemInfo.getVideoUrls().get(0);
        } else {
            videoUrl = null;
        }
        mUIBinderHelper.from(titleText.getId()).setText(tripItemInfo.getTitle()).from(descText.getId()).setText(tripItemInfo.getDesc());
        // With no picture URLs the cover keeps the image it had before.
        if (tripItemInfo.getPicUrls() != null && tripItemInfo.getPicUrls().size() > 0) {
            bgImage.setImageUrl(tripItemInfo.getPicUrls().get(0));
        }

        // The title image is hidden on every bind regardless of the item data.
        titleImage.setVisibility(View.GONE);

        // The player is as wide as the screen and 150dp tall, converted to pixels for the current
        // density.
        screenWidth = (int) UIUtils.getScreenWidth(mContext);
        videoHeight = UIDataTools.dip2px(mContext, 150f);
        AvInstance.Builder builder = new AvInstance.Builder(activity);
        builder.setWidth(screenWidth);
        builder.setHeight(videoHeight);
        builder.setIDWUserTrackAdapter(new DWUserTrackAdapter());
        builder.setVideoUrl(videoUrl);
        // A new player is built and muted on every bind; the one it replaces is destroyed.
        if (avInstance != null) {
            avInstance.destroy();
        }
        avInstance = builder.create();
        avInstance.mute(true);

        // The attach listener holds only a soft reference to this new player.
        attachListener.setAvInstance(avInstance);
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.video_frame);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)avInstance.getView().getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            avInstance.getView().setLayoutParams(layoutParams);
        }
        // Clears the view of the previous player so the frame holds only the new one.
        frameLayout.removeAllViews();
        // The player view is centred in the frame at its own size.
        frameLayout.addView(avInstance.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Registered after the player is built, so a later detach destroys the player from this
        // bind.
        rootView.addOnAttachStateChangeListener(attachListener);
        // A card tap opens the jump page, then stops playback: state 8 closes the video, any other
        // state pauses it, and the start icon is shown again.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenPageUtil.openPageByJumpInfo(activity, tripItemInfo.getJumpInfo());
                if (avInstance.getVideoState() == 8) {
                    avInstance.closeVideo();
                } else {
                    avInstance.pauseVideo();
                }
                addStartImage();
            }
        });

        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged when there is jump info. Tapping the cover starts playback
                // and takes both overlay views off the video.
                if (tripItemInfo.getJumpInfo() != null) {
                    trackItemClick(tripItemInfo.getJumpInfo().getParams(), v, position);
                }
                avInstance.start();
                videoContainer.removeView(bgImage);
                videoContainer.removeView(startImage);
                overlayShown = false;
            }
        });

        // The network type is read once per bind and decides autoplay only when the item is
        // visible; a hidden item gets its video closed.
        boolean isWifi = "wifi".equals(NetWorkUtils.getNetConnType(mContext));
        if (!viewModel.isVisible) {
            avInstance.closeVideo();
        } else {

            // On wifi both overlay views come off and playback starts at once.
            if (isWifi) {
                videoContainer.removeView(bgImage);
                videoContainer.removeView(startImage);
                avInstance.start();
                overlayShown = false;
            } else {
                // The overlay is restored only after it was removed and the cover is not in the
                // container. A start icon left by a pause is taken off first, so it goes back above
                // the cover. Adding a view that already has a parent throws IllegalStateException.
                if (!overlayShown && (videoContainer.findViewById(bgImage.getId()) == null)){
                    removeStartImage();
                    videoContainer.addView(bgImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    videoContainer.addView(startImage, params);
                    overlayShown = true;
                }
            }
        }

        // Keeps the player silent and looping on wifi; the other callbacks do nothing.
        avInstance.setVideoLifecycleListener(new IDWVideoLifecycleListener() {
            @Override
            public void onVideoPrepared(Object player) {

            }

            @Override
            public void onVideoStart() {
                // Muting again on each start keeps every restart silent, not only the first
                // playback.
                avInstance.mute(true);
            }

            @Override
            public void onVideoPause(boolean fromUser) {

            }

            @Override
            public void onVideoPlay() {

            }

            @Override
            public void onVideoSeekTo(int position) {

            }

            @Override
            public void onVideoError(Object player, int what, int extra) {

            }

            @Override
            public void onVideoInfo(Object player, int what, int extra) {

            }

            @Override
            public void onVideoComplete() {
                // The network is checked again at completion, so the video loops only while the
                // device is on wifi at that moment.
                if ("wifi".equals(NetWorkUtils.getNetConnType(mContext))) {
                    avInstance.start();
                }
            }

            @Override
            public void onVideoClose() {

            }

            @Override
            public void onVideoPreFullScreen() {

            }

            @Override
            public void onVideoFullScreen() {

            }

            @Override
            public void onVideoPreNormalScreen() {

            }

            @Override
            public void onVideoNormalScreen() {

            }

            @Override
            public void onVideoProgressChanged(int position, int buffer, int duration) {

            }
        });

        // Player taps: state 1 pauses and shows the start icon, state 2 resumes and hides it, and
        // any other state starts playback and hides it.
        avInstance.setRootViewClickListener(new IDWRootViewClickListener() {
            @Override
            public boolean hook() {
                int videoState = avInstance.getVideoState();
                if (videoState == 1) {
                    avInstance.pauseVideo();
                    addStartImage();
                } else if (videoState == 2) {
                    avInstance.playVideo();
                    removeStartImage();
                } else {
                    avInstance.start();
                    removeStartImage();
                }
                return false;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_home_video_component;
    }

    /**
     * Looks up the views once per created item view; bindView uses them without null checks, so
     * this must run before any bind.
     */
    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        this.rootView = itemView;
        videoContainer = (FrameLayout)rootView.findViewById(R.id.video_container);
        bgImage = (ZenvelixImageView)rootView.findViewById(R.id.video_bg_image);
        startImage = (ImageView)rootView.findViewById(R.id.video_start_image);
        titleText = (TextView) rootView.findViewById(R.id.firststation_fhs_title_txt);
        descText = (TextView) rootView.findViewById(R.id.firststation_fhs_title_desc);
        titleImage = (ImageView) rootView.findViewById(R.id.firststation_fhs_title_img);

        // The root must be focusable and focused for its key listener to receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener( new View.OnKeyListener(){

            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Back destroys the player; returning false leaves the event unconsumed, so normal
                // back handling still runs.
                if( keyCode == KeyEvent.KEYCODE_BACK ){
                    avInstance.destroy();
                }
                return false;
            }

        } );
    }

    /**
     * Adds the start icon centred over the video only when videoContainer holds no view with its
     * id, so repeated calls add it once.
     */
    private void addStartImage() {
        if (videoContainer.findViewById(startImage.getId()) == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            videoContainer.addView(startImage, params);
        }
    }

    /**
     * Removes the start icon only when the container holds it, so a call with no icon shown does
     * nothing.
     */
    private void removeStartImage() {
        if (videoContainer.findViewById(startImage.getId()) != null) {
            videoContainer.removeView(startImage);
        }
    }

    /**
     * Logs Go_ContentDetail with the jump item and content ids when params exist, or with an empty
     * map otherwise; position 2 gives the span 181.8759632.itemCard.2.
     */
    private void trackItemClick(JumpInfoBean.ParamsBean params, View target, int position) {
        Map<String, String> utParamsMap = new HashMap<>();
        if (params != null) {
            utParamsMap.put("ItemId", params.getItemId());
            utParamsMap.put("ContentId", params.getContentId());
        }
        CommonUtils.trackNewFirstHomeClick(target, "Go_ContentDetail", utParamsMap, "181.8759632.itemCard." + Integer.toString(position));
    }

    /**
     * Destroys the current player and unregisters the attach listener when the item view leaves
     * the window, then lets the base class finish.
     */
    @Override
    public void onViewDetachedFromWindow() {
        if (avInstance != null) {
            avInstance.destroy();
        }
        if (rootView != null) {
            rootView.removeOnAttachStateChangeListener(attachListener);
        }
        super.onViewDetachedFromWindow();
    }

    /**
     * Destroys the player it points at when the view it is registered on detaches, then
     * unregisters itself, so each registration fires at most once.
     */
    public static class VideoOnAttachStateChangeListener implements View.OnAttachStateChangeListener {

        /**
         * Soft reference, so this listener alone does not keep the player reachable; once it is
         * cleared, a detach destroys nothing.
         */
        SoftReference<AvInstance> avInstanceRef;
        /**
         * Replaces the reference on every bind, so only the latest player is destroyed on detach.
         */
        public void setAvInstance(AvInstance instance) {
            avInstanceRef = new SoftReference<AvInstance>(instance);
        }

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (avInstanceRef != null && avInstanceRef.get() != null) {
                avInstanceRef.get().destroy();
            }
            v.removeOnAttachStateChangeListener(this);
        }
    }

}
