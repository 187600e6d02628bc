/*
 * Puts a leading image in front of a TextView's text by covering the first characters of a
 * SpannableString with a VerticalImageSpan. The Drawable overload draws a badge sized to the text,
 * with the short box text painted centered on top. The resource overload uses a drawable at a
 * fixed size. The String overload loads a remote image with Phenix and scales it to a given height
 * before setting the text.
 */
package com.zenvelix.firststation.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonui.util.DensityPixel;

public class TextViewHeadUtil {
    public static void setText(final Drawable d, final String textInBox, final String textInBoxColor, String text, final TextView textView, final Context context) {
        // A null view or empty text returns without touching the view, so any earlier text stays
        // shown.
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (d != null && !TextUtils.isEmpty(textInBox)) {
            // The badge is the text size plus 4 px tall. A single digit gets a fixed 18 dp width,
            // and anything else gets its measured width plus 12 px. Example: "3" is 18 dp wide,
            // while "New" measuring 40 px is 52 px wide.
            boolean isNum = TextUtils.isDigitsOnly(textInBox);
            final boolean isSingleNum = isNum && (textInBox.length() == 1);
            final int hight = (int) textView.getTextSize() + 4;
            d.setBounds(0, 0, isSingleNum ? DensityPixel.dip2px(context, 18) : measureTextWidth(textInBox, textView) + 12, hight);
            //创建一个SpannableString对象
            SpannableString sb = new SpannableString(textInBox + text);
            //用ImageSpan替换框内文字，并在背景上居中绘制框内文字
            sb.setSpan(new VerticalImageSpan(d) {
                // The span covers the box text itself. Those characters are replaced by the
                // drawable and then drawn again by hand at 80% of the view's text size.
                @Override
                public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                                 int top, int y, int bottom, Paint paint) {
                    //设置字体显示尺寸
                    paint.setTextSize((int) (textView.getTextSize() * 0.8));
                    super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                    // The color changes only for strings shaped like #RRGGBB or #AARRGGBB;
                    // anything else keeps the paint's current color.
                    if (isColorValue(textInBoxColor)) {
                        paint.setColor(Color.parseColor(textInBoxColor));
                    }
                    Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
                    Rect rc = d.getBounds();

                    // vh is the drawable's top inside the line, which is half the spare line
                    // height plus top. textTop is the baseline offset that centers the glyph box
                    // in the drawable. Example: a 34 px tall drawable with font metrics top -25
                    // and bottom 7 gives (34 - 7 + 25) / 2 = 26.
                    int vh = (bottom - top - d.getBounds().bottom) / 2;
                    //取高位
                    vh += top;
                    //  ascent   负值
                    // descent    正值
                    // top  ascent最大单位上部值
                    // bottom  descent 最大单位下部值
                    int textTop = (rc.bottom + rc.top - metrics.bottom - metrics.top) / 2;
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text.subSequence(0, textInBox.length()).toString(), rc.centerX(), vh + textTop, paint);
                }
            }, 0, textInBox.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //利用TextView的setText()方法显示
            textView.setText(sb);
        } else if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }


    /**
     * 绘制文字前面的图标
     * @param resId     图标资源图
     * @param width     资源图宽
     * @param heigh     资源图高
     * @param text      文字
     * @param textView
     * @param context
     */
    public static void setText(int resId, final int width, final int heigh, String text, final TextView textView, final Context context) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        // A zero resource ID, width or height skips the icon and shows plain text. Otherwise a
        // leading space is the one character the span replaces.
        if (resId != 0 && heigh != 0 && width != 0) {
            final Drawable d = context.getResources().getDrawable(resId);
            d.setBounds(0, 0, width, heigh);
            //创建一个SpannableString对象
            SpannableString sb = new SpannableString(" " + text);
            //用ImageSpan替换开头的空格
            sb.setSpan(new VerticalImageSpan(d) {
                @Override
                public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                                 int top, int y, int bottom, Paint paint) {
                    super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                }
            }, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //利用TextView的setText()方法显示
            textView.setText(sb);
        } else if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }


    public static void setText(String iconPic, final int iconHigh, String text, final TextView textView) {
        // Without an icon, visibility follows the text; with an icon, visibility is left alone.
        // textView must be non-null on both paths.
        if (TextUtils.isEmpty(iconPic)) {
            if (!TextUtils.isEmpty(text)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            } else {
                textView.setVisibility(View.GONE);
            }
        } else {
            // Loading is asynchronous, so the view changes only later in the success listener. On
            // failure the view keeps what it showed before, because the fail listener only
            // returns.
            Phenix.instance().load(iconPic).succListener(new IPhenixListener<SuccPhenixEvent>() {
                @Override
                public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                    // Intermediate results are skipped so only the final image is used. The width
                    // keeps the bitmap's aspect ratio: a 60×20 bitmap at iconHigh 36 gives rate
                    // 3.0 and a 108×36 icon.
                    if (succPhenixEvent.getDrawable() != null && !succPhenixEvent.isIntermediate()) {
                        BitmapDrawable drawable = succPhenixEvent.getDrawable();
                        Bitmap bitmap = drawable.getBitmap();
                        float rate = (float) bitmap.getWidth() / bitmap.getHeight();
                        drawable.setBounds(0, 0, (int) (rate * iconHigh), iconHigh);
                        //创建一个SpannableString对象
                        SpannableString sb = new SpannableString(TextUtils.isEmpty(text) ? " " : " " + text);
                        //用ImageSpan替换开头的空格
                        sb.setSpan(new VerticalImageSpan(drawable) {
                            @Override
                            public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                                             int top, int y, int bottom, Paint paint) {
                                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                            }
                        }, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        //利用TextView的setText()方法显示
                        textView.setText(sb);
                    }
                    return true;
                }
            }).failListener(new IPhenixListener<FailPhenixEvent>() {
                @Override
                public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                    return true;
                }
            }).fetch();
        }
    }


    /**
     * This measures with the view's own paint, so typeface and bold must already be set.
     * getTextBounds gives the tight glyph box, not the advance width.
     */
    private static int measureTextWidth(String text, TextView textView) {
        Rect bounds = new Rect();
        //如果要获取自定义加粗的字体，必须在测量文字宽度之前就设置
        TextPaint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }


    /**
     * Only the shape is checked, a leading "#" and a total length of 7 or 9; the characters after
     * "#" are not examined.
     */
    private static boolean isColorValue(String color) {
        return !TextUtils.isEmpty(color) && color.startsWith("#") && (color.length() == 7 || color.length() == 9);
    }

}
