/*
 * A ListView that slides as a whole sheet: its top edge is shifted with offsetTopAndBottom between
 * a raised limit, a resting peek position and an expanded height, and getStatus sorts that top
 * into six statuses. onInterceptTouchEvent decides when vertical moves belong to the sheet rather
 * than the list, onTouchEvent drags it through dragBy, and on release settle animates it to a rest
 * point with ScrollAnimator. Every position change in dragBy posts a HomeFrontViewEvent on the
 * default EventBus. Subclasses supply setOffset, isExpanded and isAtTop.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.Scroller;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.event.HomeFrontViewEvent;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.UserInfoCommon;

import de.greenrobot.event.EventBus;

public abstract class AbsHomeView extends ListView {
	
	private int tabIndicatorHeight;
	private int titleBarHeight;
	private int scoreShaftOffsetAdjust;

	/**
	 * Pixel positions for the view's top edge: topLimit is the highest it may go, peekTop the
	 * resting spot and fullHeight the expanded one; initialize replaces these defaults with 70dp
	 * and 290dp.
	 */
	private int topLimit = 0;
	private int peekTop = 0;
	private int fullHeight = 1000;

	// 手势识别器
    GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener;

    // 滑动动画
    ScrollAnimator scroller;

    // 触摸监测
    private int downX;
    private int downY;
    private int touchSlop;

    private boolean dragging = false;
    /**
     * Static, so every instance shares it; it places the boundary between status 3 and 4 as a
     * fraction of the distance from peekTop to fullHeight.
     */
    public static float slideRatio = 0.25f;

    /**
     * Once set by a touch or a drag, onLayout keeps the current offset instead of recomputing it
     * from isExpanded; nothing in this class clears it.
     */
    private boolean offsetLocked = false;

    /**
     * Top position last applied; onLayout re-applies it because a layout pass returns the view to
     * its laid-out bounds.
     */
    private int offset = 0;


	public AbsHomeView(Context context) {
		super(context);
        gestureListener = new HomeGestureListener(this);
		initialize(context);
	}

	public AbsHomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
        gestureListener = new HomeGestureListener(this);
		initialize(context);
	}

	private void initialize(Context context) {
        scroller = new ScrollAnimator();
        offset = 0;
        fullHeight = MyApplication.dip2Px(290);
        peekTop = MyApplication.dip2Px(70);
		tabIndicatorHeight = getResources().getDimensionPixelOffset(R.dimen.hom_tab_page_indicator);
		titleBarHeight = getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
		scoreShaftOffsetAdjust = getResources().getDimensionPixelOffset(R.dimen.score_shaft_max_offset_adjust_y);


        ViewConfiguration.get(getContext());
        touchSlop = MyApplication.dip2Px(6);

        gestureDetector = new GestureDetector(context, this.gestureListener);
		
	}

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);
      if(!offsetLocked) {
        offset = isExpanded() ? fullHeight : peekTop;
      }
      Logger2.error("onLayout:" + offset);
      offsetTopAndBottom(offset);
    }

    private String logTag = "TOUCH";

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger2.errorWithTag(logTag,"onInterceptTouchEvent() ");
        // Each gesture that reaches interception starts unsettled, which lets onTouchEvent feed
        // the gesture detector again.
        scrollSettled = false;
        // 动画进行中直接截获事件
        if (isAnimating()) {
            return true;
        }
        Logger2.errorWithTag(logTag,"onInterceptTouchEvent getStatus():" + getStatus());
        // 处于最低位置时直接截获事件
        if(getStatus() == 5) {
          dragging = true;
          return true;
        }
        Logger2.errorWithTag(logTag,"onInterceptTouchEvent go");
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            int currentY = (int) ev.getY();
            int currentX = (int) ev.getX();
            int deltaYabs = Math.abs(currentY - downY);
            int deltaXabs = Math.abs(currentX - downX);
            Logger2.errorWithTag(logTag,"onInterceptTouchEvent getStatus():" + getStatus());
            // A move is only claimed when vertical travel exceeds touchSlop and vertical travel
            // exceeds horizontal.
            if(deltaYabs > touchSlop && deltaYabs > deltaXabs) {
              // Away from status 0 any qualifying vertical move is claimed, up or down; at status
              // 0 only a downward pull while the list is scrolled to its top is claimed, so upward
              // scrolls stay with the list.
              if(getStatus() != 0) {
                dragging = true;
                return true;
              } else if(getStatus() == 0 && isAtTop() && 
                  deltaYabs > deltaXabs && currentY - downY > touchSlop) {//往下拉
                Logger2.errorWithTag(logTag,"onInterceptTouchEvent ACTION_MOVE: isReachTop " + dragging);
                dragging = true;
                return true;
              }
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            dragging = false;
            break;
        }
        boolean result = false;
        // Errors thrown by the list's own interception are reported as not intercepting.
        try {
          if(dragging) {
            result = true;
          } else {
            result = super.onInterceptTouchEvent(ev);
          }
        } catch (Exception e) {
          result = false;
        }
        return result;
	}

    @Override
	public boolean onTouchEvent(MotionEvent ev) {

      
        boolean result = true;
        // 动画进行中直接消费事件
        if (isAnimating()) {
          return result;
        }
        
        //如果消费了手势，则直接返回true
        // Once a settle has run in this gesture, the rest of it is not a fling or tap of its own: the
        // pull's release would read as a fling at the bottom and send the view back at once.
        if(!scrollSettled && gestureDetector.onTouchEvent(ev)) {
        	return result;
        }
        // From here on onLayout stops snapping the sheet back to the position derived from
        // isExpanded.
        offsetLocked = true;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
          if(scrollSettled) {
            return result;
          }
          final int y = (int) ev.getY();
        	// Past the threshold, any further downward pull settles at once instead of dragging;
        	// settle sets scrollSettled, so later moves in this gesture return early.
        	if(getStatus() == 4) {
          if(y - downY > 0) {
        	  settle(true);
          }
          dragging = true;
        		return result;
        	}
          Logger2.errorWithTag(logTag,"ACTION_MOVE:" + dragging);
          if (dragging) {
            dragBy(y - downY,true);
          } else if(getStatus() != 1 && getStatus() != 2) {
            if (isAtTop()) {//往下拉
              if(y - downY > 0) {
                dragBy(y - downY,true);
                dragging = true;
              }
              
            } else {
              // The subclass gets only the movement since the previous event, because downY is
              // moved to the current y right after.
              setOffset(y - downY);
              downY = (int) ev.getY();
            }

          } else {
            dragging = true;
          }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // On release a drag always settles; the event is then passed to the list only in
            // statuses 0 to 2, where the list itself is visible for scrolling.
            if (dragging) {
                dragging = false;
                settle(false);
                if(getStatus() == 0 || getStatus() == 1 || getStatus() == 2) {
                		super.onTouchEvent(ev);
                } 
                return result;
            }
            break;
		}
        if(dragging) {
        		if(getStatus() == 0 || getStatus() == 1 || getStatus() == 2) {
        			super.onTouchEvent(ev);
        		}
        } else {
        		if(getStatus() != 5) {
        			result = super.onTouchEvent(ev);
        		}
        }
        return result;
	}

	private boolean isAnimating() {
		return scroller != null ? scroller.isScrolling() : false;
	}

    /**
     * Clamps the new top into topLimit..fullHeight + tabIndicatorHeight. Example with fullHeight
     * 290 and tabIndicatorHeight 20: top 280 plus 40 gives 320, above 310, so the offset becomes
     * 290 - 280 + 20 = 30 and the top lands on 310; the event then carries 310 - peekTop.
     */
    private void dragBy(int offset, boolean withAdjust) {
      offsetLocked = true;
      int current = getTop();
      int next = current + offset;
      if(next < topLimit ) {
        offset = topLimit - current;
      } else if(next > fullHeight + tabIndicatorHeight) {
        offset = fullHeight - current + tabIndicatorHeight;
      } 
      offsetTopAndBottom(offset);
      this.offset = getTop();
      EventBus.getDefault().post(new HomeFrontViewEvent(0, this.offset - peekTop));
    }

    private boolean scrollSettled = false;

	private void settle(boolean adjust) {
		int status = getStatus();
		// Statuses 0, 2 and 5 are already rest positions, so nothing animates and scrollSettled
		// stays unchanged.
		if (status == 0 || status == 2 || status == 5) {
			return;
		}
		dragging = false;
        scrollSettled = true;
		// Past the threshold a logged-in user gets the expanded position, announced by event 1; a
		// logged-out user is sent back to peekTop.
		if (status == 4) {
          if(UserInfoCommon.getInstance().isLogined()) {
            int dis = fullHeight - getTop() ;
            EventBus.getDefault().post(new HomeFrontViewEvent(1));
            scroller.animateTo(getTop(), dis);
            invalidate();
          } else {
            int dis = peekTop - getTop();
            scroller.animateTo(getTop(), dis);
            invalidate();
          }
		} else if (status == 3) {
			int dis = peekTop - getTop();
			scroller.animateTo(getTop(), dis);
			invalidate();
		} else if(status == 1) {
        int dis = topLimit - getTop();
        scroller.animateTo(getTop(), dis);
        invalidate();
      }
        
	}

	// 0: 顶端及以上, 1: 顶端与初始位置之间, 2: 初始位置, 3: 下拉未过阈值, 4: 下拉已过阈值, 5: 最低位置
	final int getStatus() {
		// Example with topLimit 0, peekTop 70, fullHeight 290, tabIndicatorHeight 20: the 3/4
		// boundary is 70 + 220 * 0.25 = 125, so top 100 gives 3, top 130 gives 4, and any top from
		// 270 up gives 5.
		int top = getTop();
		return top <= topLimit ? 0 : top < peekTop ? 1 : top == peekTop ? 2 :
			top > peekTop && top <= peekTop + (fullHeight - peekTop)*slideRatio ? 3 :
				top > peekTop + (fullHeight - peekTop)*slideRatio && top < fullHeight - tabIndicatorHeight ? 4 : 5;
	}
    /**
     * Animation does not run here; ScrollAnimator drives it by posting itself to the view.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();

    }

    /**
     * Drives settle and showFromBottom animations by posting itself on the view each frame and
     * moving the view through dragBy, so clamping and position events apply to animated moves too.
     */
    private class ScrollAnimator implements Runnable {

        private final Scroller scroller;

        public ScrollAnimator() {
            scroller = new Scroller(getContext());
        }

        public void animateTo(int startY, int distance) {
            // Only y changes, over a fixed 250 ms.
            scroller.startScroll(0, startY, 0, distance, 250);
            post(this);
        }

        private void stopAnimation() {
            removeCallbacks(this);
        }

        @Override
        public void run() {
                final boolean finished = !scroller.computeScrollOffset();
                // The step is measured from the current top, so the view follows the Scroller's
                // absolute position even if dragBy clamped an earlier step.
                final int deltaY = scroller.getCurrY() - getTop();
                dragBy(deltaY, false);
                if (!finished) {
                    invalidate();
                    post(this);
                } else {
                    stopAnimation();
                }
        }

        /**
         * computeScrollOffset also advances the Scroller's current position, so this check is not
         * free of side effects.
         */
        public boolean isScrolling() {
            return scroller.computeScrollOffset();
        }

    }

    /**
     * Shows the view and, only when it sits at the lowest position, posts event 2, moves it up one
     * pixel and animates it back to peekTop.
     */
    public void showFromBottom() {
      Logger2.error("showHomeFromBottom()");
      setVisibility(VISIBLE);
      if(getStatus() == 5) {
    	  	EventBus.getDefault().post(new HomeFrontViewEvent(2));
    	  	dragBy(-1, false);
          invalidate();
          int dis = peekTop - getTop();
          scroller.animateTo(getTop(), dis);
          invalidate();
      }
    }

  /**
   * Receives incremental vertical movement from onTouchEvent while the list is not at its top.
   */
  abstract void setOffset(int i);

  /**
   * Chooses between fullHeight and peekTop each time onLayout runs while the offset is unlocked.
   */
  abstract boolean isExpanded();

  /**
   * Gates downward pulls in both touch handlers: the sheet moves down only when this reports true.
   */
  abstract boolean isAtTop();

}
