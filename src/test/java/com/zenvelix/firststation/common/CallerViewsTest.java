/*
 * Checks two custom views through what they render. MarketPriceText builds one spanned string of
 * sign, price and description, each covered by its own TextAppearanceSpan. spanSize finds a span
 * by its exact range, and its size is compared with sp values at the test display's density.
 * NavTabLayout builds one TextView per string inside its first child, styled from its XML
 * attributes. After measure and layout, drawing into RecordingCanvas captures each drawRect with
 * its paint colour, and drawnIn picks out the underline and the indicator by colour.
 */
package com.zenvelix.firststation.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.firststation.AppTest;
import com.zenvelix.firststation.common.view.MarketPriceText;
import com.zenvelix.firststation.common.view.NavTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CallerViewsTest extends AppTest {

    /**
     * Gives the pixel size for an sp value at the current display metrics, so the span checks hold
     * at any test density.
     */
    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, app.getResources().getDisplayMetrics());
    }

    /** The text size of the TextAppearanceSpan covering exactly [start, end). */
    private static float spanSize(CharSequence text, int start, int end) {
        Spanned spanned = (Spanned) text;
        for (TextAppearanceSpan span : spanned.getSpans(0, spanned.length(), TextAppearanceSpan.class)) {
            // Only an exact [start, end) match counts; a span over a wider or narrower range is
            // skipped.
            if (spanned.getSpanStart(span) == start && spanned.getSpanEnd(span) == end) {
                return span.getTextSize();
            }
        }
        // The message includes the whole text, which shows how it was split.
        throw new AssertionError("no span on " + start + ".." + end + " of " + text);
    }

    /** From code, "￥ price 起" takes the sign, price and description styles; other forms and span changes follow. */
    @Test
    public void priceTextFromCodeStylesSignPriceAndDescription() {
        MarketPriceText price = new MarketPriceText(app);
        // With one argument, the "￥" sign and "起" description are added. That gives five
        // characters: sign 0..1 at 12sp, price 1..4 at 18sp, description 4..5 at 11sp.
        price.setPrice("199");
        assertEquals("￥199起", price.getText().toString());
        assertEquals(sp(12), spanSize(price.getText(), 0, 1), 0.01f);
        assertEquals(sp(18), spanSize(price.getText(), 1, 4), 0.01f);
        assertEquals(sp(11), spanSize(price.getText(), 4, 5), 0.01f);

        // false drops the description, so only two TextAppearanceSpans remain over "￥88".
        price.setPrice("88", false);
        assertEquals("￥88", price.getText().toString());
        assertEquals(2, ((Spanned) price.getText()).getSpans(0, 3, TextAppearanceSpan.class).length);
        // An empty price leaves the earlier text unchanged, even though a sign and description are
        // given.
        price.setPrice("", "", "起");
        assertEquals("￥88", price.getText().toString());

        // -1 keeps that part's default style. Only the price style changes, to price_desc, so "5"
        // is then sized at 11sp like the description.
        price.setSpanStyles(-1, R.style.price_desc, -1);
        // An extra span is given for the sign only; null leaves the price and description without
        // one. The sign span covers all of "US$", ending at index 3.
        price.setSpans(new ForegroundColorSpan(Color.RED), null, null);
        price.setPrice("US$", "5", "起");
        Spanned text = (Spanned) price.getText();
        assertEquals("US$5起", text.toString());
        ForegroundColorSpan sign = text.getSpans(0, 1, ForegroundColorSpan.class)[0];
        assertEquals(3, text.getSpanEnd(sign));
        assertEquals(sp(11), spanSize(text, 3, 4), 0.01f);
        assertEquals(sp(11), spanSize(text, 4, 5), 0.01f);
    }

    /** The pricetextview XML attributes replace the default styles they name. */
    @Test
    public void priceTextTakesStylesFromXmlAttributes() {
        // signstyle and descstyle swap in other styles: the sign grows to 18sp and the description
        // to 12sp, while the price keeps its default 18sp.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.signstyle, "@style/price_text")
                .addAttribute(R.attr.descstyle, "@style/price_sign")
                .build();
        MarketPriceText price = new MarketPriceText(app, attrs);
        price.setPrice("66");
        assertEquals(sp(18), spanSize(price.getText(), 0, 1), 0.01f);
        assertEquals(sp(18), spanSize(price.getText(), 1, 3), 0.01f);
        assertEquals(sp(12), spanSize(price.getText(), 3, 4), 0.01f);
    }

    /** Records the rectangles drawn, with their paint colours. */
    private static class RecordingCanvas extends Canvas {
        /**
         * Each entry is left, top, right, bottom and then the paint colour stored as a float.
         */
        final List<float[]> rects = new ArrayList<>();

        RecordingCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            rects.add(new float[]{left, top, right, bottom, paint.getColor()});
            super.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * Keeps the last rectangle of the colour, so a later redraw wins over earlier ones. The colour
     * is cast back to int to compare.
     */
    private static float[] drawnIn(ViewGroup tabs, int color) {
        // The bitmap is sized like the tab strip. The view must be laid out first, or its width
        // and height would be zero and createBitmap would reject them.
        RecordingCanvas canvas = new RecordingCanvas(Bitmap.createBitmap(tabs.getWidth(), tabs.getHeight(), Bitmap.Config.ARGB_8888));
        tabs.draw(canvas);
        float[] found = null;
        for (float[] rect : canvas.rects) {
            if ((int) rect[4] == color) {
                found = rect;
            }
        }
        assertTrue("nothing drawn in " + Integer.toHexString(color), found != null);
        return found;
    }

    private static boolean bold(TextView view) {
        // A null typeface counts as not bold.
        return view.getTypeface() != null && (view.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    /** Tabs from strings, styled by the NavTabLayout attributes; a click selects the tab (bold, indicator, listener). */
    @Test
    public void navTabsFromStringsSelectWithIndicatorStyledByAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ntlTabPadding, "6px")
                .addAttribute(R.attr.ntlTabMargin, "8px")
                .addAttribute(R.attr.ntlTabTextSize, "20px")
                .addAttribute(R.attr.ntlTabTextColor, "#FF0000")
                .addAttribute(R.attr.ntlTabUnderlineColor, "#0000FF")
                .addAttribute(R.attr.ntlTabIndicatorColor, "#00FF00")
                .addAttribute(R.attr.ntlTabIndicatorHeight, "4px")
                .addAttribute(R.attr.ntlTabIndicatorPadding, "10px")
                .build();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavTabLayout nav = new NavTabLayout(activity, attrs);
        // An empty list set afterwards still leaves three tabs, so an empty list is ignored rather
        // than clearing them.
        nav.setData(Arrays.asList("全部", "日本", "泰国"));
        nav.setData(Collections.<String>emptyList());
        final int[] selected = {-1};
        // The listener is registered through setTabReselectedListener, yet a first click on a tab
        // reports it.
        nav.setTabReselectedListener(new NavTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                selected[0] = index;
            }
        });
        // The strip is exactly 360 by 60. The underline and indicator positions checked below
        // follow from this height.
        nav.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        nav.layout(0, 0, 360, 60);

        ViewGroup tabs = (ViewGroup) nav.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        TextView japan = (TextView) tabs.getChildAt(1);
        assertEquals("日本", japan.getText().toString());
        assertEquals(Color.RED, japan.getCurrentTextColor());
        assertEquals(20f, japan.getTextSize(), 0.01f);
        // ntlTabPadding appears as each tab's top padding, and ntlTabMargin as both side margins.
        assertEquals(6, japan.getPaddingTop());
        assertEquals(8, ((ViewGroup.MarginLayoutParams) japan.getLayoutParams()).leftMargin);
        assertEquals(8, ((ViewGroup.MarginLayoutParams) japan.getLayoutParams()).rightMargin);

        japan.performClick();
        assertEquals(1, selected[0]);
        assertTrue(bold(japan));
        assertFalse(bold((TextView) tabs.getChildAt(0)));
        // The underline is drawn in ntlTabUnderlineColor along the bottom. Its top is 59, the 60px
        // height less one pixel, and it spans the full strip width.
        float[] border = drawnIn(tabs, Color.BLUE);
        assertEquals(59f, border[1], 0f);
        assertEquals(tabs.getWidth(), border[2], 0f);
        // The indicator is 4px high, from 56 down to the bottom, and inset 10px
        // (ntlTabIndicatorPadding) from each side of the selected tab.
        float[] indicator = drawnIn(tabs, Color.GREEN);
        assertEquals(japan.getLeft() + 10, indicator[0], 0f);
        assertEquals(56f, indicator[1], 0f);
        assertEquals(japan.getRight() - 10, indicator[2], 0f);

        nav.setCurrentTab(2);
        // An out-of-range index is ignored, so the indicator stays under tab 2. Moving off "日本"
        // also removed its bold.
        nav.setCurrentTab(5);
        assertEquals(tabs.getChildAt(2).getLeft() + 10, drawnIn(tabs, Color.GREEN)[0], 0f);
        assertFalse(bold(japan));
    }
}
