/*
 * Static helpers for a UI layer. They cover unit conversion, a display-width count, theme
 * attribute lookup, opening image and video pages through TripBaseFragment, clipboard copy, click
 * tracking and building jump URLs. Every preference helper reads or writes the private "flight"
 * file, under keys new_user_813, do_like_count and operate_dictionary. isNewUser keeps a
 * process-wide cache in two static fields. resetNewUserFlag writes only the preference and leaves
 * that cache as it is.
 */
package com.zenvelix.firststation.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenvelix.commonui.photobrowser.bean.ZenvelixPhotoBrowserBean;
import com.zenvelix.commonui.photobrowser.utils.ZenvelixPhotoBrowserBundleUtils;
import com.zenvelix.commonui.photobrowser.utils.ZenvelixPhotoBrowserUtils;
import com.zenvelix.firststation.common.model.TripJumpInfo;
import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.taobao.statistic.CT;
import com.taobao.trip.common.api.ImageUtils;
import com.taobao.trip.common.api.TripUserTrack;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.util.StringUtils;
import com.taobao.trip.common.util.TLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Utils {
    public static final int PROFILE_LARGE_SIZE = 160;
    public static final int PROFILE_NORMAL_SIZE = 60;
    public static final int LARGE_PROFILE_SIZE = 160;
    public static final int THUMB_SINGLE_SIZE = 180;
    public static final int THUMB_SINGLE_WIFI_SIZE = 200;
    public static final int THUMB_NORMAL_SIZE = 140;
    public static final int THUMB_WIFI_SIZE = 160;

    public static int getBitmapMaxWidthAndMaxHeight() {
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        if (maxTextureSize[0] == 0) {
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        }

        return 2048;
    }

    public static int getAppHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.height();
    }

    public static int dip2px(Context context, final int dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5);
    }

    public static int px2dip(Context context, final int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds the same way in the other direction. For example, 100 px at density 3.0 gives
        // 33.33 + 0.5 = 33.83, which becomes 33.
        return (int) (pxValue / scale + 0.5);
    }

    public static float sp2px(Context context, int spValue) {
        // The result is an unrounded float, and it follows the user's font scale as well as
        // density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Counts width in full-width units: a character inside the regex range counts as 2 halves, any
     * other character counts as 1, and an odd total is rounded up. For "ab" followed by one
     * in-range character, that is 1 + 1 + 2 = 4 halves, which gives 2. For "abc", it is 3 halves,
     * which gives 2.
     */
    public static int length(String s) {
        int valueLength = 0;
        String chinese = "[Α-￥]";

        for(int i = 0; i < s.length(); ++i) {
            // Takes each char as a one-character string so it can be tested against the
            // single-character class.
            String temp = s.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 2;
            } else {
                ++valueLength;
            }
        }

        if ((valueLength % 2) > 0) {
            return valueLength / 2 + 1;
        } else {
            return valueLength / 2;
        }
    }

    public static boolean isIntentSafe(Activity context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packageManager = context.getPackageManager();
        // Flags of 0 add no MATCH_DEFAULT_ONLY filter. The result is true as soon as any activity
        // matches the VIEW intent.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return activities.size() > 0;
    }

    public static boolean isIntentSafe(Activity context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return activities.size() > 0;
    }

    public static boolean isGooglePlaySafe(Activity context) {
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.gms");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // Binding the intent to one package means the result is true only when that store app can
        // handle this details link.
        intent.setPackage("com.android.vending");
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return activities.size() > 0;
    }

    public static Drawable resolveDrawable(Context context, @AttrRes int resID) {
        return resolveDrawable(context, resID, null);
    }

    public static Drawable resolveDrawable(Context context, @AttrRes int resID, Drawable def) {
        // Resolves a single attribute, so its value is at index 0 of the TypedArray.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{resID});

        Drawable resolved;
        try {
            Drawable d = attributes.getDrawable(0);
            // def is used when the attribute is unset or does not resolve to a drawable.
            resolved = d != null ? d : def;
        } finally {
            attributes.recycle();
        }

        return resolved;
    }

    public static int resolveColor(Context context, @AttrRes int resID, int def) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{resID});

        int color;
        try {
            // getColor falls back to def when the theme does not define the attribute.
            color = attributes.getColor(0, def);
        } finally {
            attributes.recycle();
        }

        return color;
    }

    public static void openScalePicPage(ImageView picView, String largeUrl, String thumbUrl, TripBaseFragment fragment) {
        ArrayList<ZenvelixPhotoBrowserBean> dataBeans = new ArrayList<>();
        // Opens the browser on a one-item list at index 0. The bean holds the view's on-screen
        // position and size, which the browser uses as its entry animation's starting frame.
        dataBeans.add(genPhotoBrowserBean(picView, largeUrl, thumbUrl, fragment.getContext()));
        ZenvelixPhotoBrowserBundleUtils params = new ZenvelixPhotoBrowserBundleUtils();
        Bundle intentBundle = params.setLargePicTop(true).setAdjustWidthHeight(true).setIndex(0).setPageName("firststation").setDataBean(dataBeans).setTranslucent(true).create();

        try {
            // The translucent flag is added after create() has built the bundle, and only the page
            // opening is guarded against OutOfMemoryError.
            intentBundle.putBoolean("window.translucent", true);
            fragment.openPage("zenvelix_commonui_photobrowser", intentBundle, TripBaseFragment.Anim.none);
        } catch (OutOfMemoryError e) {
            TLog.e("openpic","点击图片放大内存溢出");
        }

    }

    public static void openScalePicPage(int selectedPosition, List<String> urls, List<String> thumbUrls, String commonString, TripBaseFragment fragment, boolean wrapScreen) {
        // Nothing opens when urls is null or empty. thumbUrls must be non-null because it is
        // converted to an array without a check.
        if (urls != null && urls.size() >= 1) {
            Bundle args = new Bundle();
            args.putBoolean("cansave", true);
            args.putBoolean("from_vacation", true);
            args.putStringArray("urls", urls.toArray(new String[urls.size()]));
            args.putStringArray("thumb_urls", thumbUrls.toArray(new String[thumbUrls.size()]));
            args.putString("title", "");
            args.putInt("selected_position", selectedPosition);
            // The "wrapscreenwidth" key is set to true only when wrapScreen is false; otherwise it
            // is left absent.
            if (!wrapScreen) {
                args.putBoolean("wrapscreenwidth", true);
            }

            args.putString("pageName", commonString);

            try {
                args.putBoolean("window.translucent", true);
                fragment.openPage("community_scale_image", args, TripBaseFragment.Anim.none);
            } catch (OutOfMemoryError e) {
                TLog.e("openpic", "点击图片放大内存溢出");
            }
        }

    }

    public static void playVideo(TripBaseFragment fragment, String fname, String key) {
        Intent intent = new Intent();
        // Blank values are left out of the intent rather than stored as empty extras.
        if (!StringUtils.isBlank(fname)) {
            intent.putExtra("path", fname);
        }

        if (!StringUtils.isBlank(key)) {
            intent.putExtra("key", key);
        }

        // Starts the player activity by explicit class name within the fragment's activity
        // package.
        intent.setClassName(fragment.getActivity(), "com.taobao.trip.multimedia.oss.MultimediaPlayOssActivity");
        fragment.startActivity(intent);
    }

    public static void playNetVideo(TripBaseFragment fragment, String url) {
        Bundle param = new Bundle();
        param.putString("url", url);
        // Skips opening when the fragment has no activity or its activity is finishing.
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.openPage("multimedia_avplayer_portrait", param, null);
        }

    }

    public static void playVrVideo(TripBaseFragment fragment, Bundle param) {
        // Only fragment and activity presence are checked here, and param is forwarded as given.
        if (fragment != null && fragment.getActivity() != null) {
            fragment.openPage(true, "multimedia_panorama_video", param, null);
        }

    }

    public static String getProfileUrl(Context context, String url, int size) {
        String orgUrl = url;
        // Rewrites only URLs that begin with "http", which covers https, and that lack at least
        // one of "&width" and "&height". The CDN URL is requested as a size by size square.
        if (!TextUtils.isEmpty(url) && url.startsWith("http") && (!url.contains("&width") || !url.contains("&height"))) {
            orgUrl = ImageUtils.getBestCdnUrl(url, size, size);
        }

        return orgUrl;
    }

    public static String getThumbUrl(String url, int thumbSize) {
        // The WebP suffix is appended after whatever URL the CDN helper returns.
        return CdnXzImageUtils.getBestXZCdnUrl(url, thumbSize, thumbSize) + DisConstants.IMAGE_URL_WEBP_SUFFIX;
    }

    public static String getThumbUrl(String url, int width, int height) {
        return CdnXzImageUtils.getBestXZCdnUrl(url, width, height) + DisConstants.IMAGE_URL_WEBP_SUFFIX;
    }

    public static void resetNewUserFlag(Context context) {
        if (context != null) {
            context.getSharedPreferences("flight", Context.MODE_PRIVATE).edit().putBoolean("new_user_813", false).apply();
        }

    }

    private static boolean cachedNewUser = false;
    private static boolean newUserLoaded = false;

    public static boolean isNewUser(Context context) {
        if (context != null) {
            if(newUserLoaded){
                return cachedNewUser;
            }
            newUserLoaded = true;
            // A missing new_user_813 preference counts as a new user. The value read here is
            // cached and returned on later calls without reading the preferences again.
            cachedNewUser = context.getSharedPreferences("flight", Context.MODE_PRIVATE).getBoolean("new_user_813", true);
            return cachedNewUser;
        } else {
            return false;
        }
    }

    public static void setNewUserCount(Context context, int count) {
        if (context != null) {
            context.getSharedPreferences("flight", Context.MODE_PRIVATE).edit().putInt("do_like_count", count).apply();
        }

    }

    public static int getNewUserCount(Context context) {
        return context != null ? context.getSharedPreferences("flight", Context.MODE_PRIVATE).getInt("do_like_count", 0) : 0;
    }

    public static void saveOperDic(Context context, String operDic) {
        if (context != null) {
            context.getSharedPreferences("flight", Context.MODE_PRIVATE).edit().putString("operate_dictionary", operDic).apply();
        }

    }

    public static String getOperDic(Context context) {
        // A null context gives null, while a missing key gives "".
        return context == null ? null : context.getSharedPreferences("flight", Context.MODE_PRIVATE).getString("operate_dictionary", "");
    }

    /**
     * Scale peaks at scaleDelta halfway through and returns to 1. Rotation swings by ±3 ×
     * shakeFactor degrees from 10% to 90%, then settles at 0. The first tilt is held from 10% to
     * 20% because two keyframes share its value.
     */
    public static ObjectAnimator tada(View view, float shakeFactor, float scaleDelta) {
        // Returns the animator without starting it, so the caller must call start(). Both scale
        // axes share the same keyframes, so the view grows evenly over the 1000 ms run.
        return ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{PropertyValuesHolder.ofKeyframe("scaleX", new Keyframe[]{Keyframe.ofFloat(0.0F, 1.0F), Keyframe.ofFloat(0.5F, 1.0F * scaleDelta), Keyframe.ofFloat(1.0F, 1.0F)}), PropertyValuesHolder.ofKeyframe("scaleY", new Keyframe[]{Keyframe.ofFloat(0.0F, 1.0F), Keyframe.ofFloat(0.5F, 1.0F * scaleDelta), Keyframe.ofFloat(1.0F, 1.0F)}), PropertyValuesHolder.ofKeyframe("rotation", new Keyframe[]{Keyframe.ofFloat(0.0F, 0.0F), Keyframe.ofFloat(0.1F, -3.0F * shakeFactor), Keyframe.ofFloat(0.2F, -3.0F * shakeFactor), Keyframe.ofFloat(0.3F, 3.0F * shakeFactor), Keyframe.ofFloat(0.4F, -3.0F * shakeFactor), Keyframe.ofFloat(0.5F, 3.0F * shakeFactor), Keyframe.ofFloat(0.6F, -3.0F * shakeFactor), Keyframe.ofFloat(0.7F, 3.0F * shakeFactor), Keyframe.ofFloat(0.8F, -3.0F * shakeFactor), Keyframe.ofFloat(0.9F, 3.0F * shakeFactor), Keyframe.ofFloat(1.0F, 0.0F)})}).setDuration(1000L);
    }

    public static void userTrackButton(String pageName, String args) {
        // Reports a click of type Button on the named page, with args passed through unchanged.
        TripUserTrack.getInstance().trackCtrlClickedOnPage(pageName, CT.Button, args);
    }

    public static void userTrackButton(View view, String pageName, Map properties, String ctrlName) {
        TripUserTrack.getInstance().uploadClickProps(view, pageName, properties, ctrlName);
    }

    @SuppressLint({"NewApi"})
    public static void copyStr(Context context, String text) {
        // Up to Honeycomb, the older text-only android.text.ClipboardManager is used. Later
        // versions set a ClipData whose label and content are both text.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(text);
        } else {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(text, text));
        }

        // The toast is shown after the copy on both branches.
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * 拼接跳转链接url
     * @param tripJumpInfo 跳转对象
     * @return jumpUrl 跳转链接
     */
    public static String getJumpUrl(TripJumpInfo tripJumpInfo) {
        String jumpUrl = "";
        if(tripJumpInfo != null) {
            // Checked in order: a native page without params, a native page with params, then the
            // H5 URL. A native flag with an empty page name falls through to the H5 URL, and the
            // result is "" when nothing matches.
            if (tripJumpInfo.isJumpNative() && !TextUtils.isEmpty(tripJumpInfo.getPageName()) && tripJumpInfo.getParams() == null) {
                jumpUrl = "page://" + tripJumpInfo.getPageName();
            } else if (tripJumpInfo.isJumpNative() && !TextUtils.isEmpty(tripJumpInfo.getPageName()) && tripJumpInfo.getParams() != null) {
                jumpUrl = "page://" + tripJumpInfo.getPageName() + "?params=" + JSON.toJSONString(tripJumpInfo.getParams());
            } else if (!TextUtils.isEmpty(tripJumpInfo.getJumpH5Url())) {
                jumpUrl = tripJumpInfo.getJumpH5Url();
            }
        }
        return jumpUrl;
    }

    /**
     * 生成图片预览对象
     * @param imageView 点击的imageView
     * @param largeUrl 大图片链接
     * @param thumbUrl 缩略图链接
     * @param context 上下文对象
     * @return ZenvelixPhotoBrowserBean 放图进入时的动画需要的参数对象
     */
    public static ZenvelixPhotoBrowserBean genPhotoBrowserBean(ImageView imageView, String largeUrl,String thumbUrl, Context context){
        ZenvelixPhotoBrowserBean dataBean = new ZenvelixPhotoBrowserBean();
        dataBean.url = largeUrl;
        dataBean.thumbnailUrl = thumbUrl;
        int[] location = ZenvelixPhotoBrowserUtils.getLeftAndTop(imageView, context);
        dataBean.left = location[0];
        dataBean.top = location[1];
        // These are the view's current measured sizes, so they are 0 if the view has not yet been
        // laid out.
        dataBean.height = imageView.getHeight();
        dataBean.width = imageView.getWidth();
        return dataBean;
    }
}
