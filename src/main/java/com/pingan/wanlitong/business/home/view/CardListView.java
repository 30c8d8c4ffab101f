/*
 * Draws a horizontal row of cards and lets the user drag or fling them sideways. setList builds
 * one CardItem per card type at fixed slot positions and resets the scroll. onTouchEvent turns
 * drags into scrollContent calls, and when the finger lifts fast enough it starts Fling, which
 * calls scrollContent once per animation frame. scrollContent shifts every card by the same amount
 * and uses getOffsetX to pull the row back so that no gap opens at either edge. It reports
 * X_AT_END when the requested move hit a limit, and that result is what stops a fling.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.pingan.wanlitong.business.home.activity.CardSettingActivity;
import com.pingan.wanlitong.common.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面设置--卡面排序
 * 卡面列表。
 */
public class CardListView extends View {

    private OnCellTouchListener cellTouchListener = null;
    /**
     * Cards in draw order; scrollContent moves each one by the same amount, so their spacing never
     * changes after setList.
     */
    List<CardItem> cells = new ArrayList<CardItem>();

    /**
     * Pixel shift of the content's left edge from the view's left edge. After each scroll,
     * getOffsetX keeps it between screenWidth - contentWidth and 0, or at 0 when the content is
     * narrower than the screen.
     */
    private int scrollOffset = 0;

    private Paint paint;
    private PaintFlagsDrawFilter drawFilter;

    private int cellPaddingLeft, cellPaddingTop, cellWidth;

    // 卡片宽高 & y中心坐标
    private int cardWidth, cardHeight, cardCenterY;
    // 内容总宽度
    private int contentWidth;

    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CardListView(Context context) {
        super(context);
        init(context);
    }

    public void setOnCellTouchListener(OnCellTouchListener listener) {
        cellTouchListener = listener;
    }

    private Fling flinger;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    private GestureDetector gestureDetector;

    private void init(Context context) {
        cellPaddingLeft = MyApplication.dip2Px(5);
        cellPaddingTop = MyApplication.dip2Px(5);
        cellWidth = MyApplication.dip2Px(84);
        cardWidth = MyApplication.dip2Px(80);
        cardHeight = MyApplication.dip2Px(113);
        // Half the card height, so with the centre at this y every card's top edge sits at y = 0.
        cardCenterY = cardHeight / 2;
        // gestureListener is assigned by a field initializer, which runs before any constructor
        // body, so it is already non-null here.
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        flinger = new Fling();

        ViewConfiguration vc = ViewConfiguration.get(getContext());
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        paint = new Paint();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        scrollOffset = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Turns on anti-aliasing and bitmap filtering for everything the cards draw on this
        // canvas.
        canvas.setDrawFilter(drawFilter);
        for (CardItem cell : cells) {
            cell.draw(canvas);
        }
    }

    private int lastTouchX;
    private int lastTouchY;

    private int touchSlop = 10;
    private boolean isDragging = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Repeated on every event so an enclosing scrolling parent cannot take over the horizontal
        // drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
            VelocityTracker tracker = velocityTracker;

            // 1000 gives velocities in pixels per second, capped at the platform maximum fling
            // speed.
            tracker.computeCurrentVelocity(1000, maxFlingVelocity);
            final int vX = (int) tracker.getXVelocity();
            final int vY = (int) tracker.getYVelocity();

