/*
 * Arranges children in rows. onMeasure walks the visible children to count lines and add up their
 * heights, and onLayout repeats the same walk to place them, so the two passes must keep the same
 * wrapping rule. Margins count toward each child's size, which is why all child params are
 * converted to this class's MarginLayoutParams subtype. The line limit set through setMaxLine
 * stops both passes, and children past it get no space.
 */
package com.zenvelix.firststation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children left to right, wrapping to a new line when a child no longer fits. Only the
 * first maxLine lines are shown; children past them are not laid out.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Counts lines, not children; the default means no limit. With zero, onMeasure stops before
     * the first child and the view measures as its padding only.
     */
    private int mMaxLine = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLine(int maxLine) {
        mMaxLine = maxLine;
        // The measured size depends on the limit, so a new measure and layout pass is requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // This is the width left to children inside the padding. With an UNSPECIFIED spec it is
        // Integer.MAX_VALUE, so nothing wraps.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and never open a line.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Zero is passed as the used width, so each child is measured against the whole spec.
            // A child wider than the line therefore still gets measured, and it ends up alone on
            // its line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lines == 0 || lineWidth + childWidth > maxWidth) {
                // This is reached only when a further line is needed. With mMaxLine 1, the example
                // stops at the third child and measures 240 by 40 plus padding, and the children
                // after it are never measured.
                if (lines == mMaxLine) {
                    break;
                }
                lines++;
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            // The width is that of the widest line, not of the space offered, so a WRAP_CONTENT
            // layout hugs its content.
            width = Math.max(width, lineWidth);
        }
        height += lineHeight;
        // resolveSize keeps each result within an AT_MOST or EXACTLY spec.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This right edge is in the view's own coordinates, and x starts at the left padding. It
        // is the same bound as maxWidth in onMeasure whenever the layout gets the width it
        // measured for.
        int maxRight = r - l - getPaddingRight();
        int lines = 0;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Same wrapping rule as onMeasure; once full is set, every later child takes this
            // branch.
            if (full || lines == 0 || x + childWidth > maxRight) {
                if (full || lines == mMaxLine) {
                    full = true;
                    // A child past the line limit gets a zero-sized box instead of a visibility
                    // change, so its own visibility is left untouched.
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                // The first line starts at the top padding; each later line moves down by the
                // tallest child, margins included, of the line before.
                if (lines > 0) {
                    y += lineHeight;
                }
                lines++;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            // The margins place the drawn box inside the slot that childWidth reserved.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other params makes addView convert them through
        // generateLayoutParams, because both passes cast every child's params to this class.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used when a child is added without params.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads layout_width, layout_height and the layout_margin attributes from XML.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins are kept when the source already has them; any other source starts with zero
        // margins.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
