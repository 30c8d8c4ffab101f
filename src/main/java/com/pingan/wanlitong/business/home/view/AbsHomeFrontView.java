/*
 * A ListView that can be dragged down as a whole panel, moving its own top with offsetTopAndBottom
 * between 0 and MAX_OFFSET, which onLayout recomputes from the height plus title bar, indicator
 * and adjust dimensions. onInterceptTouchEvent starts catching a gesture when the list sits at its
 * top and the finger moves mainly downward past the touch slop. onTouchEvent then sends moves to
 * onMove instead of the list. On release, getStatus picks an end, and FlingRunnable's Scroller
 * settles the panel at 0 or MAX_OFFSET, while both touch methods consume every event. Positions
 * are reported to the listener as top divided by MAX_OFFSET.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.Scroller;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.home.fragment.HomeChosenFragment;
import com.tendcloud.tenddata.TCAgent;

/**
 * 类描述：首页列表下拉展示分享额视图
 * 
 */
public abstract class AbsHomeFrontView extends ListView {
    /**
     * Receives vertical move deltas only while no panel drag is in progress and the list is not at
     * its top.
     */
    private HomeChosenFragment.ScrollViewListener scrollViewListener;

    /**
     * 滑动阈值
     */
    private int mTouchSlop;

    /**
     * 渐变动画执行时间
     */
    public static final int ANIMATION_DURATION = 750;

    /**
     * 标题栏高度
     */
    private int titleBarHeight;

    /**
     * tab更多高度
     */
    private int homeIndicatorHeight;

    /**
     * 手势判断
     */
    private int lastX;

    /**
     * 手势判断
     */
    private int lastY;

    /**
     * 手势事件监听
     */
    private OnHomeFrontViewChangedListener listener;

    /**
     * 最大偏移量（大于0）
     */
    private int MAX_OFFSET = 1000;

    /**
     * 典型的状态
     */
    private static final int STATUS_SHOW = 0;
    private static final int STATUS_TO_SHOW = 1;
    private static final int STATUS_TO_HIDE = 2;
    private static final int STATUS_HIDE = 3;

    /**
     * 记录是否应该接受滑动事件
     */
    private boolean isCatchTouchEventForOffset = false;

    /**
     * 最小偏移量
     */
    private static final int MIN_OFFSET = 0;
    
    /**
     * 标题栏动画执行时间
     */
    public static final int TITLE_BAR_ANIMATION_DURATION = 150;

    /**
     * Set by any touch, drag or updatePosition call. Until then, onLayout may park the panel at
     * MAX_OFFSET.
     */
    private boolean isActioned = false;
    
    /**
     * Last top applied. onLayout re-applies it after each layout pass, because layout puts the
     * view back at its laid-out top.
     */
    private int currentOffset = 0;

    /**
     * Extra pixels, read from a dimension resource, that are added to MAX_OFFSET.
     */
    private int maxOffsetAdjustY;

    /**
     * 滚动释放后，百分比确定状态
     */
    public static float HIDE_START_PERCENT = 0.22f;

    public AbsHomeFrontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsHomeFrontView(Context context) {
        super(context);
        init(context);
    }

    public void setOnHomeFrontViewChangedListener(OnHomeFrontViewChangedListener listener){
        this.listener = listener;
    }

    private void init(Context context){
        // flingRunnable must exist before any release or showHomeFromBottom call, since both start
        // it.
        flingRunnable = new FlingRunnable();
        currentOffset = 0;
        homeIndicatorHeight = getResources().getDimensionPixelOffset(R.dimen.hom_tab_page_indicator);
        titleBarHeight = getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
        maxOffsetAdjustY = getResources().getDimensionPixelOffset(R.dimen.score_shaft_max_offset_adjust_y);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // MAX_OFFSET follows the current height on every layout. Example: height 1000, title bar
        // 50, indicator 40 and adjust 10 give 1100, which moves the top past the view's own
        // height.
        MAX_OFFSET = getHeight() + titleBarHeight + homeIndicatorHeight + maxOffsetAdjustY;
        // The panel starts hidden only before any interaction and only when the subclass opts in.
        if(!isActioned && isInitFromMaxOffset()){
            currentOffset = MAX_OFFSET;
        }
        offsetTopAndBottom(currentOffset);
    }

