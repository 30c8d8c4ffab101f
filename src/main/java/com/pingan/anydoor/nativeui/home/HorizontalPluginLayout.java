/*
 * Lays plugin views out in one horizontal row, scrolls it, and adds a spring-driven tilt and
 * spread effect after flings. onLayout places the children left to right, records each PluginInfo
 * tag's right edge in childPluginMap and sets contentWidth. contentWidth bounds every clamped
 * scrollTo to [0, contentWidth - width]. A Scroller drives flings and stepped scroll animations
 * through computeScroll. fling also aims the spring and picks a focus child, and onSpringUpdate
 * transforms the children around that child while the spring swings between 0 and 1.
 * reportVisiblePlugins reads childPluginMap, so it does nothing until a layout pass has run.
 */
package com.pingan.anydoor.nativeui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.nineoldandroids.view.ViewHelper;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.ScreenAdapter;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.module.plugin.PluginRequestCallback;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class HorizontalPluginLayout extends ViewGroup implements SpringListener {

    /**
     * These are the pixel step and duration used by startScrollAnimation; setScrollParams replaces
     * both.
     */
    private int scrollDistance = 200;
    private int scrollDuration = 200;
    private int scrollStep;
    private int itemGap = 0;
    private int mWidth;
    private int iconMargin;
    private int screenWidth;
    /** 布局位置是否置顶*/
    private boolean mIsTop = false;
    private Scroller scroller;
    private boolean scrolling;
    private boolean flinging = false;
    /**
     * Counts how often the spring's value lands on exactly 0.0; every second arrival triggers an
     * exposure report.
     */
    private long springCycleCount = 0;
    private double savedSpringValue;
    private Spring mSpring;
    /**
     * Chooses the next end value in toggleSpring: true aims the spring at 1.0 and false aims it at
     * 0.0, and each toggle flips it.
     */
    private volatile boolean springTargetFlag;
    private boolean springPaused;
    /**
     * Set by fling as |velocityX / maxVelocity| and not clamped, so 3000 px/s against a 6000 px/s
     * maximum gives 0.5, and a fling faster than the maximum gives more than 1.
     */
    private float velocityFactor;
    private int contentWidth = 0;
    private int focusIndex = 0;
    /**
     * Maps each child's PluginInfo tag to that child's right edge in content coordinates; it is
     * rebuilt from scratch on every layout pass.
     */
    private Map childPluginMap;
    private String TAG;
    /**
     * Degrees of Y rotation per full view width of scroll in applyScrollEffect.
     */
    private final static int ALPHA_FACTOR = 60;

    /**
     * Arms a two-leg scroll but starts no motion itself. Once the Scroller goes idle with
     * scrolling set, computeScroll drops scrollStep to 1 and starts one backward scroll of
     * scrollDistance, and the next idle frame ends the sequence. The duration is halved because
     * startScrollAnimation uses this field for every leg, so 400 ms becomes 200 ms per leg.
     */
    public final void setScrollParams(boolean top, int scrollDistance, int scrollDuration) {
        scrolling = true;
        scrollStep = 2;
        this.scrollDistance = scrollDistance;
        this.scrollDuration = (scrollDuration / 2);
    }

    /**
     * The Scroller gets half the velocity with its sign flipped, bounded by getScrollRange.
     * updateFocusIndex reads the Scroller's final X, so it must run after the fling starts. The
     * spring keeps its current value but is set at rest and given this view as its only listener
     * before toggleSpring picks a new end value.
     */
    public final synchronized void fling(float velocityX, float maxVelocity) {
        velocityFactor = Math.abs(velocityX / maxVelocity);
        int[] scroll = getScrollRange();

        flinging = true;
        if (this.scroller != null)
            this.scroller.fling(getScrollX(), 0, -(int) (velocityX * 0.5), 0, scroll[0], scroll[1], 0, 0);

        updateFocusIndex();
        double value = mSpring.getCurrentValue();
        mSpring.removeAllListeners();
        mSpring.addListener(this);
        mSpring.setCurrentValue(value, true);
        toggleSpring();
        invalidate();
    }

    @Override
    public final void computeScroll() {
        // While the Scroller runs, each frame goes through the clamped scrollTo and requests the
        // next frame. The branches below run only once the Scroller is idle.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            return;
        }
        // The stepped sequence from setScrollParams takes priority over fling cleanup; with
        // scrollStep outside 1 and 2, nothing happens.
        if (scrolling) {
            switch (scrollStep) {
                default:
                    return;
                case 1:
                    scrolling = false;
                    return;
                case 2:
                    scrollStep -= 1;
                    startScrollAnimation(false);
                    return;
            }
        } else if (flinging) {
            // At the end of a fling, a type-14 BusEvent is posted only when the row came to rest
            // at scroll 0. Unless the spring is paused, it is sent back to 0 by forcing the flag
            // false before toggling.
            flinging = false;
            if (getScrollX() == 0)
                EventBus.getDefault().post(new BusEvent(14,  false));
            if (!springPaused) {
                springTargetFlag = false;
                toggleSpring();
            }
        } else {
            return;
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The value is saved on every call, but the spring is stopped and detached only during a fling
     * that is not already paused, so a second pause does not repeat the stop.
     */
    public final synchronized void pauseSpring() {
        savedSpringValue = mSpring.getCurrentValue();
        if (flinging && !springPaused) {
            springPaused = true;
            mSpring.setAtRest();
            mSpring.removeAllListeners();
        }
    }

    /**
     * Restores the saved value with the spring at rest, then aims it at 0, so a resumed fling
     * effect eases back out instead of continuing toward 1.
     */
    public final synchronized void resumeSpring() {
        if (springPaused && mSpring != null) {
            mSpring.addListener(this);
            mSpring.setCurrentValue(savedSpringValue, true);
            springPaused = false;
            springTargetFlag = false;
            toggleSpring();
        }
    }

    /**
     * Clears each child's click listener and then removes all children, so the layout is empty
     * after detaching and its content must be added again before reuse.
     */
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (null != view) {
                view.removeCallbacks(null);
                view.setOnClickListener(null);
            }
        }
        removeAllViews();
    }

    public final boolean isScrolling() {
        return this.scroller != null && !this.scroller.isFinished();
    }

    /**
     * Returns true only when it actually aborted a running Scroller animation.
     */
    public final boolean stopScroll() {
        if (this.scroller != null && !this.scroller.isFinished()) {
            this.scroller.abortAnimation();
            return true;
        }
        return false;
    }

    public final boolean canScroll() {
        return contentWidth > getWidth();
    }

    public HorizontalPluginLayout(Context context) {
        super(context);
        init();
    }

    @Override
    public final void onSpringActivate(Spring spring) {
    }

    /**
     * Scrolls with the unclamped super.scrollTo, so x may leave [0, contentWidth - width], and
     * silences the spring by dropping its listeners before zeroing it. Each child shifts by the
     * scrolled fraction of the width and tilts by that fraction times 60 degrees. With width 1000
     * and scroll 100 the fraction is 0.1, so a child at left 300 moves 0.1 × (1000 − 300) = 70 px
     * and tilts 6 degrees, while scroll −100 moves it −30 px.
     */
    public final void applyScrollEffect(int l, int t) {
        super.scrollTo(l, t);
        if (null != mSpring) {
            mSpring.removeAllListeners();
            mSpring.setCurrentValue(0.0f);
        }
        int w = getWidth();
        float val = (float) getScrollX() / w;
        int num = getChildCount();
        for (int i = 0; i < num; i++) {
            View child = getChildAt(i);
            child.clearAnimation();
            ViewHelper.setTranslationX(child, val * ((getScrollX() < 0 ? 0 : w) - child.getLeft()) * (getScrollX() < 0 ? -1 : 1));
            ViewHelper.setRotationY(child, Math.abs(val) * ALPHA_FACTOR);
        }
    }

    private HorizontalPluginLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private HorizontalPluginLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Children are bottom-aligned unless the anchor position is top, and only the last child has
     * no trailing gap. Three children 100 px wide with a gap of 10 get lefts 0, 110 and 220 and a
     * contentWidth of 320. A child whose tag equals an earlier key replaces that entry in
     * childPluginMap.
     */
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = getHeight();
        int left = 0;
        childPluginMap = new HashMap();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            PluginInfo pluginInfo = (PluginInfo) view.getTag();
            int viewWidth = view.getMeasuredWidth();
            int viewHeight = view.getMeasuredHeight();
            childPluginMap.put(pluginInfo, viewWidth + left);
            int internalOffset = (mIsTop ? 0 : (height - viewHeight));
            view.layout(left, internalOffset, left + viewWidth, (mIsTop ? viewHeight : height));
            left += (((i == childCount - 1)) ? viewWidth : (viewWidth + itemGap));
        }
        contentWidth = left;
        // Every child leaves these loops with pivot X 0 and rotation Y 0, which wipes any tilt
        // left by the spring or the scroll effect.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ViewHelper.setRotationY(getChildAt(i), 85.0F);
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewHelper.setPivotX(child, 0.0f);
            ViewHelper.setRotationY(child, 0.0f);
        }
    }

    /**
     * leftFlag true raises scrollX by scrollDistance only while the target stays strictly below
     * the maximum; false lowers it only if the target is at least 0. With range [0, 500], scrollX
     * 350 and a distance of 200, the forward move fails (550) and clears scrolling, while the
     * backward move goes to 150.
     */
    public final void startScrollAnimation(boolean leftFlag) {
        int scrollX = getScrollX();
        int[] scrollRange = getScrollRange();
        if ((leftFlag ? scrollX + scrollDistance < scrollRange[1] : scrollX - scrollDistance >= scrollRange[0]) && contentWidth > getWidth()) {
            scrolling = true;
            scroller.startScroll(scrollX, 0, (leftFlag ? scrollDistance : -scrollDistance), 0, scrollDuration);
            invalidate();
            return;
        }
        scrolling = false;
    }

    /**
     * Mode 2 measures from where the Scroller will stop rather than from the current scroll. A
     * plugin counts when its right edge is at most screenWidth + startX + iconMargin and lies at
     * least mWidth − iconMargin − itemGap past startX, plus another mWidth for double-span
     * plugins. With startX 0, screen 1080, margin 20, width 200 and gap 10, an edge at 210 passes
     * (≥ 170) and an edge at 1150 fails (> 1100). Entries come in HashMap order, and an empty list
     * is still reported.
     */
    public final void reportVisiblePlugins(int mode) {
        if (null == childPluginMap || childPluginMap.size() == 0) return;

        ArrayList<PluginInfo> visiblePlugins = new ArrayList<>();
        int startX = ((2 == mode) ? scroller.getFinalX() : getScrollX());
        int endX = screenWidth + startX + iconMargin;
        PluginInfo pluginInfo;
        Iterator iterator = childPluginMap.keySet().iterator();
        int nextOffset = mWidth - iconMargin - itemGap;

        while (iterator.hasNext()) {
            pluginInfo = (PluginInfo) iterator.next();
            if (pluginInfo == null) continue;
            int currentOffset = (Integer) childPluginMap.get(pluginInfo);
            int offset = ("2".equals(pluginInfo.colSpan) ? (mWidth + nextOffset) : nextOffset);
            if ((currentOffset <= endX) && (currentOffset - startX) >= offset) {
                visiblePlugins.add(pluginInfo);
            }
        }
        PluginRequestCallback.reportExposure(visiblePlugins, 1, "line");
    }

    @Override
    public final void scrollTo(int x, int y) {
        int[] scrollRange = getScrollRange();
        if (x < scrollRange[0]) x = scrollRange[0];
        if (x > scrollRange[1]) x = scrollRange[1];
        super.scrollTo(x, y);
    }

    /**
     * The lower bound is 0. The upper bound is contentWidth − width, or 0 when the content fits,
     * so a row that fits cannot scroll.
     */
    private int[] getScrollRange() {
        int[] scrollRange = new int[]{0, 0};
        if (contentWidth > getWidth()) scrollRange[1] = (contentWidth - getWidth());
        return scrollRange;
    }

    /**
     * Does nothing with ten or fewer children, so the fling effect runs only on longer rows.
     * Otherwise it aims the spring at 1.0 or 0.0 according to springTargetFlag and flips the flag.
     */
    private synchronized void toggleSpring() {
        if (getChildCount() > 10 && mSpring != null) {
            mSpring.setEndValue(springTargetFlag ? 1.0D : 0.0D);
            springTargetFlag = !springTargetFlag;
        }
    }

    @Override
    public final void onSpringUpdate(Spring spring) {
        int childCount = getChildCount();
        if (focusIndex < childCount) {
            float val = (float) spring.getCurrentValue();
            float alpha = velocityFactor * Math.abs(val) * 40.0f;
            float depth = 0.0f;
            int i;
            // Children from the focused one back to the first shift to the right
            for (i = focusIndex; i >= 0; i--) {
                View child = getChildAt(i);
                if (null != child) {
                    child.clearAnimation();
                    ViewHelper.setPivotX(child, 0.0f);
                    ViewHelper.setPivotY(child, child.getHeight() / 2.0f);
                    ViewHelper.setRotationY(child, alpha);
                    // Each double-span child passed adds half its width plus 18 px, scaled by the
                    // value, to its own shift and to that of every child further left. A non-focus
                    // child without a tag or span keeps its tilt but is not moved.
                    if (i != focusIndex) {
                        PluginInfo pi = (PluginInfo) child.getTag();
                        if (pi != null && pi.colSpan != null) {
                            if (pi.colSpan.equals("2")) {
                                depth += (child.getWidth() / 2 + 18) * val;
                            }
                        } else {
                            continue;
                        }
                    }
                    ViewHelper.setTranslationX(child, velocityFactor * (focusIndex - i) * val * 50.0f + depth) ;
                }
            }
            depth = 0.0f;
            // Children after the focused one shift to the left
            for (int i_k = focusIndex + 1; i_k < childCount; i_k++) {
                View child = getChildAt(i_k);
                if (null != child) {
                    child.clearAnimation();
                    ViewHelper.setPivotX(child, 0.0f);
                    ViewHelper.setPivotY(child, child.getHeight() / 2.0f);
                    ViewHelper.setRotationY(child, alpha);
                    // Here the span is read from the previous child, so a double-span child widens
                    // the gap for every child after it. A child whose predecessor lacks a tag or
                    // span is not moved.
                    View preChild = getChildAt(i_k - 1);
                    if (preChild != null) {
                        PluginInfo pi = (PluginInfo) preChild.getTag();
                        if (pi != null && pi.colSpan != null) {
                            if (pi.colSpan.equals("2"))
                                depth += (preChild.getWidth() / 2 + 18) * val;
                        } else {
                            continue;
                        }
                        ViewHelper.setTranslationX(child, -velocityFactor * (i_k - focusIndex) * val * 50.0f - depth);
                    }
                }
            }
            // These string checks match only when the float is exactly 1.0 or 0.0. Reaching 1.0
            // re-registers this view and toggles the spring again. Every second arrival at 0.0
            // posts an exposure report for where the Scroller will stop.
            if (String.valueOf(val).equals("1.0")) {
                mSpring.removeAllListeners();
                mSpring.addListener(this);
                toggleSpring();
            }
            if (String.valueOf(val).equals("0.0")) {
                springCycleCount += 1;
                if (springCycleCount != 0 && springCycleCount % 2 == 0) {
                    post(new Runnable() {
                        @Override
                        public final void run() {
                            reportVisiblePlugins(2);
                        }
                    });
                }
            }
        }
    }

    /**
     * Runs the same placement pass as onLayout, rebuilding childPluginMap and contentWidth, but
     * leaves pivot and rotation untouched.
     */
    private void layoutChildren() {
        int height = getHeight();
        int left = 0;
        childPluginMap = new HashMap();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            PluginInfo pluginInfo = (PluginInfo) view.getTag();
            int viewWidth = view.getMeasuredWidth();
            int viewHeight = view.getMeasuredHeight();
            childPluginMap.put(pluginInfo, viewWidth + left);
            int internalOffset = (mIsTop ? 0 : (height - viewHeight));
            view.layout(left, internalOffset, left + viewWidth, (mIsTop ? viewHeight : height));
            left += (((i == childCount - 1)) ? viewWidth : (viewWidth + itemGap));
        }
        contentWidth = left;
    }

    /**
     * Runs only with more than ten children. It focuses the first child that contains the
     * viewport's center at the Scroller's final position, and the focus stays 0 when no child
     * matches.
     */
    private synchronized void updateFocusIndex() {
        if (getChildCount() > 10) {
            focusIndex = 0;
            int ptX = scroller.getFinalX() + getWidth() / 2;
            int num = getChildCount();
            for (int i = 0; i < num; i++) {
                View view = getChildAt(i);
                if (null == view) continue;
                int hw = view.getWidth() / 2;
                int cx = view.getLeft() + (view.getWidth() / 2);
                if (Math.abs(ptX - cx) <= hw) {
                    // Among the last three children the focus may move right past double-span
                    // ones. With 12 children, a match at 9 that spans 2 focuses 10, and focuses 11
                    // if child 10 also spans 2. A match without a tag or span keeps the search
                    // going.
                    if (i <= num - 4) {
                        focusIndex = i;
                        break;
                    }
                    PluginInfo pi = (PluginInfo) view.getTag();
                    if (pi == null || pi.colSpan == null) {
                        continue;
                    }
                    if (pi.colSpan.equals("2")) {
                        focusIndex = i + 1;
                        if (focusIndex >= num - 1) continue;
                        view = getChildAt(i + 1);
                        if (null != view) {
                            pi = (PluginInfo) view.getTag();
                            if (pi == null || pi.colSpan == null) {
                                continue;
                            }
                        } else {
                            continue;
                        }
                        if (pi.colSpan.equals("2")) {
                            focusIndex = i + 2;
                        }
                    } else {
                        focusIndex = i;
                    }
                    break;
                }
            }
        }
    }

    /**
     * The spring uses bounciness 5 and speed 5 with overshoot clamping off, and springTargetFlag
     * starts true so the first toggle aims at 1.0.
     */
    private void init() {
        scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());
        itemGap = ScreenAdapter.getInstance().getDefaultPluginGap();
        mIsTop = "top".equals(PAAnydoor.getInstance().getPosition());
        mSpring = SpringSystem.create()
                .createSpring()
                .setSpringConfig(SpringConfig.fromBouncinessAndSpeed(5, 5))
                .setOvershootClampingEnabled(false)
                .addListener(this);
        springTargetFlag = true;
        springPaused = false;
        screenWidth = AnydoorTools.getScreenWidth(this.getContext());
        mWidth = ScreenAdapter.getInstance().getDefaultPluginWidth();
        iconMargin = (int) AppResources.getResources().getDimension(R.dimen.rym_plugin_default_icon_margin);
    }

    @Override
    public final void onSpringEndStateChange(Spring spring) {
    }

    @Override
    public final void onSpringAtRest(Spring spring) {
    }

    /**
     * Width comes from the parent's spec, and height is that of the tallest PluginInfo-tagged
     * child, or 0 when there is none. Tagged children are measured with margins, so their layout
     * params must be margin params. Untagged children are measured with zero specs and do not
     * affect the height.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view.getTag() instanceof PluginInfo) {
                measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, 0);
                height = Math.max(view.getMeasuredHeight(), height);
            } else {
                view.measure(0, 0);
            }
        }
        setMeasuredDimension(width, height);
    }

}
