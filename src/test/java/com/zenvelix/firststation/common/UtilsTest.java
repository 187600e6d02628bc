/*
 * Checks the app's shared helpers, one area per test. The areas are CDN size suffixes, length and
 * unit conversion, intent and theme lookups, preference-backed flags with the clipboard and a
 * shake animation, jump urls with the page opener, photo and video openers, UiHelper setters, and
 * url parameter parsing. Page-opening calls run from a TripBaseFragment added to a
 * FragmentActivity. Their effects are read back as the next started Intent, or as lines logged
 * under PageHelper when the target page isn't registered.
 */
package com.zenvelix.firststation.common;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nineoldandroids.animation.ObjectAnimator;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.zenvelix.R;
import com.zenvelix.firststation.AppTest;
import com.zenvelix.firststation.common.model.TripJumpInfo;
import com.zenvelix.firststation.common.util.CdnXzImageUtils;
import com.zenvelix.firststation.common.util.OpenPageUtil;
import com.zenvelix.firststation.common.util.ScreenUtils;
import com.zenvelix.firststation.common.util.UiHelper;
import com.zenvelix.firststation.common.util.UrlParamsDecodeUtils;
import com.zenvelix.firststation.common.util.Utils;
import com.zenvelix.firststation.detail.FirstStationDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UtilsTest extends AppTest {

    /** The best CDN suffix: exact size, the next size up (proportional "xz" first), over the max, invalid sizes. */
    @Test
    public void cdnSuffixFitsTheRequestedSize() {
        // A size that matches a listed one exactly keeps it, with the proportional xz suffix.
        assertEquals("_100x100xz", CdnXzImageUtils.getBestCdnXzSizeSuffix(100, 100));
        // 105 has no exact size, so the next larger one, 110, is chosen.
        assertEquals("_110x110xz", CdnXzImageUtils.getBestCdnXzSizeSuffix(105, 105));
        // 150 goes up to 152, again with xz.
        assertEquals("_152x152xz", CdnXzImageUtils.getBestCdnXzSizeSuffix(150, 150));
        // At 2000 the next size up is 2200, and it comes without xz, so that size has only the
        // plain form.
        assertEquals("_2200x2200", CdnXzImageUtils.getBestCdnXzSizeSuffix(2000, 2000));
        // Above the largest size no suffix is added at all.
        assertEquals("", CdnXzImageUtils.getBestCdnXzSizeSuffix(3000, 3000));
        // A zero width gives "" even with a valid height.
        assertEquals("", CdnXzImageUtils.getBestCdnXzSizeSuffix(0, 100));
        assertEquals("https://img.example.com/a.jpg_100x100xz", CdnXzImageUtils.getBestXZCdnUrl("https://img.example.com/a.jpg", 100, 100));
        // getThumbUrl uses one size for both sides and adds "_.webp" after the suffix.
        assertEquals("https://img.example.com/a.jpg_110x110xz_.webp", Utils.getThumbUrl("https://img.example.com/a.jpg", 105));
    }

    /** Display lengths count wide characters double, and dp/sp/px convert with rounding at the screen density. */
    @Test
    @Config(qualifiers = "+hdpi")
    public void lengthsAndUnitsConvert() {
        // The results fit a count where a wide character is 2 and a narrow one 1, halved and
        // rounded up. "ab中" is 4 giving 2, "abc" is 3 giving 2, and "中文" is 4 giving 2.
        assertEquals(2, Utils.length("ab中"));
        assertEquals(2, Utils.length("abc"));
        assertEquals(2, Utils.length("中文"));
        // 3dp times 1.5 is 4.5, rounded to 5px. 5px back is 3.33, rounded to 3dp.
        assertEquals(5, Utils.dip2px(app, 3));
        assertEquals(3, Utils.px2dip(app, 5));
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, app.getResources().getDisplayMetrics()), Utils.sp2px(app, 10), 0.01f);
        // 10sp at hdpi with the default font scale is 15px, not rounded.
        assertEquals(15f, Utils.sp2px(app, 10), 0.01f);
        // pxToDp also returns 3 exactly for 5px, not 3.33.
        assertEquals(3f, ScreenUtils.pxToDp(app, 5), 0f);
    }

    /** Intent checks see which activities can open a link or intent; theme attributes resolve, with defaults when missing. */
    @Test
    public void intentChecksAndThemeAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri link = Uri.parse("https://example.com/firststation/page");
        // No activity handles the https link until one is registered with a VIEW filter for that
        // scheme.
        assertFalse(Utils.isIntentSafe(activity, link));
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        assertTrue(Utils.isIntentSafe(activity, link));
        // An explicit intent to a declared activity resolves; one to an undeclared class does not.
        assertTrue(Utils.isIntentSafe(activity, new Intent().setClassName(app, FirstStationDetailActivity.class.getName())));
        assertFalse(Utils.isIntentSafe(activity, new Intent().setClassName(app, "com.zenvelix.Missing")));
        assertFalse(Utils.isGooglePlaySafe(activity));

        TypedValue foreground = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorForeground, foreground, true);
        // resolveColor returns the theme's value when the attribute resolves. signstyle isn't set
        // in the activity theme, so the default 0x123 comes back.
        assertEquals(foreground.data, Utils.resolveColor(activity, android.R.attr.colorForeground, 0x123));
        assertEquals(0x123, Utils.resolveColor(activity, R.attr.signstyle, 0x123));
        assertNotNull(Utils.resolveDrawable(activity, android.R.attr.windowBackground));
        Drawable fallback = new ColorDrawable(Color.RED);
        // When the attribute doesn't resolve, the fallback drawable is returned itself, not a
        // copy.
        assertSame(fallback, Utils.resolveDrawable(activity, R.attr.signstyle, fallback));
        // Without a fallback, a missing attribute gives null.
        assertNull(Utils.resolveDrawable(activity, R.attr.signstyle));
    }

    /** New-user flag (read once, then kept), like counter and operation dictionary are kept in preferences; text is copied with a toast; the shake animation runs. */
    @Test
    public void preferencesClipboardAndShake() {
        // The first isNewUser answer is kept. After resetNewUserFlag writes false to new_user_813
        // in the "flight" preferences, isNewUser still returns true.
        assertTrue(Utils.isNewUser(app));
        Utils.resetNewUserFlag(app);
        assertFalse(app.getSharedPreferences("flight", Context.MODE_PRIVATE).getBoolean("new_user_813", true));
        assertTrue(Utils.isNewUser(app));
        // A null context gives false, 0 and null from the three readers instead of throwing.
        assertFalse(Utils.isNewUser(null));
        Utils.setNewUserCount(app, 3);
        assertEquals(3, Utils.getNewUserCount(app));
        assertEquals(0, Utils.getNewUserCount(null));
        // Before any save the operation dictionary reads as "". null comes only with a null
        // context.
        assertEquals("", Utils.getOperDic(app));
        Utils.saveOperDic(app, "{\"like\":1}");
        assertEquals("{\"like\":1}", Utils.getOperDic(app));
        assertNull(Utils.getOperDic(null));

        // copyStr puts the text on the system clipboard and shows the "已复制" toast.
        Utils.copyStr(app, "订单号123");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("订单号123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        View view = new View(app);
        ObjectAnimator shake = Utils.tada(view, 2f, 1.2f);
        // The whole shake runs for 1000ms.
        assertEquals(1000L, shake.getDuration());
        shake.start();
        // Halfway through, the view is scaled to about 1.2 on both axes and turned at most 6
        // degrees. After the run, scale and rotation are back at 1 and 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1.2f, view.getScaleX(), 0.05f);
        assertEquals(1.2f, view.getScaleY(), 0.05f);
        assertTrue(Math.abs(view.getRotation()) <= 6f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1f, view.getScaleX(), 0f);
        assertEquals(0f, view.getRotation(), 0f);
    }

    private TripBaseFragment hostedFragment() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TripBaseFragment fragment = new TripBaseFragment();
        // commitNow adds the fragment at once, so it is attached before any opener uses it.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();
        return fragment;
    }

    /** Jump urls from TripJumpInfo (native with or without params, h5), opened through the app's page opener. */
    @Test
    public void jumpUrlsFromTripJumpInfoOpenTheirPage() {
        TripBaseFragment fragment = hostedFragment();
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", "5001");
        params.put("contentId", "1001");
        TripJumpInfo jump = new TripJumpInfo();
        jump.setJumpNative(true);
        jump.setPageName("first_station_detail");
        jump.setParams(params);
        // An h5 url set alongside a native page is ignored while the page name is non-empty.
        jump.setJumpH5Url("https://example.com/firststation/other");
        String url = Utils.getJumpUrl(jump);
        String prefix = "page://first_station_detail?params=";
        assertTrue(url, url.startsWith(prefix));
        JSONObject sent = JSON.parseObject(url.substring(prefix.length()));
        assertEquals("5001", sent.getString("itemId"));
        OpenPageUtil.openValidUrl(fragment, url);
        Intent detail = nextStarted();
        assertEquals(FirstStationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5001", detail.getStringExtra("itemId"));
        assertEquals("1001", detail.getStringExtra("contentId"));

        jump.setParams(null);
        assertEquals("page://first_station_detail", Utils.getJumpUrl(jump));
        // With an empty page name and jumpNative still true, the link falls back to the h5 url.
        jump.setPageName("");
        assertEquals("https://example.com/firststation/other", Utils.getJumpUrl(jump));
        // An https url opens as an ACTION_VIEW intent with the url as its data.
        OpenPageUtil.openValidUrl(fragment, Utils.getJumpUrl(jump));
        Intent web = nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/firststation/other", web.getDataString());
        jump.setJumpNative(false);
        jump.setJumpH5Url(null);
        // Not native with no h5 url gives "", as does a null jump.
        assertEquals("", Utils.getJumpUrl(jump));
        assertEquals("", Utils.getJumpUrl(null));
    }

    /** Photo-browser and video openers hand their pages to the host: unregistered ones are logged, the player activity starts. */
    @Test
    public void photoAndVideoOpenersHandOverToTheHost() {
        TripBaseFragment fragment = hostedFragment();
        ImageView picture = new ImageView(app);
        Utils.openScalePicPage(picture, "https://img.example.com/big.jpg", "https://img.example.com/thumb.jpg", fragment);
        Utils.openScalePicPage(1, Arrays.asList("u0", "u1"), Arrays.asList("t0", "t1"), "Page_detail", fragment, false);
        // The call with empty url lists opens nothing, so five calls log only four pages.
        Utils.openScalePicPage(0, Collections.<String>emptyList(), Collections.<String>emptyList(), "Page_detail", fragment, true);
        Utils.playNetVideo(fragment, "https://video.example.com/a.mp4");
        Bundle vr = new Bundle();
        vr.putString("url", "https://video.example.com/vr.mp4");
        Utils.playVrVideo(fragment, vr);
        // Pages not registered here are only logged by PageHelper, with their parameters, and
        // start no activity, so nextStarted is null afterwards.
        List<String> pages = logged("PageHelper");
        assertEquals(pages.toString(), 4, pages.size());
        assertTrue(pages.get(0), pages.get(0).contains("page zenvelix_commonui_photobrowser is not registered")
                && pages.get(0).contains("window.translucent=true") && pages.get(0).contains("pageName=firststation"));
        assertTrue(pages.get(1), pages.get(1).contains("page community_scale_image is not registered")
                && pages.get(1).contains("selected_position=1") && pages.get(1).contains("wrapscreenwidth=true")
                && pages.get(1).contains("pageName=Page_detail"));
        assertTrue(pages.get(2), pages.get(2).contains("page multimedia_avplayer_portrait is not registered")
                && pages.get(2).contains("url=https://video.example.com/a.mp4"));
        assertTrue(pages.get(3), pages.get(3).contains("page multimedia_panorama_video is not registered")
                && pages.get(3).contains("vr.mp4"));
        assertNull(nextStarted());

        // playVideo starts its player activity directly, and the empty key is left out of the
        // extras.
        Utils.playVideo(fragment, "/sdcard/a.mp4", "");
        Intent player = nextStarted();
        assertEquals("com.taobao.trip.multimedia.oss.MultimediaPlayOssActivity", player.getComponent().getClassName());
        assertEquals("/sdcard/a.mp4", player.getStringExtra("path"));
        assertFalse(player.hasExtra("key"));
    }

    /** UiHelper shows text (hidden when empty) with its colour, html, resource images, icon glyphs and image urls. */
    @Test
    public void uiHelperSettersShowOrHide() {
        TextView text = new TextView(app);
        // setText returns whether anything was shown and hides the view on empty text.
        assertFalse(UiHelper.setText(text, ""));
        assertEquals(View.GONE, text.getVisibility());
        assertTrue(UiHelper.setText(text, "东京"));
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("东京", text.getText().toString());
        text.setTextColor(Color.RED);
        // With colour 0 the red set earlier stays. With Color.BLUE below, the new colour is
        // applied.
        assertTrue(UiHelper.setText(text, "大阪", 0, true));
        assertEquals(Color.RED, text.getCurrentTextColor());
        UiHelper.setText(text, "京都", Color.BLUE, false);
        assertEquals(Color.BLUE, text.getCurrentTextColor());

        // boldText wraps the text in markup that setHtmlText turns into one StyleSpan; empty text
        // gives "" with no markup.
        assertTrue(UiHelper.setHtmlText(text, UiHelper.boldText("粗体")));
        Spanned html = (Spanned) text.getText();
        assertEquals("粗体", html.toString());
        assertEquals(1, html.getSpans(0, html.length(), StyleSpan.class).length);
        assertEquals("", UiHelper.boldText(""));

        ImageView image = new ImageView(app);
        UiHelper.setImage(image, R.drawable.firststation_img_default_big);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        // Resource id 0 hides the image.
        UiHelper.setImage(image, 0);
        assertEquals(View.GONE, image.getVisibility());

        IconFontTextView icon = new IconFontTextView(app, null);
        UiHelper.setIconFont(app, icon, R.string.icon_shoucang, Color.GREEN);
        // The icon_shoucang string renders as the "♥" glyph in the given colour.
        assertEquals("♥", icon.getText().toString());
        assertEquals(Color.GREEN, icon.getCurrentTextColor());
        UiHelper.setIconFont(app, icon, 0);
        assertEquals(View.GONE, icon.getVisibility());

        // A scheme-relative url gets http: in front, a full url is kept, and null gives "".
        assertEquals("http://img.example.com/a.png", UiHelper.getValidImageUrl("//img.example.com/a.png"));
        assertEquals("https://img.example.com/a.png", UiHelper.getValidImageUrl("https://img.example.com/a.png"));
        assertEquals("", UiHelper.getValidImageUrl(null));
    }

    /** Query parameters from a url, an Intent's "url" extra and a Bundle; _wx_tpl's own query is merged in; bad urls give an empty map. */
    @Test
    public void urlParamsFromUrlIntentAndBundle() throws Exception {
        // Values are percent-decoded, so city comes out as 杭州.
        Map<String, String> plain = UrlParamsDecodeUtils.parseParams("https://m.example.com/home?tabTitle=NEARBY&city=%E6%9D%AD%E5%B7%9E");
        assertEquals("NEARBY", plain.get("tabTitle"));
        assertEquals("杭州", plain.get("city"));
        assertEquals(2, plain.size());

        String tpl = "https://m.example.com/tpl?city=" + java.net.URLEncoder.encode("苏州", "UTF-8") + "&tabId=OVERSEAS";
        String url = "https://m.example.com/home?city=HZ&from=push&_wx_tpl=" + java.net.URLEncoder.encode(tpl, "UTF-8");
        // From an Intent, the "url" extra is parsed. _wx_tpl is decoded and its own query merged
        // in: its 苏州 overrides the outer city=HZ and adds tabId. The outer from and the _wx_tpl
        // entry itself stay.
        Map<String, String> merged = UrlParamsDecodeUtils.parseParams(new Intent().putExtra("url", url));
        assertEquals("苏州", merged.get("city"));
        assertEquals("OVERSEAS", merged.get("tabId"));
        assertEquals("push", merged.get("from"));
        assertEquals(tpl, merged.get("_wx_tpl"));

        Bundle bundle = new Bundle();
        bundle.putString("url", "https://m.example.com/home?from=bundle&_wx_tpl=notaurl");
        // A _wx_tpl that isn't a url adds nothing, so the map holds only from and _wx_tpl.
        Map<String, String> badTpl = UrlParamsDecodeUtils.parseParams(bundle);
        assertEquals("bundle", badTpl.get("from"));
        assertEquals(2, badTpl.size());

        // Text that isn't a url, or a url with no query, gives an empty map, not null.
        assertTrue(UrlParamsDecodeUtils.parseParams("not a url").isEmpty());
        assertTrue(UrlParamsDecodeUtils.parseParams("https://m.example.com/home").isEmpty());
        Map<String, String> flag = UrlParamsDecodeUtils.parseParams("https://m.example.com/home?a=1&flag");
        assertEquals("1", flag.get("a"));
        // A key without "=" maps to "".
        assertEquals("", flag.get("flag"));
        // An Intent with no url extra also gives an empty map.
        assertTrue(UrlParamsDecodeUtils.parseParams(new Intent()).isEmpty());
    }
}
