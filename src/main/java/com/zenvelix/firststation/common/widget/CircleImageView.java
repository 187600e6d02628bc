/*
 * Clips its image-view superclass's drawing to the largest circle centred in the view, so an
 * oblong or square picture shows round.
 */
package com.zenvelix.firststation.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.zenvelix.commonui.widget.ZenvelixImageView;

/**
 * An image view, loaded from a url, that draws its picture clipped to a circle.
 */
public class CircleImageView extends ZenvelixImageView {

    /**
     * Reused across draws instead of being allocated on every frame.
     */
    private final Path mPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        // Rebuilt on every draw so that a size change is picked up. Example: a 100 by 60 view
        // gives radius 30 centred at (50, 30).
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        // Removes the clip, so drawing done after this view's content is not confined to the
        // circle.
        canvas.restore();
    }
}
