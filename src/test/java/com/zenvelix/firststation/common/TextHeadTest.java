/*
 * Checks how TextViewHeadUtil and DoubuleEleventTagUtils put a leading label or image before a
 * TextView's text as a single ImageSpan. Each case sets the head, reads the span back with
 * leadingSpan and compares its drawable's bounds. draw() measures, lays out and renders the view
 * at 360px wide, so the span's drawable is really drawn. Url images load asynchronously, so
 * Screens.settle() must run before the text is read.
 */
package com.zenvelix.firststation.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.trip.commonui.util.DensityPixel;
import com.zenvelix.R;
import com.zenvelix.firststation.AppTest;
import com.zenvelix.firststation.Screens;
import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.common.util.DoubuleEleventTagUtils;
import com.zenvelix.firststation.common.util.TextViewHeadUtil;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TextHeadTest extends AppTest {

    /** The one ImageSpan of the text, checked to cover [0, end). */
    private static ImageSpan leadingSpan(TextView view, int end) {
        Spanned text = (Spanned) view.getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        // Exactly one ImageSpan must be present, so a head left from an earlier call on the same
        // view would fail here.
        assertEquals(text.toString(), 1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(end, text.getSpanEnd(spans[0]));
        return spans[0];
    }

    private TextView textView() {
        TextView view = new TextView(app);
        // A fixed pixel text size keeps the label heights below the same whatever the test
        // density.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
        view.setLayoutParams(new ViewGroup.LayoutParams(360, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private static void draw(TextView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 360, view.getMeasuredHeight());
        // Math.max keeps the bitmap at least 1px tall, since createBitmap rejects a zero height.
        view.draw(new Canvas(Bitmap.createBitmap(360, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
    }

    /** A leading label drawn on a drawable (a digit gets an 18dp box), a leading drawable resource, and the text tag of DoubuleEleventTagUtils. */
    @Test
    public void leadingLabelIsDrawnOnADrawable() {
        TextView digit = textView();
        // The label "3" gets white text on a red box, followed by "人推荐". The span replaces the
        // label's own characters, covering only index 0..1.
        TextViewHeadUtil.setText(new ColorDrawable(Color.RED), "3", "#FFFFFF", "人推荐", digit, app);
        assertEquals("3人推荐", digit.getText().toString());
        Rect box = leadingSpan(digit, 1).getDrawable().getBounds();
        // A single digit gets a fixed box 18dp wide and 32px tall.
        assertEquals(new Rect(0, 0, DensityPixel.dip2px(app, 18), 32), box);
        draw(digit);

        TextView word = textView();
        TextViewHeadUtil.setText(new ColorDrawable(Color.RED), "热卖", "#FF5000", "东京", word, app);
        assertEquals("热卖东京", word.getText().toString());
        // A word label's box width grows with the text, so only a lower bound of 12px is checked.
        assertTrue(leadingSpan(word, 2).getDrawable().getBounds().width() >= 12);
        // Empty main text leaves the earlier text in place.
        TextViewHeadUtil.setText(new ColorDrawable(Color.RED), "热卖", null, "", word, app);
        assertEquals("热卖东京", word.getText().toString());
        // With no drawable, the label is dropped and only the main text is shown.
        TextViewHeadUtil.setText(null, "热卖", null, "大阪", word, app);
        assertEquals("大阪", word.getText().toString());

        TextView icon = textView();
        // This form uses a resource id with a given width of 30 and height of 20. A leading space
        // is added to carry the span.
        TextViewHeadUtil.setText(R.drawable.firststation_img_default_big, 30, 20, "好评", icon, app);
        assertEquals(" 好评", icon.getText().toString());
        assertEquals(new Rect(0, 0, 30, 20), leadingSpan(icon, 1).getDrawable().getBounds());
        // Resource id 0 gives the plain text, with no leading space.
        TextViewHeadUtil.setText(0, 30, 20, "好评", icon, app);
        assertEquals("好评", icon.getText().toString());

        FirstStationHomeVO.FirstStationItemListBean.TagListBean tag = new FirstStationHomeVO.FirstStationItemListBean.TagListBean();
        tag.text = "双11";
        // A border colour that can't be parsed still yields a GradientDrawable label rather than
        // failing.
        tag.borderColor = "not a colour";
        TextView title = textView();
        DoubuleEleventTagUtils.setTitleTag(title, tag, "东京迪士尼", app);
        assertEquals("双11东京迪士尼", title.getText().toString());
        assertTrue(leadingSpan(title, 3).getDrawable() instanceof GradientDrawable);
        draw(title);
        // A tag with no text gives the title alone, with no span.
        tag.text = null;
        DoubuleEleventTagUtils.setTitleTag(title, tag, "东京迪士尼", app);
        assertEquals("东京迪士尼", title.getText().toString());
        // A null tag with an empty title hides the view.
        DoubuleEleventTagUtils.setTitleTag(title, null, "", app);
        assertEquals(View.GONE, title.getVisibility());
    }

    /** A leading image loaded from a url, scaled to the given height (also through DoubuleEleventTagUtils' icon); a failed load leaves the text. */
    @Test
    public void leadingImageIsLoadedFromAUrl() {
        // A file uri under the test data directory, so the image loads locally.
        String icon = new File(data, "pics/tag_icon.png").toURI().toString();
        TextView view = textView();
        TextViewHeadUtil.setText(icon, 24, "限时特惠", view);
        Screens.settle();
        assertEquals(" 限时特惠", view.getText().toString());
        // The image is scaled to the requested height of 24; the width of 48 follows from this
        // image at that height.
        assertEquals(new Rect(0, 0, 48, 24), leadingSpan(view, 1).getDrawable().getBounds());

        TextView failed = textView();
        failed.setText("旧");
        TextViewHeadUtil.setText(new File(data, "pics/missing.png").toURI().toString(), 24, "限时特惠", failed);
        Screens.settle();
        // A failed load leaves the view's old text, not the new text without an image.
        assertEquals("旧", failed.getText().toString());
        // An empty url with empty text hides the view.
        TextViewHeadUtil.setText("", 24, "", failed);
        assertEquals(View.GONE, failed.getVisibility());
        // A null url shows the plain text and makes the view visible again.
        TextViewHeadUtil.setText(null, 24, "限时特惠", failed);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals("限时特惠", failed.getText().toString());

        FirstStationHomeVO.FirstStationItemListBean.TagListBean tag = new FirstStationHomeVO.FirstStationItemListBean.TagListBean();
        tag.icon = icon;
        tag.text = "双11";
        TextView title = textView();
        DoubuleEleventTagUtils.setTitleTag(title, tag, "普吉岛", app);
        Screens.settle();
        assertEquals(" 普吉岛", title.getText().toString());
        // Through the tag's icon, the image is scaled to 12dp high, and the width is twice that
        // for this image.
        int height = com.taobao.trip.common.util.Utils.dip2px(app, 12f);
        assertEquals(new Rect(0, 0, 2 * height, height), leadingSpan(title, 1).getDrawable().getBounds());
    }
}
