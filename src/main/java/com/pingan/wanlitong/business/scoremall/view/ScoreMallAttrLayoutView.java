/*
 * Flows children left to right in rows and wraps to a new row when a child does not fit. onMeasure
 * works out each child's box and stores it in childBounds. onLayout later places children only
 * from those stored boxes, so each layout pass depends on a measure pass before it.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Hashtable;

public class ScoreMallAttrLayoutView extends RelativeLayout {

    int currentLeft, currentTop, currentRight, currentBottom;

    /**
     * Maps each child view to the box worked out for it in the latest onMeasure.
     */
    Hashtable<View, ChildBounds> childBounds = new Hashtable<View, ChildBounds>();

    private class ChildBounds {
        int left, top, right, bottom;

        public ChildBounds() {
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int numofChildren = this.getChildCount();

        for (int i = 0; i < numofChildren; i++) {
            View child = getChildAt(i);
            ChildBounds boundsofThisChild = childBounds.get(child);
            if (boundsofThisChild != null) {
                child.layout(boundsofThisChild.left, boundsofThisChild.top, boundsofThisChild.right,
                        boundsofThisChild.bottom);
            }
            else {
                Log.i("MyLayout", "error");
            }
        }
    }

    /**
     * Sum of the measured widths of the BeforeRows children just before index count, each plus a
     * 25-pixel gap. For example, computeRowOffset(2, 5) is width(4) + 25 + width(3) + 25, and
     * BeforeRows 0 gives 0.
     */
    public int computeRowOffset(int BeforeRows, int count) {
        return BeforeRows > 0 ? computeRowOffset(BeforeRows - 1, count - 1)
                + getChildAt(count - 1).getMeasuredWidth() + 25 : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        currentLeft = 0;
        currentTop = 0;
        currentRight = 0;
        currentBottom = 0;

        int nextLineOffset = 0;

        int numofChildren = this.getChildCount();

        for (int i = 0; i < numofChildren; i++) {
            ChildBounds currentBounds = new ChildBounds();

            View child = getChildAt(i);

            // 放不下当前行时换到下一行
            currentLeft = computeRowOffset(i - nextLineOffset, i) + 15;
            currentRight = currentLeft + child.getMeasuredWidth();
            // Take a width of 300 and three 100-pixel children. Child 0 gets left 15 and child 1
            // gets left 140. Child 2 gets left 265 and right 365, which reaches 300, so it
            // restarts at left 15. The row top drops by its height plus 25, and later offsets
            // count from index 2.
            if (currentRight >= widthSize) {
                currentLeft = computeRowOffset(i - i, i) + 15;
                currentRight = currentLeft + child.getMeasuredWidth();
                currentTop += getChildAt(i).getMeasuredHeight() + 25;
                nextLineOffset = i;
            }
            currentBottom = currentTop + child.getMeasuredHeight();

            currentBounds.left = currentLeft;
            currentBounds.top = currentTop;
            currentBounds.right = currentRight;
            currentBounds.bottom = currentBottom;

            childBounds.put(child, currentBounds);
        }

        // Height is the bottom of the last child placed, or 0 with no children; width is the spec
        // size.
        setMeasuredDimension(widthSize, currentBottom);
    }

    public ScoreMallAttrLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreMallAttrLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
