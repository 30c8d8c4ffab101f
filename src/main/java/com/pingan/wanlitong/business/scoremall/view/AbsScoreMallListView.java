/*
 * Tracks vertical finger drags on a list with two states, 0 and 1, and turns them into progress
 * callbacks on an OnMoveListener. onTouchEvent records the down point and sends moves past 10
 * pixels to handleTouchMove in state 0 or to handleTabTouchMove in state 1. It calls
 * handleTouchRelease on up or cancel, and every event still reaches XListView. dispatchMove scales
 * the drag against three eighths of the screen width and raises a ready flag once the drag covers
 * that distance. The release step reads the flag to switch state or snap back, then clears it.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.Scroller;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.view.xlistview.XListView;

/**
 * 列表在竖直方向拖动时通知 {@link OnMoveListener}，手指抬起时在状态 0 和状态 1 之间切换。
 */
public abstract class AbsScoreMallListView extends XListView {

    public static float dragRatio = 0.22f;
    private int speedBase = 1000;
    private int touchSlop;
    /**
     * Drag length at which dispatchMove treats progress as complete. halfWidth, half the screen
     * width, scales the distance it reports.
     */
    private int dragDistance = MyApplication.getScreenWidth() * 3 / 8;
    private int halfWidth = MyApplication.getScreenWidth() / 2;
    private int halfScreenWidth;
    /**
     * Holds 0 or 1 and is changed only in handleTouchRelease. It picks which move handler and
     * which ready flag apply.
     */
    private int state = 0;
    private int downX;
    private int downY;
    private int currentOffset = 0;
    private int tabIndicatorHeight;
    private OnMoveListener moveListener;
    /**
     * This flag and the one above are set by dispatchMove when a drag reaches dragDistance, and
     * are consumed and cleared on release.
     */
    private boolean readyToSwitchToSecond;
    private boolean readyToSwitchToFirst;

    ScrollRunnable flingRunnable;

    public AbsScoreMallListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsScoreMallListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnAbsScoreMallListViewMoveListener(OnMoveListener listener) {
        this.moveListener = listener;
    }

    private void init(Context context) {
        flingRunnable = new ScrollRunnable();
        currentOffset = 0;
        tabIndicatorHeight = getResources().getDimensionPixelOffset(R.dimen.score_mall_tab_page_indicator);
        halfScreenWidth = MyApplication.getScreenWidth() / 2;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            return super.onTouchEvent(ev);
        case MotionEvent.ACTION_MOVE:
            int y = (int) ev.getY();
            switch (state) {
            case 0:
                // A raw 10-pixel threshold keeps small jitters from reporting movement.
                if (Math.abs(y - downY) > 10) {
                    handleTouchMove(y, downY);
                }
                return super.onTouchEvent(ev);
            case 1:
                if (Math.abs(y - downY) > 10) {
                    handleTabTouchMove(y, downY);
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
            }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            handleTouchRelease();
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);

    }

    /**
     * y is the finger offset from the down point and is negative when moving up. Speed is that
     * offset as a fraction of dragDistance, with integer division done before the 0.001 scale. On
     * a 1080-pixel screen dragDistance is 405 and halfWidth 540, so y = -200 gives 200000 / 405 =
     * 493, speed 0.493 and a reported distance of 266. An offset of 405 or more sets the ready
     * flag for the current state. direction true passes both values as they are; false negates
     * both.
     */
    private void dispatchMove(int y, boolean direction) {
        if (state == 0) {
            float speed = (float) (Math.abs(y) * speedBase / dragDistance * 0.001);
            if (speed >= 1.0) {
                readyToSwitchToSecond = true;
            }
            int disY = (int) (speed * halfWidth);
            if (moveListener != null) {
                if (direction) {
                    moveListener.onMove(disY, y, 0);
                } else {
                    moveListener.onMove(-disY, -y, 0);
                }
            }
        } else if (state == 1) {
            float speed = (float) (Math.abs(y) * speedBase / dragDistance * 0.001);
            if (speed >= 1.0) {
                readyToSwitchToFirst = true;
            }
            int disY = (int) (speed * halfWidth);
            if (moveListener != null) {
                if (direction) {
                    moveListener.onMove(disY, y, 1);
                } else {
                    moveListener.onMove(-disY, -y, 1);
                }
            }
        }
    }

