/*
 * Hosts a single RightPluginView of plugin tiles inside a horizontally scrolling frame, and draws
 * a black shade whose opacity follows the scroll position. The constructor creates and adds the
 * tile view. loadPlugins rebuilds its children from the plugin data held by PluginManager, putting
 * double-width entries first. Scrolling runs through one Scroller: animateScrollTo and slide start
 * it, and computeScroll steps it through the clamping scrollTo, which recomputes the shade alpha
 * that onDraw paints. Visible-plugin reports reach the tile view through posted runnables guarded
 * by the shared suppressPost flag.
 */
package com.pingan.anydoor.nativeui.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.ScreenAdapter;
import com.pingan.anydoor.module.plugin.PluginLauncher;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.plugin.model.PluginData;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.nativeui.home.CenterLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PluginPageLayout extends FrameLayout
{

    /**
     * 魔窗 View
     */
    RightPluginView pluginView;

    /**
     * 滚动 Scroller
     */
    private Scroller scroller;
    /**
     * When true, computeScroll performs one extra slide after the current scroll finishes; only
     * setScrollParams sets it.
     */
    private boolean autoScrolling;
    /**
     * Countdown for the auto-scroll: 2 means the follow-up slide is still due, and 1 means it has
     * run, so the next idle computeScroll ends auto-scrolling.
     */
    private int scrollPhase;


    /**
     * Added to the width of tiles whose colSpan is "2"; taken from the screen adapter's plugin
     * gap.
     */
    private int extraSpanWidth = 0;

    /**
     * Side length of one tile cell in pixels: a tile is cellSize times its category count wide and
     * cellSize high.
     */
    private int cellSize = 0;

    private int wideItemCount = 0;

    /**
     * Pixels moved by one slide; the default holds until setScrollParams is called.
     */
    private int scrollDistance = 200;

    /**
     * Duration in milliseconds of one slide; setScrollParams stores half of the value it is given,
     * so 400 becomes 200.
     */
    private int scrollDuration = 200;

    /**
     * True while a posted visibility report is running, so a report requested from inside it is
     * not queued again.
     */
    boolean suppressPost = false;

    // 遮罩阴影
    private RectF shadeRect;
    /**
     * Last x accepted by scrollTo after clamping; onDraw uses it as the left edge of the shade
     * rectangle.
     */
    private int scrollOffsetX;

    private Paint mPaint;

    private int shadeBottom,shadeTop;

    private int childCount;
    /**
     * Shade opacity from 0 to 1, which onDraw multiplies by 255 for the paint alpha; scrollTo
     * recomputes it on every scroll.
     */
    private float shadeAlpha;

    /**
     * Passes the slide offset to the tile view as a rotation and, unless a report is already
     * running, queues a visibility report with argument 2 on the UI thread.
     */
    public final void updateSlideOffset(float offset) {
        if (pluginView != null) {
            pluginView.setPluginRotate(offset);
            if(!suppressPost) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        suppressPost = true;
                        if(pluginView!=null) {
                            pluginView.reportVisiblePlugins(2);
                        }
                        suppressPost = false;
                    }
                });
            }
        }

    }

    /**
     * 初始化 魔窗
     *
     * @param attr
     * @param map
     */

    public final void loadPlugins(float attr, Map map) {
        // Old tiles are detached before new ones are added, so repeated calls do not stack tiles.
        clearPluginViews();
        int i = -1;
        int index = -1;
        // A non-null map must hold both "CenterNumer" and "HasLoc" as Integers, because the values
        // are unboxed straight into ints. Without a map, every plugin is loaded and locations
        // start at -1.
        if (map != null) {
            i = (Integer) map.get("CenterNumer");
            index = (Integer) map.get("HasLoc");
        }
        List<PluginInfo> pluginList = PluginPageLayout.queryPluginsAfter(i);
        if (!pluginList.isEmpty()) {
            for (PluginInfo info : pluginList) {
                if ("2".equals(info.colSpan)) {
                    wideItemCount++;

                }
            }

            // The tile matching CenterLayout.operationMagnetUid is skipped and does not use up a
            // location number.
            for (PluginInfo info : pluginList) {
                if (!TextUtils.isEmpty(CenterLayout.operationMagnetUid)
                        && CenterLayout.operationMagnetUid.equals(info.getPluginUid()))
                    continue;
                info.setScreenLoc(2);
                info.setModle("square");
                PluginItem item;
                // The shape picks the tile class: any shape other than "Circular" or
                // "RoundedCorner", including null, gets DefaultPluginItem.
                if ("Circular".equals(info.getShape())) {
                    item = new PluginCellItem(getContext(), attr);
                } else if ("RoundedCorner".equals(info.getShape())) {
                    item = new RoundCornerPluginItem(getContext(), attr);
                } else {
                    item = new DefaultPluginItem(getContext(), attr);
                }

                // Example: cellSize 100, gap 10, category count 2 and colSpan "2" give a tile 210
                // wide and 100 high.
                int width = cellSize * info.getCategoryCount();
                if (("2".equals(info.colSpan))) {
                    width += extraSpanWidth;
                }

                LayoutParams param = new LayoutParams(width, cellSize);
                // Locations run consecutively from HasLoc in the wide-first order, so HasLoc 4
                // numbers the tiles "4", "5", "6" and so on.
                info.setLoc(String.valueOf(index));
                index++;
                item.setLayoutParams(param);
                item.bindPluginInfo(info);
                item.setContentDescription(info.pluginUid);
                item.setOnClickListener(PluginLauncher.getInstance().itemClickListener);
                pluginView.addView(item);
            }
            wideItemCount = 0;
        }

    }
    /**
     * ============================================================================================================
     * ==================                                                                              ============
     * ==================                          构造 and init                                        ===========
     * ==================
     * ===========
     * ============================================================================================================
     */

    public PluginPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this the shade would never be painted.
        setWillNotDraw(false);
        scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());
        setChildrenDrawingOrderEnabled(true);
        Resources resources = AppResources.getResources();
        int margin2 = (int) resources.getDimension(R.dimen.rym_layout_margin);
        // 边距
        extraSpanWidth = ScreenAdapter.getInstance().getDefaultPluginGap();
        cellSize = ScreenAdapter.getInstance().getDefaultPluginWidth();

        // A position of "top", in any case, pins the tile view to the top with the margin below
        // it; anything else pins it to the bottom with the margin above it.
        boolean isTop = "top".equalsIgnoreCase(PAAnydoor.getInstance().getPosition());

        if (pluginView == null) {
            pluginView = new RightPluginView(context, null, 0);
        }

        LayoutParams tParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tParams.gravity = isTop ? Gravity.TOP : Gravity.BOTTOM;
        if (isTop) {
            pluginView.setPadding(0, 0, 0, margin2);
        } else {
            pluginView.setPadding(0, margin2, 0, 0);
        }
        addView(pluginView, tParams);
    }

    /**
     * Returns the stored plugins from index starIndex onward, double-width entries first and then
     * the rest, each group in its original order. Passing -1 or 0 returns all of them, and a
     * missing store or list yields an empty list. Example: starIndex 2 over six entries keeps
     * indices 2 to 5.
     */
    private static List<PluginInfo> queryPluginsAfter(int starIndex) {
        PluginData plugindata = PluginManager.getInstance().getPluginData();
        List<PluginInfo> pInfos = new ArrayList<PluginInfo>();
        if (plugindata != null) {
            List<PluginInfo> infos = plugindata.getData();
            List<PluginInfo> wideItems = new ArrayList<PluginInfo>();
            List<PluginInfo> narrowItems = new ArrayList<PluginInfo>();
            if (infos != null) {
                int size = infos.size();
                for (int i = 0; i < size; i++) {
                    //正屏和倒屏数据根据centerNumber来定
                    if (i > starIndex - 1) {
                        PluginInfo info = infos.get(i);
                        if ("2".equals(info.colSpan)) {
                            wideItems.add(info);
                        } else {
                            narrowItems.add(info);
                        }
                    }
                }
                pInfos.addAll(wideItems);
                pInfos.addAll(narrowItems);
            }
        }
        return pInfos;
    }

    /**
     * Allowed scroll x range runs from minus the view width up to 0, so the content can shift
     * right by at most one full width.
     */
    private int[] getScrollBounds() {
        final int left = -getWidth();
        final int right = 0;
        return new int[] {left, right};
    }

    /**
     * Arms auto-scrolling: after the scroll in progress ends, computeScroll runs slide(false)
     * once, then clears the flag on the next idle pass.
     */
    public final void setScrollParams(boolean autoScroll, int distance, int duration) {
        autoScrolling = autoScroll;
        scrollPhase = 2;
        scrollDistance = distance;
        scrollDuration = duration;
        scrollDuration /= 2;
    }

    @Override
    public final void scrollTo(int x, int y) {
        int[] scrollBounds = getScrollBounds();

        if (x < scrollBounds[0]) {
            x = scrollBounds[0];
        }
        if (x > scrollBounds[1]) {
            x = scrollBounds[1];
        }

        int width = getWidth();
        if (width > 0) {
            // Alpha rises linearly from 0 at x = -width to 2/3 at x = 0. Example: width 600 and x
            // = -300 give -0.5 + 1 = 0.5, times 2/3, which is about 0.33.
            shadeAlpha = (float)x / width;
            shadeAlpha += 1;

            // 设置遮罩层透明度
            shadeAlpha = Math.min(1, shadeAlpha);
            shadeAlpha = shadeAlpha / 3F * 2F;
            shadeAlpha = Math.max(0, shadeAlpha);
        } else {
            // Before layout the width is zero, and the shade is fully opaque.
            shadeAlpha = 1;
        }

        this.scrollOffsetX = x;
        super.scrollTo(x, y);
    }

    /**
     * Stops any running animation, resets the tile view's own scroll to its origin, and animates
     * this layout from its current scroll x to x. A negative duration means 300 ms. Scrolling to 0
     * also queues a visibility report with argument 1.
     */
    public final void animateScrollTo(int x, int duration) {
        scroller.forceFinished(true);
        if (pluginView != null) {
            pluginView.stopScroll();
            pluginView.scrollTo(0, 0);
        }

        int startX = getScrollX();
        int dx = x - startX;
        if (duration < 0) {
            duration = 300;
        }
        scroller.startScroll(startX, 0, dx, 0, duration);
        invalidate();
        if(x == 0) {
            if(!suppressPost) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        suppressPost = true;
                        if(pluginView!=null) {
                            pluginView.reportVisiblePlugins(1);
                        }
                        suppressPost = false;
                    }
                });
            }
        }
    }

    @Override
    public final void computeScroll() {
        if (scroller != null) {
            // While the scroller runs, each frame passes through scrollTo, so the target is
            // clamped and the shade updated, and another frame is requested.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                postInvalidate();
            } else if (autoScrolling) {
                // Once the scroll ends, phase 2 starts the follow-up slide (scroll x lowered by
                // scrollDistance, clamped at -width) and drops to phase 1. Phase 1 ends
                // auto-scrolling after that slide is done.
                switch (scrollPhase) {
                    case 1:
                        autoScrolling = false;
                        break;
                    case 2:
                        slide(false);
                        scrollPhase--;
                        break;
                }
            }
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the tiles and their listeners. The loop then does the same for this layout's
        // own children, such as the tile view.
        clearPluginViews();

        for (int i = 0, count = getChildCount(); i < count; i++) {
            View view = getChildAt(i);
            view.clearAnimation();
            view.clearFocus();
            view.setOnClickListener(null);
            view.removeCallbacks(null);
        }
    }

    /**
     * Returns true without checking when the shade covers the full screen or there is no tile
     * view. Otherwise x is compared with the tile view's left and right directly, while the tile
     * view's top and bottom are shifted by this layout's own top before y is compared.
     */
    public final boolean isPointInPlugins(float x, float y) {
        boolean flag = true;
        if (PAAnydoor.getInstance().isFullScreenShade()) return flag;
        if (pluginView != null) {
            int top = getTop();
            flag = x <= pluginView.getRight() && x >= pluginView.getLeft() && y <= pluginView.getBottom() + top && y >= pluginView.getTop() + top;
        }
        return flag;
    }

    /**
     * Clears each tile's animation, focus, tag, click listener and callbacks before removing all
     * tiles.
     */
    public final void clearPluginViews() {
        if (pluginView != null) {
            childCount = pluginView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = pluginView.getChildAt(i);
                childAt.clearAnimation();
                childAt.clearFocus();
                childAt.setTag(null);
                childAt.setOnClickListener(null);
                childAt.removeCallbacks(null);
            }
            pluginView.removeAllViews();
        }
    }

    /**
     * True while this layout's scroller is running or the tile view reports its own scroll.
     */
    public final boolean isAnimating() {
        boolean flag = false;
        if (scroller != null && !scroller.isFinished()) {
            flag = true;
        }
        if (!flag && pluginView != null) {
            flag = pluginView.isScrolling();
        }
        return flag;
    }

    public final int getPluginViewHeight() {
        if (pluginView != null) {
            return pluginView.getHeight();
        }
        return 0;
    }

    public final int getPluginScrollX() {
        if (pluginView != null) {
            return pluginView.getScrollX();
        }
        return 0;
    }

    public final void setShadeAlpha(float alpha) {
        this.shadeAlpha = alpha;
    }

    /**
     * Starts a relative scroll of scrollDistance: true moves scroll x up toward 0, false moves it
     * down toward -width, and scrollTo clamps the result.
     */
    public final void slide(boolean flag) {
        if (scroller != null) {
            int endX = flag ? scrollDistance : -scrollDistance;
            scroller.startScroll(getScrollX(), 0, endX, 0, scrollDuration);
            invalidate();
        }
    }

    public final void scrollPluginBy(int x, int y) {
        if (pluginView != null) {
            pluginView.scrollBy(x, y);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // With a full-screen shade the whole height is darkened; otherwise only the band the tile
        // view covers.
        if (PAAnydoor.getInstance().isFullScreenShade()) {
            shadeBottom = getHeight();
            shadeTop = 0;
        } else if (pluginView != null) {
            shadeBottom = pluginView.getBottom();
            shadeTop = pluginView.getTop();
        }

        // 遮罩层
        if (shadeRect == null) {
            shadeRect = new RectF(scrollOffsetX, shadeTop, getRight(), shadeBottom);
        } else {
            shadeRect.set(scrollOffsetX, shadeTop, getRight(), shadeBottom);
        }

        if (mPaint == null) {
            mPaint = new Paint();
        }
        // Example: shadeAlpha 0.5 gives alpha 128 on black.
        mPaint.setColor(Color.argb(Math.round(shadeAlpha * 255), 0, 0, 0));
        mPaint.setAntiAlias(true);
        canvas.drawRect(shadeRect, mPaint);
    }

    /**
     * Queues a visibility report for page on the UI thread, unless a report is running at this
     * moment.
     */
    public final void postPageChange(final int page) {
        if(!suppressPost) {
            post(new Runnable() {
                @Override
                public void run() {
                    suppressPost = true;
                    if (pluginView != null) {
                        pluginView.reportVisiblePlugins(page);
                    }
                    suppressPost = false;
                }
            });
        }
    }

    public final void setPluginEnabled(boolean flag) {
        if (pluginView != null) {
            pluginView.setEnabled(flag);
        }
    }
}
