/*
 * An ImageSpan that centers its drawable vertically on the text line. getSize reports the
 * drawable's width plus 22 px of gap and changes the line's font metrics so the line can hold the
 * image. draw then shifts the drawable to the middle of the line box it is given.
 */
package com.zenvelix.firststation.common.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 设置ImageSpan的垂直居中对齐所用，实现图片文字+图片的布局
 */
public class VerticalImageSpan extends ImageSpan {

  public VerticalImageSpan(Drawable d) {
    super(d);
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start,
                      int end, FontMetricsInt fm) {
    Drawable drawable = getDrawable();
    Rect rect = drawable.getBounds();
    if (fm != null) {
      FontMetricsInt fmPaint = paint.getFontMetricsInt();
      int fontHeight = fmPaint.bottom - fmPaint.top;
      int drHeight = rect.bottom - rect.top;

      // Centers the drawable on a band half the font height tall. For a drawable 40 tall and a
      // font 20 tall, top = 20 - 5 = 15 and bottom = 25, so the ascent becomes -25 and the descent
      // 15, which makes room for all 40 px.
      int top = drHeight / 2 - fontHeight / 4;
      int bottom = drHeight / 2 + fontHeight / 4;

      fm.ascent = -bottom;
      fm.top = -bottom;
      fm.bottom = top;
      fm.descent = top;
    }
    return rect.right + 22;
  }

  @Override
  public void draw(Canvas canvas, CharSequence text,
                    int start, int end, float x,
                    int top, int y, int bottom, Paint paint) {
    Drawable drawable = getDrawable();
    canvas.save();
    int transY = top;
    int lineHeight = bottom - top;
    int drawHigh = drawable.getBounds().bottom;
    // For example, a line from 0 to 60 with a drawable bottom of 40 moves down by 10. save and
    // restore keep the translation from affecting later drawing.
    transY += (lineHeight - drawHigh) / 2;
    canvas.translate(x, transY);
    drawable.draw(canvas);
    canvas.restore();
  }
}