    /**
     * In state 0, movement is reported only when the list is not at its very top. An upward drag
     * passes direction true and any other drag passes false, and both the move callback and
     * onPageMoveStart fire.
     */
    private void handleTouchMove(int y, int _downY) {
        if (!isAtTop()) {
            if (y < _downY) {
                dispatchMove(y - _downY, true);
                notifyMoveStart(y - _downY, true);
            } else {
                dispatchMove(y - _downY, false);
                notifyMoveStart(y - _downY, false);
            }
        }
    }

    /**
     * In state 1, only a downward or level drag made while position 0 is the first visible item is
     * reported, through dispatchMove and onPageMoveEnd.
     */
    private void handleTabTouchMove(int y, int _downY) {
        if (getFirstVisiblePosition() < 1) {
            if (y >= _downY) {
                dispatchMove(y - _downY, true);
                notifyMoveEnd(y - _downY, true);
            }
        } else if (y >= _downY && getFirstVisiblePosition() <= 1) {
        }
    }

    private void notifyMoveStart(int y, boolean direction) {
        if (moveListener != null) {
            moveListener.onPageMoveStart(y, direction);
        }
    }

    private void notifyMoveEnd(int y, boolean direction) {
        if (moveListener != null) {
            moveListener.onPageMoveEnd(y, direction);
        }
    }

    /**
     * Runs on both up and cancel. In state 0 a ready flag switches to state 1 through
     * onSwitchToSecond; otherwise the list scrolls back to position 0 and a zero move resets the
     * listener. In state 1 a ready flag returns to state 0. Otherwise, unless item 1 is already
     * first visible, item 1 is scrolled to 38 dp from the top and a zero move is sent.
     * moveListener must be set before any release reaches this method.
     */
    private void handleTouchRelease() {
        if (state == 0) {
            if (readyToSwitchToSecond) {
                moveListener.onSwitchToSecond();
                readyToSwitchToSecond = false;
                state = 1;
            } else {
                smoothScrollToPosition(0);
                moveListener.onMove(0, 0, 0);
                state = 0;
                readyToSwitchToSecond = false;
            }
        } else if (state == 1) {
            if (readyToSwitchToFirst) {
                moveListener.onSwitchToFirst();
                readyToSwitchToFirst = false;
                state = 0;
            } else {
                if (getFirstVisiblePosition() == 1) {
                    state = 1;
                    readyToSwitchToFirst = false;
                } else {
                    smoothScrollToPositionFromTop(1, MyApplication.dip2Px(38));
                    moveListener.onMove(0, 0, 1);
                    state = 1;
                    readyToSwitchToFirst = false;
                }
            }
        }
    }

    /**
     * Feeds dispatchMove from a Scroller. Each run reads the current Y, turns it into an offset
     * from this view's top and reports it with direction false. It reposts itself while the
     * scroller still has frames, and stopScroll removes pending posts.
     */
    private class ScrollRunnable implements Runnable {

        private final Scroller scroller;

        public ScrollRunnable() {
            this.scroller = new Scroller(getContext());
        }

        private void stopScroll() {
            removeCallbacks(this);
        }

        @Override
        public void run() {
            boolean more = this.scroller.computeScrollOffset();
            int i = this.scroller.getCurrY();
            int j = i - getTop();
            dispatchMove(j, false);
            if (more) {
                invalidate();
                post(this);
            } else {
                stopScroll();
            }
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        super.setOnScrollListener(l);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * True when item 0 is first visible and its view's top is at 0, or when there is no child view
     * yet.
     */
    private boolean isAtTop() {
        if (getFirstVisiblePosition() == 0) {
            final View topChildView = getChildAt(0);
            return topChildView == null || topChildView.getTop() == 0;
        }
        return false;
    }

    /**
     * Absolute top offset of the first child view, or 0 when there are no children.
     */
    private int getTopValue() {
        View v = getChildAt(0);
        return v != null ? Math.abs(v.getTop()) : 0;
    }

    /**
     * Receives drag progress and state switches. dispatchMove passes the scaled distance as the
     * first onMove argument, the raw offset as the second and the current state as the third.
     * Release passes zeros with the state to reset.
     */
    public interface OnMoveListener {

        public void onSwitchToFirst();

        public void onSwitchToSecond();

        public void onMove(int y, int disY, int currentPage);

        public void onPageMoveStart(int absY, boolean direction);

        public void onPageMoveEnd(int absY, boolean direction);
    }
}
