/*
 * View-binding helpers that put text, HTML, icon-font glyphs and images into views and switch
 * visibility with the data. Empty text or a zero resource ID hides the view, and anything else
 * shows it. The text setters return whether text was shown. The image helpers give a
 * ZenvelixImageView a URL plus placeholder and error drawables, and boldText builds markup for
 * setHtmlText.
 */
package com.zenvelix.firststation.common.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.commonui.widget.IconFontTextView;

public class UiHelper {
    public static final int PIC_SMALL = 1;
    public static final int PIC_MIDDLE = 2;
    public static final int PIC_BIG = 3;

    /**
     * Returns false for a null view and for empty text; only the empty-text case changes the view,
     * by hiding it.
     */
    public static boolean setText(TextView textView, String text) {
        boolean isText = false;
        if (textView != null) {
            if (TextUtils.isEmpty(text))
                textView.setVisibility(View.GONE);
            else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
                isText = true;
            }
        }
        return isText;
    }

    public static boolean setText(TextView textView, String text, int color, boolean isBold) {
        boolean isText = false;
        if (textView != null) {
            if (TextUtils.isEmpty(text))
                textView.setVisibility(View.GONE);
            else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
                // A color of 0 means the current color is kept, so a fully transparent color
                // cannot be set through this method. Fake bold is set on the view's paint and
                // stays for later text as well.
                if (color != 0) {
                    textView.setTextColor(color);
                }
                textView.getPaint().setFakeBoldText(isBold);
                isText = true;
            }
        }
        return isText;
    }

    public static boolean setHtmlText(TextView textView, String text) {
        boolean isText = false;
        if (textView != null) {
            if (TextUtils.isEmpty(text))
                textView.setVisibility(View.GONE);
            else {
                textView.setVisibility(View.VISIBLE);
                // The text is parsed as HTML, so characters such as < and & in plain data are read
                // as markup.
                textView.setText(Html.fromHtml(text));
                isText = true;
            }
        }
        return isText;
    }

    public static void setZenvelixImageView(ZenvelixImageView imageView, String url) {
        // Unlike setImage, this sets the placeholder and error drawables before the URL, and it
        // does so even for a null or empty URL. imageView must be non-null.
        imageView.setPlaceHoldImageResId(R.drawable.firststation_img_default_covor_218x350);
        imageView.setErrorImageResId(R.drawable.firststation_img_default_big);
        imageView.setImageUrl(url);
    }

    /**
     * 给ImageView填充图片
     *
     * @param context
     * @param imageView
     * @param pictUrl   图片的url地址
     */
    public static void setImage(Context context, ZenvelixImageView imageView, String pictUrl) {
        // Any null argument or an empty URL leaves the view untouched, with whatever image it had.
        // context is only checked, never used.
        if (context != null && imageView != null && !TextUtils.isEmpty(pictUrl)) {
            imageView.setImageUrl(getValidImageUrl(pictUrl));
            imageView.setPlaceHoldImageResId(R.drawable.firststation_img_default_covor_218x350);
            imageView.setErrorImageResId(R.drawable.firststation_img_default_big);
        }
    }

    /**
     * 给ImageView填充图片
     *
     * @param context
     * @param imageView
     * @param pictUrl   图片的url地址
     * @param errorResid error时的图片
     */
    public static void setImage(Context context, ZenvelixImageView imageView, String pictUrl, int errorResid) {
        if (context != null && imageView != null && !TextUtils.isEmpty(pictUrl)) {
            imageView.setImageUrl(getValidImageUrl(pictUrl));
            imageView.setErrorImageResId(errorResid);
        }
    }

    /**
     * url,默认http
     *
     * @param url
     * @return
     */
    public static String getValidImageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("//")) {
                return "http:" + url;
            }
            return url;
        }
        return "";
    }

    /**
     * 给ImageView填充图片
     *
     * @param imageView
     * @param resid
     */
    public static void setImage(ImageView imageView, int resid) {
        if (imageView != null) {
            // Resource ID 0 hides the view but does not clear it, so the previous image stays set
            // while hidden.
            if (0 != resid) {
                imageView.setImageResource(resid);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 给IconFontTextView设置图标字体
     *
     * @param context
     * @param iconFontTextView
     * @param resid
     */
    public static void setIconFont(Context context, IconFontTextView iconFontTextView, int resid) {
        if (iconFontTextView != null) {
            // A null context hides the view just as a zero ID does, since the glyph string cannot
            // be looked up.
            if (0 != resid && context != null) {
                iconFontTextView.setText(context.getString(resid));
                iconFontTextView.setVisibility(View.VISIBLE);
            } else {
                iconFontTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 给IconFontTextView设置图标字体及颜色
     *
     * @param context
     * @param iconFontTextView
     * @param resid
     * @param nTextColor
     */
    public static void setIconFont(Context context, IconFontTextView iconFontTextView, int resid, int nTextColor) {
        if (iconFontTextView != null) {
            if (0 != resid && context != null) {
                iconFontTextView.setText(context.getString(resid));
                iconFontTextView.setTextColor(nTextColor);
                iconFontTextView.setVisibility(View.VISIBLE);
            } else {
                iconFontTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 将文本按照<b>标签加粗
     * @param text
     * @return
     */
    public static String boldText(String text){
        // Null and empty input come back unchanged, so the result can still be null. The wrapped
        // text is meant for setHtmlText, where the tags turn into bold.
        if(!TextUtils.isEmpty(text)){
            text = "<b>" + text + "</b>";
        }

        return text;
    }
}