            // Only the horizontal speed decides whether a fling starts. Both components are negated,
            // and the horizontal one drives the scroll.
            if (Math.abs(vX) > minFlingVelocity) {
                if (flinger == null) {
                    flinger = new Fling();
                }
                // A quick swipe to the right gives a positive vX, so Fling receives a negative
                // velocity. Its frames then pass negative dX to scrollContent, which moves the
                // cards right, the same way a drag does.
                flinger.fling(-vX, -vY);
            }

        }
            break;

        case MotionEvent.ACTION_DOWN:
            if (flinger != null) {
                flinger.stop();
            }
            isDragging = false;
            lastTouchX = (int) event.getX();
            lastTouchY = (int) event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();
            int deltaX = touchX - lastTouchX;

            // Dragging starts once the finger has moved more than the slop from the down
            // position; after that every move scrolls. While any card reports being touched,
            // dragging does not scroll.
            if (!isDragging && Math.abs(deltaX) > touchSlop) {
                isDragging = true;
            }
            if (isDragging && !isCellTouched()) {
                scrollContent(-deltaX, 0, ScrollState.NORMAL);
            }

            if (isDragging) {
                lastTouchX = touchX;
            }
            lastTouchY = touchY;
            break;

        }
        return true;
    }

    /**
     * True while any card reports itself selected, which stops drags from scrolling the row.
     */
    private boolean isCellTouched() {
        if (cells != null) {
            for (CardItem card : cells) {
                if (card.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies a horizontal move of -dX to the content and then snaps it back inside its bounds.
     * For example, with scrollOffset 0 and a 30 px drag to the right, dX is -30. scrollOffset
     * becomes 30, getOffsetX returns -30 and scrollOffset goes back to 0. The cards move by -30 -
     * (-30) = 0, and X_AT_END is returned.
     */
    private ScrollState scrollContent(int dX, int dY, ScrollState otherState) {
        boolean limitReached = true;
        if (otherState != ScrollState.X_AT_END) {
            // Limits a single move to less than the whole content width in either direction.
            dX = dX < 0 ? Math.max(-(contentWidth - 1), dX) : Math.min(contentWidth - 1, dX);
            float backupScrollOffset = scrollOffset;
            backupScrollOffset += contentWidth;
            backupScrollOffset -= dX;
            float screenWidth = MyApplication.getScreenWidth();
            // Judged on the uncorrected position: the left edge would move past 0, or the right
            // edge would come inside the screen.
            limitReached = scrollOffset - dX > 0;
            limitReached |= backupScrollOffset < screenWidth;
            // 更新位置信息
            scrollOffset -= dX;
            // Correction that puts the content back inside its bounds; it is zero when the move
            // stayed in range.
            int offsetX = (int) getOffsetX();
            scrollOffset += offsetX;
            // Net pixel movement for the cards, equal to the net change in scrollOffset, so the
            // drawn cards and scrollOffset stay in step.
            dX = offsetX - dX;

            for (CardItem cell : cells) {
                cell.move(dX, 0);
            }
        }

        // redraw
        invalidate();
        // When otherState is already X_AT_END nothing moves and X_AT_END is returned again,
        // because limitReached starts as true.
        return limitReached ? ScrollState.X_AT_END : ScrollState.NORMAL;
    }

    /**
     * Returns the pixel shift that puts scrollOffset back in range. If the left edge is past 0, or
     * the content is narrower than the screen, it returns -scrollOffset. If the right edge is
     * inside the screen, it returns the gap. Example: screen 1080, content 1500, scrollOffset -500
     * gives a right edge at 1000, so it returns 80.
     */
    private float getOffsetX() {
        float offsetX = 0;
        float scrollOffsetOld = scrollOffset;
        float tmpFloat0 = scrollOffset;
        tmpFloat0 += contentWidth;
        float screenWidth = MyApplication.getScreenWidth();

        if (scrollOffsetOld > 0 || contentWidth < MyApplication.getScreenWidth()) {
            offsetX -= scrollOffsetOld;
        } else if (tmpFloat0 < screenWidth) {
            offsetX += screenWidth - tmpFloat0;
        }
        return offsetX;
    }

    /**
     * Runs a fling by posting itself to the view's message queue once per frame. Each frame feeds
     * the scroller's position change to scrollContent, and the fling ends when the scroller
     * finishes or a limit is reached.
     */
    private class Fling implements Runnable {
        private final Scroller scroller;
        private int lastX;
        private ScrollState state;

        public Fling() {
            scroller = new Scroller(getContext());
        }

        public void fling(int velocityX, int velocityY) {
            // A negative fling starts at Integer.MAX_VALUE and counts down, and a positive one
            // starts at 0 and counts up. Either way the scroller stays within its 0 to
            // Integer.MAX_VALUE bounds.
            lastX = (velocityX < 0) ? Integer.MAX_VALUE : 0;
            scroller.fling(lastX, 0, velocityX, 0, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
            state = ScrollState.NORMAL;
            post(this);
        }

        private void stop() {
            removeCallbacks(this);
        }

        @Override
        public void run() {
            final Scroller s = scroller;
            boolean animationRunning = s.computeScrollOffset();
            int x = s.getCurrX();

            int scrollX = lastX - x;
            // On the first frame of a negative fling, lastX is still the start value, so that
            // frame moves nothing. Later frames use the previous frame's x.
            scrollX = lastX == Integer.MAX_VALUE ? 0 : scrollX;

            state = scrollContent(-scrollX, 0, state);
            // Stops once a move hits either edge, so a fling never keeps pushing against a limit.
            if (animationRunning && state != ScrollState.X_AT_END) {
                invalidate(); // Keep on drawin'!
                lastX = x;
                post(this);
            } else {
                stop();
            }
        }
    }

    private enum ScrollState {
        NORMAL, X_AT_END;

        @Override
        public String toString() {
            return name();
        }
    }

    private GestureDetector.OnGestureListener gestureListener = new CardListGestureListener(this);

    /**
     * Lays the cards out left to right, starting at x = 0 and one cellWidth apart. With 84 dp
     * cells and 5 dp padding, card i is centred at 5 + (i + 0.5) * 84 dp, so the first three sit
     * at 47, 131 and 215 dp. For those three cards contentWidth is 5 + 5 + 3 * 84 = 262 dp.
     */
    public void setList(List<CardSettingActivity.CardType> cardTypeList) {
        int cellCount = cardTypeList.size() > 0 ? cardTypeList.size() : 0;
        contentWidth = cellPaddingLeft + cellPaddingTop + cellCount * cellWidth;
        cells.clear();

        for (int i = 0; i < cardTypeList.size(); i++) {
            int cellCenterX = (int) (cellPaddingLeft + (i + 0.5) * cellWidth);
            CardItem item = new CardItem(getContext(), cellCenterX, cardCenterY, cardWidth, cardHeight, cardTypeList.get(i));
            cells.add(item);
        }

        // The new cards start at the unscrolled position, so scrollOffset must match it.
        scrollOffset = 0;
    }

    public interface OnCellTouchListener {
    }
}