    /**
     * 更新展示位置
     * 
     * @param percent
     */
    public void updatePosition(float percent) {
        // Places the top at height*percent, not MAX_OFFSET*percent. Example: height 800, percent
        // 0.5 and top 100 shift it by 300 to 400. Unlike onMove, this neither clamps nor notifies
        // the listener.
        isActioned = true;
        int height = getHeight();
        int targetOffset = (int) (height * percent);
        int offset = targetOffset - getTop();
        offsetTopAndBottom(offset);
        currentOffset = getTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = true;
        // While a settle animation runs, every event is consumed and none reaches the list.
        if(isAnimating()){
            return result;
        }
        isActioned = true;
        // ACTION_MASK strips the pointer-index bits so multi-touch actions match these cases.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN :
                lastX = (int) ev.getX();
                lastY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_CANCEL :
            case MotionEvent.ACTION_UP :
                // 根据上下移动高度和当前滑动状态,更新当前滑动的状态。
                if (isCatchTouchEventForOffset) {
                    isCatchTouchEventForOffset = false;
                    resetStatusOnTouchRelease();
                }
                break;

            case MotionEvent.ACTION_MOVE :
                int currentY = (int) ev.getY();
                if (isCatchTouchEventForOffset) {
                    // getY is relative to this view, and the view moves with the drag. Keeping
                    // lastY fixed therefore makes each delta the finger's movement since the last
                    // applied move.
                    onMove(currentY - lastY,true);
                    break;
                }
                // At the list top, only a downward move starts a panel drag; other moves fall
                // through to the list's own handling below.
                if (isRearchTop()) {
                    // 当前位置在第一行的下面
                    if (currentY - lastY > 0) {
                        onMove(currentY - lastY,true);
                        isCatchTouchEventForOffset = true;
                    }
                    break;
                }
                if(scrollViewListener != null){
                    scrollViewListener.onScrollChanged(currentY - lastY);
                }
                // Updated only on this path, so the next scroll-listener delta is counted from
                // this event.
                lastY = (int) ev.getY();
                break;

            default :
                break;
        }
        // Without an active panel drag the list handles the event. An exception from ListView's
        // handling is swallowed and leaves result false.
        if (!isCatchTouchEventForOffset) {
            result = false;
            try{
                result = super.onTouchEvent(ev);
            }catch (Exception e){
                
            }
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = true;
        if(isAnimating()){
            return result;
        }
        
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN :
                lastX = (int) ev.getX();
                lastY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_CANCEL :
            case MotionEvent.ACTION_UP :
                // 根据上下移动高度和当前滑动状态,更新当前滑动的状态。
                if (isCatchTouchEventForOffset) {
                    isCatchTouchEventForOffset = false;
                }
                break;

            case MotionEvent.ACTION_MOVE :

                // Intercepts only at the list top with a move that is more vertical than
                // horizontal and downward beyond mTouchSlop. Example: with slop 16, dx 5 and dy 20
                // start catching, but dy -20 or dx 30 do not.
                if (isRearchTop()) {
                    // 当前位置在第一行的下面
                    int currentY = (int) ev.getY();
                    int currentX = (int) ev.getX();
                    int xDiff = Math.abs(currentX - lastX);
                    int yDiff = Math.abs(currentY - lastY);
                    if (yDiff > xDiff && currentY - lastY > mTouchSlop) {
                        isCatchTouchEventForOffset = true;
                        break;
                    }
                }
                break;
            default :
                break;
        }
        // Returning true makes the platform cancel the touch in the children and route the rest of
        // the gesture to onTouchEvent.
        if (!isCatchTouchEventForOffset) {// 如果没有截获当前事件,则将事件分发给listview进行处理
            result = false;
            try{
                result = super.onInterceptTouchEvent(ev);
            }catch (Exception e){
                
            }
        }
        return result;
    }
    
    private boolean isAnimating() {
        return flingRunnable!=null?flingRunnable.isAnimating():false;
    }

    /**
     * 按偏移量移动视图，位置限制在 MIN_OFFSET 与 MAX_OFFSET 之间
     * 
     * @param offset
     * @param isOnTouch 是否由触摸引起
     */
    private void onMove(int offset,boolean isOnTouch) {
        isActioned = true;
        int currentTop = getTop();
        int targetHeightOffset = currentTop + offset;
        // Example: with MAX_OFFSET 1100, top 1050 and offset +100, the target 1150 is cut to an
        // offset of 50, ending at 1100. A target below 0 is pulled back to exactly 0.
        if (targetHeightOffset < MIN_OFFSET) {
            offset = -currentTop;
        } else if (targetHeightOffset > MAX_OFFSET) {
            offset = MAX_OFFSET - currentTop;
        }

        offsetTopAndBottom(offset);
        currentOffset = getTop();
        if (listener != null) {
            // Percent is 0 when fully shown and 1 at MAX_OFFSET. onMove is only sent for
            // touch-driven moves.
            float percent = (getTop() + .0f) / MAX_OFFSET;
            listener.onPositonChanged(percent);
            if(isOnTouch) {
                listener.onMove(percent);
            }
        }
    }

    /**
     * <br> 类描述: 释放滑动事件，重新设置状态
     */
    private void resetStatusOnTouchRelease() {
        int status = getStatus();
        int offset = 0;
        // An already settled panel at either end needs no animation.
        if (status == STATUS_SHOW || status == STATUS_HIDE) {
            return;
        }
        if (status == STATUS_TO_HIDE) {
            // 页面统计 积分轴
            TCAgent.onPageEnd((HomeActivity) getContext(), "积分轴");
            TCAgent.onPageStart((HomeActivity) getContext(), "万里通APP首页");
            
            // Animates down to MAX_OFFSET over ANIMATION_DURATION. releaseToHide gets the percent
            // at the moment of release.
            offset = MAX_OFFSET - getTop();
            if (listener != null) {
                float percent = (getTop() + .0f) / MAX_OFFSET;
                listener.releaseToHide(percent);
            }
            flingRunnable.start(getTop(),offset);
            invalidate();
        }

        if (status == STATUS_TO_SHOW) {
            // Anything released at or below the HIDE_START_PERCENT split animates back up to 0.
            offset = MIN_OFFSET - getTop();
            flingRunnable.start(getTop(), offset);
            invalidate();
        }
    }

    /**
     * 根据当前顶部位置计算展示状态
     * 
     * @return STATUS_SHOW / STATUS_TO_SHOW / STATUS_TO_HIDE / STATUS_HIDE
     */
    private int getStatus() {
        // Example: with MAX_OFFSET 1100 and HIDE_START_PERCENT 0.22 the split is at 242, so top 0
        // is SHOW, 200 TO_SHOW, 500 TO_HIDE and 1100 HIDE.
        int top = getTop();
        return (top <= MIN_OFFSET) ? STATUS_SHOW
            : ((top > MIN_OFFSET) && (top <= ((MAX_OFFSET + MIN_OFFSET) * HIDE_START_PERCENT)))
                ? STATUS_TO_SHOW
                : ((top > (((MAX_OFFSET + MIN_OFFSET) * HIDE_START_PERCENT)))
                    && (top < MAX_OFFSET)) ? STATUS_TO_HIDE : STATUS_HIDE;
    }

    FlingRunnable flingRunnable;
    
    @Override
    public void computeScroll() {
        // The list's own scroll computation is skipped while a panel drag is in progress.
        if( !isCatchTouchEventForOffset ){
            super.computeScroll();
        }
    }
    
    /**
     * 方法描述：滑动到底部或者顶部，当前位置是否在顶部
     * 
     * @return 当前位置是否在第一行
     */
    private boolean isRearchTop() {
        // True when the first position is visible and its view's top is exactly 0. A list with no
        // child views also counts as being at its top.
        boolean result = true;
        if (getFirstVisiblePosition() != 0) {
            // 当前位置不在第一行，肯定不在顶部
            result = false;
            return result;
        }
        View child = this.getChildAt(0);
        if (child != null) {
            if (child.getTop() != 0) {
                // 当前位置不在顶部
                result = false;
            }
        }
        return result;
    }
    
    private class FlingRunnable implements Runnable {
        
        private final Scroller scroller;

        public FlingRunnable(){
            scroller = new Scroller(getContext());
        }

        public void start(int currY,int offset){
            // Only the vertical axis moves; the Scroller's y is used directly as the panel top.
            scroller.startScroll(0,
                currY,
                0,
                offset,
                ANIMATION_DURATION);
            AbsHomeFrontView.this.post(this);
        }

        private void endFling(){
            removeCallbacks(this);
        }

        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            // Applies the gap between the current top and the scroller's y. isOnTouch is false, so
            // the listener gets onPositonChanged but not onMove. The runnable reposts itself each
            // frame until the scroll ends.
            onMove(scroller.getCurrY() - getTop(),false);
            if (more) {
                invalidate();
                AbsHomeFrontView.this.post(this);
            } else {
                endFling();
            }
        }
        
        public boolean isAnimating(){
            // computeScrollOffset both reports and advances the scroller, so every isAnimating
            // check also updates its current position.
            return scroller.computeScrollOffset();
        }
    }
    
    public static interface OnHomeFrontViewListener {
        void setCurrentPage(int page);
    }

    /**
     * 手势时间监听描述：
     * 
     */
    public static interface OnHomeFrontViewChangedListener {
        /**
         * 首页移动通知列表
         * @param percent
         */
        void onPositonChanged(float percent);

        /**
         * 
         * <br> 类描述:释放事件监听
         * @param percent
         */
        void releaseToHide(float percent);

        void onMove(float percent);
    }

    public void showHomeFromBottom() {
        setVisibility(VISIBLE);
        // Moves the top up one pixel, clamped, and reports the position before animating from the
        // current top to 0.
        onMove(-1, false);

        invalidate();
        int offset = MIN_OFFSET - getTop();
        flingRunnable.start(getTop(), offset);
        invalidate();
    }
    
    /**
     * 方法描述：Page第一次加载的时候，是否从顶部开始往下滑动出现
     * 
     * @return true / false
     */
    abstract boolean isInitFromMaxOffset();

    public void setScrollViewListener(HomeChosenFragment.ScrollViewListener scrollViewListener){
        this.scrollViewListener = scrollViewListener;
    }
}
