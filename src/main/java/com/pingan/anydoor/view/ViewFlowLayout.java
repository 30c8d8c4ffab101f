/*
 * Hosts left, center and right panels side by side in one horizontally scrolling group, where the
 * scroll x chooses the panel shown and an x equal to the first child's width shows the center.
 * onInterceptTouchEvent screens touches, onTouchEvent turns drags into deltas that checkScroll
 * gives to an inner scrolling view or to this layout, and the release velocity picks a checkSnap
 * helper. These end in snapToScreen, which sets currentScreen, starts the Scroller that
 * computeScroll feeds through the clamping scrollTo, and calls changeScreen to report an indicator
 * position. Lists given before the first layout are held for onLayout, and broadcast receivers and
 * an accelerometer listener act later.
 */
package com.pingan.anydoor.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;
import android.widget.Toast;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.control.anydoorToggle.AnyDoorToggle;
import com.pingan.anydoor.control.mgmt.AppListMgmt;
import com.pingan.anydoor.control.mgmt.SdkUpdateTime;
import com.pingan.anydoor.control.viewControl.CenterViewFlow;
import com.pingan.anydoor.dao.RYMDBHelper;
import com.pingan.anydoor.module.app.model.AppInfo;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.util.AnydoorConstants;
import com.pingan.anydoor.util.AnydoorLog;
import com.pingan.anydoor.util.BizUtil;
import com.pingan.anydoor.util.PAAppId;
import com.pingan.anydoor.view.secondMenu.SecondMenu;
import com.pingan.frame.tools.PreferencesUtils;
import com.pingan.frame.tools.Tools;
import com.talkingdata.pingan.sdk.PAAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Children are read by position in onLayout and snapToScreen, so the left, center and right panels
 * are expected as children 0, 1 and 2 in that order.
 */
public class ViewFlowLayout extends ViewGroup {

    /**
     * Screen indices double as child indices and as indices into screenOffset.
     */
    public static final int SCREEN_LEFT = 0;
    public static final int SCREEN_CENTER = 1;
    public static final int SCREEN_RIGHT = 2;
    /**
     * Snap animation length in milliseconds, handed to Scroller.startScroll.
     */
    private static final int DEFAULT_DURATION = 150;
    protected static final int STAR_PLAY = 11;

    private static final int MIN_CHILD_COUNT = 2;
    /**
     * Starts at SCREEN_LEFT, so the first-layout switchToScreen to the center is not skipped as a
     * no-op; snapToScreen is the only place that changes it.
     */
    private int currentScreen = 0;
    /**
     * Three screens, which sets the size of screenOffset.
     */
    private int totalScreen = MIN_CHILD_COUNT + 1;
    /**
     * Width of child 0, set in onLayout; it is the scroll x of the center screen, and snapToScreen
     * does nothing while it is still 0.
     */
    private int firstChildWidth;
    /**
     * Sum of all child widths from the last layout; totalChildWidth minus firstChildWidth is the
     * right screen's scroll x.
     */
    private int totalChildWidth;
    /**
     * Stays true until the first onLayout, and while it is true setData and setAppData only store
     * their lists.
     */
    private boolean firstLayout = true;
    private List<PluginInfo> initDatas;
    private List<AppInfo> initAppDatas;
    private Scroller scroller;

    /**
     * Per-screen upper bounds of scroll x, filled in onLayout; snapToDestination picks the first
     * screen whose bound is at least the current scroll x.
     */
    private int[] screenOffset = new int[totalScreen];
    /**
     * Page counts behind getTotalScreen and the indicator index: appScreenNum comes from the
     * installed app view callback, pluginScreenNum from checkPage or the right plugin view
     * callback, and centerScreenNum is kept at 1.
     */
    private int appScreenNum = 0;
    private int pluginScreenNum = 0;
    private int centerScreenNum = 1;

    private VelocityTracker velocityTracker;
    private int activePointerId;
    private int touchSlop;
    private int maximumVelocity;
    /**
     * Used both as the VelocityTracker units (pixels per 10 ms) and as the fling threshold, so a
     * release faster than 10 px per 10 ms, that is 1000 px/s, counts as a fling.
     */
    private static final int SNAP_VELOCITY = 10;

    /**
     * Kept only by the PAYQB_APP_ID branch of onMeasure; once both are positive, later passes
     * reuse them instead of reading the spec.
     */
    private int measuredHeight , measuredWidth;
    /**
     * Center plugin view scroll x captured at ACTION_DOWN; snapToDestination uses it to keep the
     * center screen when the drag began with that view scrolled.
     */
    private int lastCenterScrollX;

    private LeftLayout leftView;
    private CenterLayout centerView;
    private RightLayout rightView;

    /**
     * Alpha from 0 to 255 of the black rectangle drawn in dispatchDraw.
     */
    private int backgroundAlpha;

    private Callback callback;

    private float lastMotionX;

    /**
     * Result of isInterceptTouch for the current gesture; while it is true, onTouchEvent returns
     * false for the whole gesture.
     */
    private boolean pointNotInAnydoor = false;

    /**
     * Hit-test result taken at ACTION_DOWN that, with pointInCenterView, chooses which inner view
     * checkScroll and the snap helpers drive; both are cleared on ACTION_UP and ACTION_CANCEL.
     */
    private boolean pointInInstalledView = false;

    private boolean pointInCenterView = false;

    /**
     * X velocity in pixels per 10 ms from the last ACTION_UP, passed on to the center plugin
     * view's snaps.
     */
    private int velocityX = 0;

    /**
     * Set by setData when a two-column plugin is split between the center and right panels; the
     * right panel's cross plugin is then set up on release and hidden when dragging away from the
     * right screen.
     */
    private boolean pluginCrossPage = false;

    /**
     * Turns true once a drag passes touchSlop; after that every move scrolls, and on release it
     * selects checkSnapToDestination over checkSnapToReset.
     */
    private boolean scrolled;

    /**
     * Vertical limits of the dimming rectangle, taken from the whole view under a full-screen
     * shade or else from the side panel content bounds that scrollTo stores in backgroundTop and
     * backgroundBottom.
     */
    private int bottom;

    private int backgroundTop;

    private int backgroundBottom;

    private int top;

    /**
     * True when the right panel has no plugins; scrollTo then lets the scroll pass the center by a
     * quarter width and skips the right-side dimming branch.
     */
    private boolean overScrollEnabled;

    /**
     * A quarter of the measured width, handed to the child panels as the item width: a 1080 px
     * width gives 270.
     */
    private int childItemWidth;

    private boolean showUninstalled;
    private Sensor accSensor;
    /**
     * Pixels the shake has moved so far; flag stays true while the shake runnable runs, which
     * blocks a new shake.
     */
    private int movesize;
    private boolean flag;
    private SensorManager sensorManager;
    /**
     * Prevents registering the receivers twice across onFinishInflate and onAttachedToWindow, and
     * prevents unregistering receivers that are not registered, which would throw.
     */
    private boolean receiversRegistered;

    public ViewFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The Scroller and touch constants must exist before any touch or layout arrives; the
        // static currPlayingItem of UninstalledAppView is reset to -1 for each new instance.
        initWorkspace();
        BizUtil.InitImageConfig(context);
        UninstalledAppView.currPlayingItem = -1;


    }

    /**
     * The accelerate-decelerate interpolator shapes every snap; the touch slop and maximum fling
     * velocity come already scaled to the screen density.
     */
    private void initWorkspace() {
        scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        // These lookups must run before anything else, since nearly every method dereferences
        // leftView, centerView or rightView.
        leftView = (LeftLayout) findViewById(R.id.left_flow);
        centerView = (CenterLayout) findViewById(R.id.center_flow);
        rightView = (RightLayout) findViewById(R.id.right_flow);
        // Registering here and setting the flag keeps onAttachedToWindow from registering the same
        // receivers again.
        registerBoradcastReceiver(getContext());
        receiversRegistered = true;
        AnydoorLog.e("zz", "ViewFlowLayout :onFinishInflate>>");
        // The shared singleton flag limits this extra requestLayout to the first instance
        // inflated.
        if (!PAAnydoor.getInstance().flagInitAnydoor) {
            ViewFlowLayout.this.requestLayout();
            PAAnydoor.getInstance().flagInitAnydoor = true;
        }

    }

    /**
     * The rectangle is drawn before super.dispatchDraw, so the children paint over it; its left
     * and right come from the center panel's bounds in content coordinates, which line up with the
     * panel because the canvas is already shifted by the scroll.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A full-screen shade covers the whole height; otherwise the rectangle spans the side
        // panel content bounds last recorded by scrollTo.
        if (PAAnydoor.getInstance().isIsfullScreenShade()) {
            bottom = getHeight();
            top = 0;
        } else {
            bottom = backgroundBottom;
            top = backgroundTop;
        }
        RectF rect = new RectF(centerView.getLeft(), top, centerView.getRight(), bottom);
        Paint paint = new Paint();
        paint.setColor(Color.argb(backgroundAlpha, 0, 0, 0));
        paint.setAntiAlias(true);
        canvas.drawRect(rect, paint);

        super.dispatchDraw(canvas);
        AnydoorLog.e("zz", "ViewFlowLayout :dispatchDraw>>");
    }

    public void setBackgroundAlpha(float alpha) {
        // Maps 0..1 to 0..255, so 0.5 gives Math.round(127.5) = 128; the same fraction goes to the
        // side panels, and invalidate redraws the rectangle.
        backgroundAlpha = Math.round(255 * alpha);
        leftView.setBackgroundAlpha(alpha);
        rightView.setBackgroundAlpha(alpha);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Hosts other than PAYQB_APP_ID take their size from the spec and measure children with
        // margins; the PAYQB_APP_ID host gets a height of a quarter of the width, so a 1080 px
        // width gives 270 px.
        if (!PAAppId.PAYQB_APP_ID.equals(PAAnydoor.getInstance().getAnydoorInfo().appId)) {
            // These locals shadow the measuredWidth and measuredHeight fields, which this branch
            // leaves untouched.
            int measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            int measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                // measureChildWithMargins reads the child's params as MarginLayoutParams, which
                // checkLayoutParams and generateLayoutParams provide.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
            setMeasuredDimension(measuredWidth, measuredHeight);
            childItemWidth = measuredWidth / 4;
            AnydoorLog.e("zz", "ViewFlowLayout:onMeasure==>");
        } else {
            // After the first pass the cached size is reused, so later spec changes do not resize
            // the view in this branch.
            if (measuredHeight > 0 && measuredWidth > 0) {
                setMeasuredDimension(measuredWidth, measuredHeight);
            } else {
                measuredWidth = getDefaultSize(getSuggestedMinimumWidth(),
                        widthMeasureSpec);
                childItemWidth = measuredWidth / 4;
                measuredHeight = childItemWidth;
                setMeasuredDimension(measuredWidth, measuredHeight);
            }
            int lw = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
            int lh = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
            // Each child is measured to exactly the full size of this view.
            measureChildren(lw, lh);
        }

    }

    /**
     * Places children edge to edge from x 0 and derives the screenOffset midpoints. With three
     * 1080 px children and no overscroll, the offsets are 540, 1620 and 2160, so a drag released
     * at x 700 snaps to the center.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int count = getChildCount();
        int lastcw = 0;
        int cw = 0;
        int l = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            cw = child.getMeasuredWidth();
            // lastcw is taken from the last child only when there are at least three children,
            // because index 1 has its own branch; only the first and last widths feed
            // screenOffset.
            if (i == 0) {
                firstChildWidth = cw;
            } else if (i == 1) {
            } else if (i == count - 1) {
                lastcw = cw;
            }
            child.layout(l, 0, l + cw, child.getMeasuredHeight());
            l += cw;
        }

        totalChildWidth = l;
        screenOffset[SCREEN_LEFT] = firstChildWidth / 2;
        screenOffset[SCREEN_CENTER] = firstChildWidth + lastcw / 2;
        // The right bound includes the overscroll allowance from getMaxOverScrollX.
        screenOffset[SCREEN_RIGHT] = firstChildWidth + lastcw + getMaxOverScrollX();

        // firstLayout is cleared before the stored lists are applied, so setData and setAppData
        // use them instead of storing them again; the center switch then runs with notify true.
        if (firstLayout) {
            // Jumps straight to the center position before any pending data is applied.
            scrollTo(firstChildWidth, 0);
            firstLayout = false;
            if (initDatas != null) {
                setData(initDatas);
                initDatas = null;
            }
            if (initAppDatas != null) {
                setAppData(initAppDatas);
                initAppDatas = null;
            }
            switchToScreen(ViewFlowLayout.SCREEN_CENTER, true, 0);
        }
    }

    public LeftLayout getLeftLayout() {
        return leftView;
    }

    /**
     * Touches outside the shown panel's content pass through to other views, except that an open
     * SecondMenu is dismissed and that event consumed. Otherwise the parent is told not to
     * intercept, down state is recorded for onTouchEvent, and a horizontal move of at least
     * touchSlop pulls the gesture here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        pointNotInAnydoor = isInterceptTouch(ev);
        if (pointNotInAnydoor) {
            AnydoorLog.i("onTouch", "onInterceptTouchEvent isInterceptTouch false");
            if (SecondMenu.getInstance().isShow()) {
                SecondMenu.getInstance().dismissByBack();
                return true;
            }
            return false;
        }

        // Stops any running fling of the center plugin view so the new touch starts from a settled
        // position.
        centerView.getCenterPluginView().abortScrolling();
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean result = super.onInterceptTouchEvent(ev);
        final int action = ev.getAction();
        final float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = x;
                lastCenterScrollX = centerView.getCenterPluginView().getScrollX();
                activePointerId = ev.getPointerId(0);
                scrolled = false;

                // Hit tests run only when no snap animation is running; during a snap,
                // pointInInstalledView and pointInCenterView keep their current values.
                if (scroller.isFinished()) {
                    if (currentScreen == SCREEN_LEFT) {
                        // Event coordinates are local to this view, so the window position from
                        // getLocInWin is added before asking the inner view.
                        int[] loc = getLocInWin();
                        pointInInstalledView = leftView.getInstalledAppView().pointInView(loc[0] + ev.getX(),
                                loc[1] + ev.getY(), touchSlop);
                    }
                    // The center test is skipped when the touch already landed in the installed
                    // app view.
                    if (!pointInInstalledView && currentScreen == SCREEN_CENTER) {
                        int[] loc = getLocInWin();
                        pointInCenterView = centerView.getCenterPluginView().pointInView(loc[0] + ev.getX(),
                                loc[1] + ev.getY(), touchSlop);
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // With a touchSlop of 16, a move from x 100 to x 117 gives 17 and takes over the
                // gesture.
                final int xDiff = (int) Math.abs(x - lastMotionX);
                if (xDiff >= touchSlop) {
                    return true;
                }
                break;
        }
        return result;
    }

    /**
     * dx is positive when the finger moves left. On the left screen at or past scroll x 0, the
     * installed app view scrolls first and this layout moves only when that view cannot. On the
     * center screen, this layout and the center plugin view hand the drag between them at their
     * edges. On the right screen at or past twice the width, the right plugin view scrolls first.
     */
    private void checkScroll(boolean pointInInstalledView, boolean pointInCenterView, int dx, int dy) {
        AnydoorLog.i("onTouch", "come to checkScroll currentScreen=" + currentScreen
                + ", pointInInstalledView=" + pointInInstalledView + ", pointInCenterView=" + pointInCenterView);
        if (currentScreen == SCREEN_LEFT && pointInInstalledView && getScrollX() <= 0) {
            AnydoorLog.i("onTouch", "scroll installed app view");
            boolean scrolled = leftView.getInstalledAppView().scrollContent(dx);
            if (!scrolled) {
                AnydoorLog.i("onTouch", "scroll ViewFlowLayout after scrolling installed app view");
                scrollBy(dx, dy);
            }
        } else if (currentScreen == SCREEN_CENTER) {
            AnydoorLog.i("onTouch", "scroll center plugin view");
            int cvsx = centerView.getCenterPluginView().getScrollX();

            int[] r = centerView.getCenterPluginView().getScrollRange();
            if (dx >= 0) {
                AnydoorLog.i("onTouch", "center plugin view scroll to left");
                if (cvsx < r[1]) {
                    // When the inner view is at its start and this layout sits left of the center,
                    // the layout moves first but is clamped to stop at the center: with width
                    // 1080, scrollX 1000 and dx 100, it scrolls by 80.
                    if (cvsx == r[0] && getScrollX() < getWidth()) {
                        AnydoorLog.i("onTouch", "ViewFlowLayout scroll by with cvsx<r[1]");
                        scrollBy(getScrollX() + dx > getWidth() ? getWidth() - getScrollX() : dx, dy);
                    } else {
                        AnydoorLog.i("onTouch", "ViewFlowLayout scroll to screen width");
                        centerView.getCenterPluginView().scrollContent(dx);
                    }
                } else {
                    // With the inner view at its end, the drag moves this layout on toward the
                    // right screen.
                    AnydoorLog.i("onTouch", "ViewFlowLayout scroll by with cvsx>=r[1]");
                    scrollBy(dx, dy);
                }
            } else {
                AnydoorLog.i("onTouch", "center plugin view scroll to right");
                if (cvsx > r[0]) {
                    // Mirror case for a rightward drag: with scrollX 1100 and dx -50, the layout
                    // scrolls by -20 so it stops at the center before the inner view takes over.
                    if (cvsx == r[1] && getScrollX() > getWidth()) {
                        AnydoorLog.i("onTouch", "ViewFlowLayout scroll by with cvsx>r[0]");
                        scrollBy(getScrollX() + dx < getWidth() ? getWidth() - getScrollX() : dx, dy);
                    } else {
                        AnydoorLog.i("onTouch", "ViewFlowLayout scroll to screen width");
                        centerView.getCenterPluginView().scrollContent(dx);
                    }
                } else {
                    // With the inner view at its start, a rightward drag moves this layout toward
                    // the left screen.
                    AnydoorLog.i("onTouch", "ViewFlowLayout scroll by with cvsx<=r[0]");
                    scrollBy(dx, dy);
                }
            }
        } else if (currentScreen == SCREEN_RIGHT && getScrollX() >= getWidth() * 2) {
            AnydoorLog.i("onTouch", "scroll right plugin view");
            boolean scrolled = rightView.pluginView.scrollContent(dx);
            if (!scrolled) {
                AnydoorLog.i("onTouch", "scroll ViewFlowLayout after scrolling right plugin view");
                scrollBy(dx, dy);
            }
        } else {
            AnydoorLog.i("onTouch", "scroll ViewFlowLayout directly");

            scrollBy(dx, dy);
            // Once the drag takes the scroll more than 10 px left of twice the width, the cross
            // plugin on the right panel is hidden.
            if ((currentScreen == SCREEN_RIGHT || currentScreen == SCREEN_CENTER)
                    && pluginCrossPage && getScrollX() < getWidth() * 2 - 10) {
                rightView.hideCrossPlugin();
            }
        }
    }

    /**
     * Runs on a release with neither fling nor drag, and on cancel. The left branch leaves the
     * position as it is; the center branch lets the center plugin view settle with the last
     * velocity and re-snaps this layout only if it is off center; the right branch settles the
     * right plugin view; anything else returns to currentScreen.
     */
    private void checkSnapToReset(boolean pointInInstalledView, boolean pointInCenterView) {
        AnydoorLog.i("onTouch", "come to checkSnapToReset pointInInstalledView " + pointInInstalledView);

        int cvsx = centerView.getCenterPluginView().getScrollX();
        int[] r = centerView.getCenterPluginView().getScrollRange();
        AnydoorLog.i("onTouch", "cvsx=" + cvsx + ", r=" + r[0] + "," + r[1]);
        if (currentScreen == SCREEN_LEFT && pointInInstalledView && getScrollX() <= 0) {
            AnydoorLog.i("onTouch", "come to left view snapToReset");
        } else if (currentScreen == SCREEN_CENTER && pointInCenterView && cvsx >= r[0] && cvsx <= r[1]
                && pluginScreenNum == 0) {
            AnydoorLog.i("onTouch", "come to center plugin view snapToReset");
            centerView.getCenterPluginView().snapToDestination(velocityX);
            if (getScrollX() != getWidth()) {
                AnydoorLog.i("onTouch", "ViewFlowLayout snapToDestination after center plugin view snapToDestination");
                snapToDestination();
            }
        } else if (currentScreen == SCREEN_RIGHT && getScrollX() >= getWidth() * 2) {
            AnydoorLog.i("onTouch", "come to right plugin view snapToReset");
            rightView.pluginView.snapToDestination();
        } else {
            AnydoorLog.i("onTouch", "come to ViewFlowLayout snapToReset");
            snapToReset();
        }
    }

    /**
     * Same routing as checkSnapToReset, for a drag released slowly. On the left, the installed app
     * view snaps only when appScreenNum is 2, and the fallback picks the nearest screen from
     * screenOffset instead of the current one.
     */
    private void checkSnapToDestination(boolean pointInInstalledView, boolean pointInCenterView) {
        AnydoorLog.i("onTouch", "come to checkSnapToDestination pointInInstalledView " + pointInInstalledView);
        int cvsx = centerView.getCenterPluginView().getScrollX();

        int[] r = centerView.getCenterPluginView().getScrollRange();
        AnydoorLog.i("onTouch", "cvsx=" + cvsx + ", r=" + r[0] + "," + r[1]);
        if (currentScreen == SCREEN_LEFT && pointInInstalledView && getScrollX() <= 0 && appScreenNum == 2) {
            leftView.getInstalledAppView().snapToDestination();
        } else if (currentScreen == SCREEN_CENTER && pointInCenterView && cvsx >= r[0] && cvsx <= r[1]
                && pluginScreenNum == 0) {
            AnydoorLog.i("onTouch", "come to center plugin view snapToDestination");
            centerView.getCenterPluginView().snapToDestination(velocityX);
            if (getScrollX() != getWidth()) {
                AnydoorLog.i("onTouch", "ViewFlowLayout snapToDestination after center plugin view snapToDestination");
                snapToDestination();
            }
        } else if (currentScreen == SCREEN_RIGHT && getScrollX() >= getWidth() * 2) {
            AnydoorLog.i("onTouch", "come to right plugin view snapToDestination");
            rightView.pluginView.snapToDestination();
        } else {
            AnydoorLog.i("onTouch", "come to ViewFlowLayout snapToDestination");
            snapToDestination();
        }
    }

    /**
     * whichScreen arrives as currentScreen plus or minus one from a fling. The left branch hands
     * it to the installed app view unchanged, and the right branch gives the right plugin view
     * only the step, whichScreen minus currentScreen. The center and fallback branches redirect a
     * left target to the center when there are no app screens, so a rightward fling from the
     * center stays put.
     */
    private void checkSnapToScreen(boolean pointInInstalledView, boolean pointInCenterView, int whichScreen,
            boolean notify, int duration, boolean animation) {
        AnydoorLog.i("onTouch", "come to checkSnapToScreen pointInInstalledView " + pointInInstalledView);
        int sx = getScrollX();
        if (currentScreen == SCREEN_LEFT && pointInInstalledView && sx <= 0) {
            AnydoorLog.i("onTouch", "snap installed app view");
            leftView.getInstalledAppView().snapToScreen(whichScreen, notify, duration);
        } else if (currentScreen == SCREEN_CENTER && pointInCenterView && pluginScreenNum == 0) {
            int cvsx = centerView.getCenterPluginView().getScrollX();
            int[] r = centerView.getCenterPluginView().getScrollRange();
            AnydoorLog.i("onTouch", "snap center plugin view :　cvsx=" + cvsx + "; r=" + r[0] + "," + r[1]);
            centerView.getCenterPluginView().snapToScreen(whichScreen, notify, duration, velocityX);
            // This layout is re-snapped only when it is off center, so a fling inside a centered
            // plugin view pages that view alone.
            if (sx != getWidth()) {
                AnydoorLog.i("onTouch", "snap ViewFlowLayout screen after snapping center plugin view");
                if (appScreenNum == 0 && whichScreen == SCREEN_LEFT) {
                    whichScreen = SCREEN_CENTER;
                }

                snapToScreen(whichScreen, notify, duration, animation);
            }
        } else if (currentScreen == SCREEN_RIGHT) {
            AnydoorLog.i("onTouch", "snap right plugin view");
            rightView.pluginView.snapToScreen(whichScreen - getCurrentScreen(), notify, duration);
            // Likewise, this layout is re-snapped only when it is not already at the right
            // screen's x of twice the width.
            if (sx != getWidth() * 2) {
                AnydoorLog.i("onTouch", "snap ViewFlowLayout screen after snapping right plugin view");
                snapToScreen(whichScreen, notify, duration, animation);
            }
        } else {
            AnydoorLog.i("onTouch", "snap ViewFlowLayout screen directly");
            if (appScreenNum == 0 && whichScreen == SCREEN_LEFT) {
                whichScreen = SCREEN_CENTER;
            }
            snapToScreen(whichScreen, notify, duration, animation);
        }
    }

    /**
     * Window position of this view, added to event coordinates before the inner hit tests.
     */
    private int[] getLocInWin() {
        int loc[] = new int[2];
        getLocationInWindow(loc);
        return loc;
    }

    /**
     * Handles a gesture only with at least two children, when onInterceptTouchEvent did not mark
     * it as outside, and when the global left-right sliding switch is on. One VelocityTracker is
     * kept for the gesture and released on up or cancel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }

        if (pointNotInAnydoor) {
            AnydoorLog.i("onTouch", "onTouchEvent isInterceptTouch false");
            return false;
        }

        if (!AnydoorConstants.isLeftAndRightSliding)
            return false;

        centerView.getCenterPluginView().abortScrolling();

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = x;
                lastCenterScrollX = centerView.getCenterPluginView().getScrollX();
                activePointerId = ev.getPointerId(0);
                scrolled = false;
                // Aborting a running snap lets the finger catch the layout where it is;
                // currentScreen already holds the snap target.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                if (currentScreen == SCREEN_LEFT) {
                    int[] loc = getLocInWin();
                    pointInInstalledView = leftView.getInstalledAppView().pointInView(loc[0] + ev.getX(),
                            loc[1] + ev.getY(), touchSlop);
                }
                if (!pointInInstalledView && currentScreen == SCREEN_CENTER) {
                    int[] loc = getLocInWin();
                    pointInCenterView = centerView.getCenterPluginView().pointInView(loc[0] + ev.getX(),
                            loc[1] + ev.getY(), touchSlop);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // While SecondMenu is showing, the first move only dismisses it and consumes the
                // event.
                if (SecondMenu.getInstance().isShow() && !SecondMenu.getInstance().isDismiss()) {
                    SecondMenu.getInstance().dismiss();
                    return true;
                }
                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                // The active pointer may be missing from this event; the move is then ignored
                // rather than read from a wrong index.
                if (activePointerIndex == -1) {
                    AnydoorLog.w("onTouch", "Invalid pointerId=" + activePointerIndex + " in onTouchEvent");
                    break;
                }

                final float xx = ev.getX(activePointerIndex);
                // A finger moving from 300 to 280 gives dx 20, which scrolls content toward the
                // right screen.
                int dx = (int) (lastMotionX - xx);

                // Once scrolling, lastMotionX follows every move, so each call gets only the step
                // since the last one; before that it stays at the down position, so small moves
                // add up to the slop.
                if (scrolled) {
                    lastMotionX = xx;
                    checkScroll(pointInInstalledView, pointInCenterView, dx, 0);
                } else {
                    final int xDiff = (int) Math.abs(xx - lastMotionX);
                    if (xDiff >= touchSlop) {
                        scrolled = true;
                        lastMotionX = xx;
                        checkScroll(pointInInstalledView, pointInCenterView, dx, 0);
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                final int activeUpPointerIndex = ev.findPointerIndex(activePointerId);
                if (activeUpPointerIndex == -1) {
                    AnydoorLog.w("onTouch", "Invalid pointerId=" + activeUpPointerIndex + " in onTouchEvent");
                    break;
                }

                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity comes in pixels per 10 ms, so a 1500 px/s fling reads 15.
                velocityTracker.computeCurrentVelocity(SNAP_VELOCITY, maximumVelocity);
                velocityX = (int) velocityTracker.getXVelocity();
                int index = currentScreen;
                AnydoorLog.d("onTouch", "velocityX:" + velocityX + ",scrolled:" + scrolled
                        + ", currentScreen:" + currentScreen);

                // A positive velocity (finger moving right) targets the previous screen and a
                // negative one the next; where the path reaches snapToScreen, the target is
                // clamped, so -1 from the left screen becomes 0. With neither, a drag snaps to the
                // nearest screen and a tap resets.
                if (velocityX > SNAP_VELOCITY && index >= SCREEN_LEFT) {
                    checkSnapToScreen(pointInInstalledView, pointInCenterView, index - 1, true, DEFAULT_DURATION, true);
                } else if (velocityX < -SNAP_VELOCITY && index <= (getChildCount() - 1)) {
                    checkSnapToScreen(pointInInstalledView, pointInCenterView, index + 1, true, DEFAULT_DURATION, true);
                } else if (scrolled) {
                    checkSnapToDestination(pointInInstalledView, pointInCenterView);
                } else {
                    checkSnapToReset(pointInInstalledView, pointInCenterView);
                }
                pointInInstalledView = false;
                pointInCenterView = false;
                releaseTracker();
                // After a release on the right screen, the cross plugin is set up again.
                if (currentScreen == SCREEN_RIGHT && pluginCrossPage) {
                    rightView.setupCrossPlugin();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                checkSnapToReset(pointInInstalledView, pointInCenterView);
                pointInInstalledView = false;
                pointInCenterView = false;
                break;
            // A new finger takes over as the active pointer, and lastMotionX moves to it so its
            // first move does not cause a jump.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int pIndex = ev.getActionIndex();
                lastMotionX = ev.getX(pIndex);
                activePointerId = ev.getPointerId(pIndex);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                // onSecondaryPointerUp may have switched the active pointer, so lastMotionX is
                // read again from it.
                onSecondaryPointerUp(ev);
                lastMotionX = ev.getX(ev.findPointerIndex(activePointerId));
                if (currentScreen == SCREEN_RIGHT && pluginCrossPage) {
                    rightView.setupCrossPlugin();
                }
                break;
        }

        return true;
    }

    // True when the touch falls outside the content of the screen currently shown.
    private boolean isInterceptTouch(MotionEvent ev) {
        // Coordinates are this view's local ones. The center case also needs the scroll to sit
        // exactly at the center, so while a snap or drag leaves it off center, no touch counts as
        // outside.
        return
        getScrollX() == firstChildWidth && currentScreen == SCREEN_CENTER
                && !centerView.pointInView(ev.getX(), ev.getY(), touchSlop)
                || currentScreen == SCREEN_LEFT && !leftView.pointInView(ev.getX(), ev.getY(), touchSlop)
                || currentScreen == SCREEN_RIGHT && !rightView.pointInView(ev.getX(), ev.getY(), touchSlop);
    }

    /**
     * Every scroll, including scrollBy and each computeScroll step, passes through here, so the
     * clamp and the dimming apply to drags and animations alike.
     */
    @Override
    public void scrollTo(int x, int y) {
        // The left bound is 0, or firstChildWidth minus a quarter width when there are no app
        // screens (1080 - 270 = 810, so the left panel only peeks in). The right bound is the
        // center plus getMaxOverScrollX, or the right screen's start when plugin screens exist
        // (3240 - 1080 = 2160).
        int rw = getMinOverScrollX();
        int mx = firstChildWidth + getMaxOverScrollX();
        if (pluginScreenNum > 0) {
            mx = totalChildWidth - firstChildWidth;
        }
        if (x <= rw) {
            x = rw;
        } else if (x >= mx) {
            x = mx;
        }
        super.scrollTo(x, y);
        // rl is the scroll x at which the right panel starts to show. Alpha is two thirds of the
        // revealed fraction of its width: with rl at 1080, a 1080 px right panel and x at 1620,
        // the fraction is 0.5 and the alpha about 0.333.
        int rl = rightView.getLeft() - firstChildWidth;
        if (!overScrollEnabled && x >= rl ) {
            float value = Math.max(0, Math.min(1, (x - rl) * 1.0f / rightView.getWidth()));
            final float alpha = value / 3 * 2;
            AnydoorLog.i("aa", "setRightBackgroundAlpha:" + alpha);
            backgroundTop = rightView.getContentView().getTop();
            backgroundBottom = rightView.getContentView().getBottom();
            setBackgroundAlpha(alpha);
        } else if (x < firstChildWidth) {

            // With both left child views empty, the left branch returns without changing the
            // alpha.
            if (leftView.installedAppView.getChildCount() == 0 && leftView.uninstalledAppView.getChildCount() == 0) {
            	return;
            }

            // On the left side, the fraction grows as x falls from firstChildWidth to 0: x 540 of
            // 1080 gives 0.5, again an alpha of about 0.333.
            float value = Math.max(0, Math.min(1, 1 - x * 1.0f / firstChildWidth));
            final float alpha = value / 3 * 2;
            AnydoorLog.i("aa", "setLeftBackgroundAlpha:" + alpha);
            backgroundTop = leftView.getContentView().getTop();
            backgroundBottom = leftView.getContentView().getBottom();
            setBackgroundAlpha(alpha);
           
        } else {
            // Between the two side panels, the dimming is cleared.
            setBackgroundAlpha(0f);
        }
    }

    private void startLeftLayoutAnimation(float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLeftLayoutAnimationIcs(alpha);
        }
    }

    private void setLeftLayoutAnimationIcs(float alpha) {
    }

    /**
     * Returns 0 when there are app screens; otherwise the left limit leaves only a quarter of the
     * view width of the left panel reachable.
     */
    private int getMinOverScrollX() {
        int minv = 0;
        if (appScreenNum == 0) {
            minv = firstChildWidth - getWidth() / 4;
        }
        return minv;
    }

    /**
     * A quarter of the view width (270 of 1080) when overScrollEnabled, else 0.
     */
    private int getMaxOverScrollX() {
        return overScrollEnabled ? getWidth() / 4 : 0;
    }

    /**
     * The lifted pointer's index comes from the action bits. If it was the active pointer, the
     * other of the first two pointers takes over, and the tracker is cleared so velocity is not
     * mixed across fingers.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastMotionX = (int) ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    /**
     * Recycled trackers go back to the pool; nulling the field makes the next gesture obtain a
     * fresh one.
     */
    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Local-coordinate hit test whose bounds grow by slop on each side: with a width of 1080 and a
     * slop of 16, x from -16 up to, but not including, 1096 counts.
     */
    public boolean pointInView(float localX, float localY, float slop) {
        return localX >= -slop && localY >= -slop && localX < (getRight() - getLeft()) + slop &&
                localY < (getBottom() - getTop()) + slop;
    }

    /**
     * The framework calls this while drawing. Each step goes through the clamping scrollTo, and
     * postInvalidate asks for the next frame until the Scroller finishes.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Turns the panel state into an indicator position across getTotalScreen pages and passes both
     * to the callback. The left screen gives 0 or 1 from the installed app view's scroll, the
     * center gives appScreenNum (two app pages put the center at 2), and the right gives app pages
     * plus one plus the right plugin view's page, so 2 + 1 + 1080/1080 = 4.
     */
    private void changeScreen() {
        int screen = currentScreen;
        switch (currentScreen) {
            case SCREEN_LEFT:

                View view = leftView.getInstalledAppView();
                if (appScreenNum > 1) {
                    if (view.getScrollX() == 0) {
                        screen = SCREEN_LEFT;
                    } else {
                        screen = SCREEN_CENTER;
                    }
                } else {
                    screen = SCREEN_LEFT;
                }
                centerView.getCenterPluginView().snapToAppView(0);
                // With no app pages, the left screen is left at once for the center; that switch
                // calls snapToScreen, which calls changeScreen again in the center branch.
                if (appScreenNum == 0) {
                    switchToScreen(SCREEN_CENTER, 0);
                    leftView.scrollEnd();
                }
                break;
            case SCREEN_CENTER:
                screen = appScreenNum;
                // Arriving at the center clears the dimming and returns the inner views to their
                // first pages.
                setBackgroundAlpha(0f);
                rightView.pluginView.snapToView(0);
                leftView.getInstalledAppView().snapToAppView(1);
                centerView.getCenterPluginView().snapToAppView(0);
                break;
            case SCREEN_RIGHT:
                view = rightView.pluginView;
                screen = appScreenNum + centerScreenNum
                        + view.getScrollX() / view.getWidth();
                break;
        }
        AnydoorLog.i("onTouch", "改变屏幕指示条到" + screen);
        if (callback != null) {
            callback.onScreenChange(ViewFlowLayout.this, this.getTotalScreen(), screen);
        }
    }

    /**
     * Animates back to currentScreen's position without notifying.
     */
    private void snapToReset() {
        int x = getScrollX();
        int whichScreen = currentScreen;
        AnydoorLog.d("onTouch", "snapToReset x:" + x + ",whichScreen:" + whichScreen);
        snapToScreen(whichScreen, false, DEFAULT_DURATION, false);
    }

    /**
     * With offsets 540, 1620 and 2160, x 400 gives left, 700 gives center and 2000 gives right; an
     * x above every offset keeps currentScreen. Notification happens only when the screen changes.
     */
    private void snapToDestination() {
        int whichScreen = currentScreen;
        int x = getScrollX();
        final int size = screenOffset.length;
        for (int i = 0; i < size; i++) {
            if (x <= screenOffset[i]) {
                whichScreen = i;
                break;
            }
        }
        AnydoorLog.d("onTouch", "lastCenterScrollx: " + lastCenterScrollX);
        // A drag begun on the center with the center plugin view already scrolled does not carry
        // over to the left screen.
        if (currentScreen == SCREEN_CENTER && whichScreen == SCREEN_LEFT && lastCenterScrollX > 0) {
            whichScreen = SCREEN_CENTER;
        }
        AnydoorLog.d("onTouch", "snapToDestination x:" + x + ",whichScreen:" + whichScreen +
                ",currentScreen:" + currentScreen);
        snapToScreen(whichScreen, (whichScreen != currentScreen), DEFAULT_DURATION, false);
    }

    /**
     * Does nothing before the first layout. The target is clamped to the reachable screens, and
     * currentScreen is set at once while the Scroller animates from the current x; with notify,
     * the arriving panel starts its effects. The last steps settle the right plugin view, refresh
     * the indicator and, for left or right arrivals, report a behavior string.
     */
    private void snapToScreen(int whichScreen, boolean notify, int duration, boolean animate) {
        if (firstChildWidth == 0) {
            return;
        }

        int count = getChildCount();
        // Without plugin screens, the right panel is excluded: three children give a count of 2,
        // so a right target clamps to the center.
        if (pluginScreenNum == 0) {
            count--;
        }

        String behavior = "";
        whichScreen = Math.min(count - 1, Math.max(0, whichScreen));
        int newX = 0;
        // Target x is 0 for left, the first child's width for center, and totalChildWidth minus
        // firstChildWidth for right (2160 with three 1080 px children).
        if (whichScreen == SCREEN_CENTER) {
            newX = getChildAt(SCREEN_LEFT).getWidth();
        } else if (whichScreen == SCREEN_RIGHT) {
            newX = totalChildWidth - firstChildWidth;
        }
        int last = currentScreen;

        currentScreen = whichScreen;
        AnydoorLog.d("onTouch", "snapToScreen whichScreen:" + whichScreen);

        int x = getScrollX();
        int moveDis = newX - x;

        scroller.startScroll(x, 0, moveDis, 0, duration);
        invalidate();
        if (notify) {
            if (currentScreen == SCREEN_LEFT) {
                AnydoorLog.i("ViewFlowLayout", "到哪一屏了=================================左屏");

                // The left animation and report run only when arriving from another screen.
                if (last != SCREEN_LEFT) {
                    leftView.startScreenAnimation();
                    behavior = Tools.getString(getContext(), R.string.rym_TalkingData_The_left_panel_display);
                }
            } else if (currentScreen == SCREEN_RIGHT) {
                rightView.startScreenAnimation();
                behavior = Tools.getString(getContext(), R.string.rym_TalkingData_The_right_panel_display);
                rightView.setupCrossPlugin();
            } else {
                // Arriving at the center refreshes the update times and checks the toggle again;
                // if isToggle is false, the center flow and its indicator are hidden in a posted
                // runnable.
                updatPluginContent();
                AnyDoorToggle.getInstance(getContext()).anyDoorToggle(PAAnydoor.getInstance().getAnydoorInfo().appId);
                boolean toggle = AnyDoorToggle.getInstance(getContext()).isToggle();
                if (!toggle && CenterViewFlow.center != null) {
                    CenterViewFlow.center.post(new Runnable() {

                        @Override
                        public void run() {
                            CenterViewFlow.viewFlow.setVisibility(View.GONE);
                            ((View) CenterViewFlow.center.findViewById(R.id.viewflowindic))
                                    .setVisibility(View.GONE);
                        }
                    });

                }
                leftView.resetAnimationValue();
                rightView.resetAnimationValue();
                AnydoorConstants.isResume = false;
                leftView.hideDialogWindow();
            }
        }
        if (currentScreen == SCREEN_RIGHT) {
            rightView.pluginView.snapToDestination();
        }
        
        changeScreen();
        // behavior stays empty unless a side panel was reached with notify, so only those arrivals
        // are reported.
        if (!behavior.equals("")) {
            Tools.setTalkingData(getContext(), Tools.getString(getContext(),
                    R.string.rym_TalkingData_mian_interface), behavior, "", "");
        }
    }
    
    private void updatPluginContent() {
        // One timestamp is shared by all three update records.
        long currentTime = System.currentTimeMillis();
        SdkUpdateTime.updateGenricData(currentTime, getContext());
        SdkUpdateTime.updateAppListData(currentTime, getContext());
        SdkUpdateTime.updatePluginData(currentTime, getContext());
    }

    public int getTotalScreen() {
        // Two app pages, the center and one plugin page give 4.
        return appScreenNum + centerScreenNum + pluginScreenNum;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public void switchToScreen(int whichScreen, boolean notify, int duration) {
        // Calls for the screen already shown do nothing, which is why the first-layout switch
        // relies on currentScreen starting at SCREEN_LEFT.
        if (whichScreen != currentScreen) {
            snapToScreen(whichScreen, notify, duration, true);
        }
    }

    public void switchToScreen(int whichScreen, int time) {
        // Delegates with notify false and a zero duration, so the Scroller reaches the target on
        // the next computeScroll.
        switchToScreen(whichScreen, false, 0);
    }

    public void switchToScreen(int whichScreen) {
        // Before a switch to the center, the left view is scrolled to its end and both side
        // panels' animation values are reset.
        if (whichScreen == SCREEN_CENTER) {
            leftView.scrollEnd();
            leftView.resetAnimationValue();
            rightView.resetAnimationValue();
        }
        switchToScreen(whichScreen, 0);
    }


    public int getAppScreenNum() {
        return appScreenNum;
    }

    public int getCenterScreenNum() {
        return centerScreenNum;
    }

    public int getPluginScreenNum() {
        return pluginScreenNum;
    }

    
    /**
     * Sums getCategoryCount over the plugins stored in the database; a sum above 8 gives one right
     * plugin page. Counts of 2, 3 and 4 sum to 9 and enable it; a sum of exactly 8 does not.
     */
    private void checkPage() {
        Context context = getContext();
        ArrayList<PluginInfo> pluginDatas = RYMDBHelper.getHelper(context).getPluginInfos(context);
        int pluginsize = 0;
        if (pluginDatas != null) {
            pluginsize = pluginDatas.size();
        }
        AnydoorLog.i("wh", "appScreenNum" + appScreenNum);
      
        if (pluginsize > 0) {
        	pluginsize = 0 ;
            for (PluginInfo pluginInfo : pluginDatas) {
            	pluginsize += pluginInfo.getCategoryCount();
            }
            
            if (pluginsize > 8) {
                centerScreenNum = 1;
                pluginScreenNum = 1;
            } else {
                centerScreenNum = 1;
                pluginScreenNum = 0;
            }
        } else {
            centerScreenNum = 1;
            pluginScreenNum = 0;
        }
    }

    public void setData(List<PluginInfo> datas) {
        // checkPage runs even while the list is only stored, so pluginScreenNum is already set
        // when the first layout scrolls and snaps.
        checkPage();
        if (firstLayout) {
            initDatas = datas;
        } else {
            if (datas == null || datas.isEmpty()) {
                centerView.setEmptyData();
                rightView.setEmptyData();
                overScrollEnabled = true;
                return;
            }
            int count = 0;
            List<PluginInfo> centerDatas = new ArrayList<PluginInfo>();
            PluginInfo clonedPlugin = null;
            for (PluginInfo p : datas) {
                int pcount = p.getCategoryCount();
                count += pcount;
                // Without a plugin page, every plugin goes to the center.
                if (pluginScreenNum == 0) {
                    centerDatas.add(p);
                } else {
                    // With a plugin page, the center takes plugins while the running total stays
                    // within 4 columns. A two-column plugin that brings the total to exactly 5 is
                    // split: it stays in the center and a one-column clone heads the right list.
                    // Counts 1, 2 and 2 put all three in the center and clone the last; counts 1,
                    // 1, 2 and 2 stop at the fourth, which goes right with everything after it.
                    if (count <= 4 || count == 5 && pcount == 2) {
                        centerDatas.add(p);
                        if (count == 5 && pcount == 2) {
                            p.setColSpan("1");
                            p.setCrossBean(true);
                            
                            clonedPlugin = p.clone();
                            clonedPlugin.setColSpan("1");
                            clonedPlugin.setCrossBean(true);
                        }
                    } else {
                        break;
                    }
                }
            }

            centerView.setData(centerDatas, childItemWidth);

            // removeAll changes the caller's list, leaving in it only the plugins meant for the
            // right panel.
            boolean isRemoved = datas.removeAll(centerDatas);

            if (clonedPlugin != null) {
                AnydoorLog.d("ViewFlowLayout", "有跨屏插件");
                pluginCrossPage = true;
                // The clone is added after the center plugins are removed, at index 0, so the
                // right panel starts with the split plugin.
                datas.add(0, clonedPlugin);
            }

            // No plugins left for the right panel means it is emptied and the center may
            // overscroll.
            if (datas.isEmpty()) {
                rightView.setEmptyData();
                overScrollEnabled = true;
                return;
            }
            overScrollEnabled = false;
            if (currentScreen != SCREEN_RIGHT) {
                rightView.pluginView.setUseLader(true);
            }
            // A second removeAll runs when the first removed nothing.
            if (!isRemoved) {
                datas.removeAll(centerDatas);
            }
            rightView.setData(datas, childItemWidth);
            // Page counts may have changed, so the indicator is refreshed.
            changeScreen();
        }
    }

    /**
     * Before the first layout the list is stored for onLayout; afterwards, a null or empty list
     * empties the left panel, and a filled one is shown with the left view scrolled to its end.
     */
    public void setAppData(List<AppInfo> datas) {
        if (firstLayout) {
            initAppDatas = datas;
        } else {
            if (datas == null || datas.isEmpty()) {
            	
                leftView.setEmptyData();
            } else {
            	
                leftView.setData(datas, childItemWidth);
                leftView.scrollEnd();
            }
        }
    }

    /**
     * Must be called after inflation, since it reaches into the left and right panels. The inner
     * callbacks keep appScreenNum and pluginScreenNum in step with those views and refresh the
     * indicator on their page changes.
     */
    public void setCallback(Callback cb) {
        callback = cb;
        leftView.getInstalledAppView().setCallback(new InstalledAppView.Callback() {

            @Override
            public void screenChanged() {
                changeScreen();
            }

            @Override
            public void updateAppScreenNum(int screennum) {
                appScreenNum = screennum;
                changeScreen();
            }
        });

        rightView.pluginView.setCallback(new com.pingan.anydoor.view.Callback() {

            @Override
            public void screenChanged() {
                changeScreen();
            }

            @Override
            public void updatePluginScreenNum(int screenNum) {
                pluginScreenNum = screenNum;
                changeScreen();
            }
        });

    }

    public interface Callback {
        /**
         * whichScreen is the indicator position from changeScreen, ranging over totalScreen pages,
         * not one of the SCREEN_ constants.
         */
        void onScreenChange(View view, int totalScreen, int whichScreen);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Children must carry margin params because onMeasure uses measureChildWithMargins.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children without params fill both dimensions.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @SuppressWarnings("unused")
    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int g) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super(source);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cast throws ClassCastException when the context is not an Activity; that and any
        // other exception from the agent are swallowed, so attaching goes on.
        try {
            PAAgent.onResume((Activity) this.getContext());
        } catch (Exception e) {
        }
        // Receivers dropped in onDetachedFromWindow come back on a later attach.
        if (!receiversRegistered) {
            registerBoradcastReceiver(getContext());
            receiversRegistered = true;
        }
        // The accelerometer listener is registered on each attach and removed on detach.
        sensorInit();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            PAAgent.onPause((Activity) this.getContext());
        } catch (Exception e) {
        }
        // These receivers were registered in onFinishInflate or onAttachedToWindow.
        if (receiversRegistered) {
            unregisterBoradcastReceiver(getContext());
            receiversRegistered = false;
        }
        // sensorManager is null when no accelerometer exists, in which case nothing was
        // registered.
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensoreventlistener);
        }
    }

    /**
     * Action names go through getBroadCastName before matching; the plugin filter's priority of
     * 1000 only orders delivery of ordered broadcasts.
     */
    public void registerBoradcastReceiver(Context context) {
        IntentFilter broadcastAppIntentFilter = new IntentFilter();
        String appdata = PAAnydoor.getBroadCastName("com.pingan.anydoor.broadcast.app.data.updated");
        broadcastAppIntentFilter.addAction(appdata);
        context.registerReceiver(mBroadcastReceiver, broadcastAppIntentFilter);

        IntentFilter broadcastIntentFilter = new IntentFilter();
        broadcastIntentFilter.setPriority(1000);
        String plugindata = PAAnydoor.getBroadCastName("com.pingan.anydoor.broadcast.plugin.data.updated");
        broadcastIntentFilter.addAction(plugindata);
        context.registerReceiver(mBroadcastReceiver2, broadcastIntentFilter);

        IntentFilter broadcastBuleMessageIntentFilter = new IntentFilter();
        String bulemessagedata = PAAnydoor.getBroadCastName("com.pingan.anydoor.broadcast.plugin.bulemessage.updated");
        broadcastBuleMessageIntentFilter.addAction(bulemessagedata);
        context.registerReceiver(mBroadcastReceiver3, broadcastBuleMessageIntentFilter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(myReceiverConnectivity, intentFilter);

    }

    /**
     * Each receiver must be registered, or unregisterReceiver throws IllegalArgumentException;
     * receiversRegistered keeps this call to that case.
     */
    public void unregisterBoradcastReceiver(Context context) {
        context.unregisterReceiver(mBroadcastReceiver);
        context.unregisterReceiver(mBroadcastReceiver2);
        context.unregisterReceiver(mBroadcastReceiver3);
        context.unregisterReceiver(myReceiverConnectivity);
    }

    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String namedata = PAAnydoor.getBroadCastName("com.pingan.anydoor.broadcast.app.data.updated");
            if (action.equals(namedata)) {
                // The app list is taken from the static AppListMgmt.appInfoList rather than from
                // the intent.
                setAppData(AppListMgmt.appInfoList);
                AnydoorLog.i("ViewFlowLayout", "applist view updated");
                // The database is closed after the refresh when getDbOpenState reports 0.
                if (RYMDBHelper.getHelper(context).getDbOpenState() == 0) {
                    RYMDBHelper.getHelper(context).closeDatabase();
                }
            }
        }
    };
    public BroadcastReceiver mBroadcastReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String plugindata = PAAnydoor.getBroadCastName("com.pingan.anydoor.broadcast.plugin.data.updated");
            AnydoorLog.e("pluginList", plugindata + "====接收插件列表更新的广播====>>>>");
            if (action.equals(plugindata)) {
                ArrayList<PluginInfo> datas = RYMDBHelper.getHelper(context).getPluginInfos(context);
                if (datas != null) {
                    // Both panels are cleared before setData splits the plugins again; setData
                    // also removes the center plugins from this list, which then ends as the right
                    // panel's list.
                    centerView.setEmptyData();
                    rightView.setEmptyData();
                    setData(datas);
                    invalidate();
                    // The first-request preference is set to false only after a non-null load.
                    PreferencesUtils.putBoolean(ViewFlowLayout.this.getContext(),
                            AnydoorConstants.Whether_the_first_request, false);
                }
                if (RYMDBHelper.getHelper(context).getDbOpenState() == 0) {
                    RYMDBHelper.getHelper(context).closeDatabase();
                }
            }
        }
    };

    public BroadcastReceiver mBroadcastReceiver3 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            String bulemessage = PAAnydoor.getBroadCastName("com.pingan.anydoor.broadcast.plugin.bulemessage.updated");
            AnydoorLog.e("xx", bulemessage + "========>>>>");
            if (action.equals(bulemessage)) {
                String bulemessagedata = PreferencesUtils.getString(context, "buleContent");
                // The blue bar animation starts on each such broadcast; the text is replaced only
                // when a non-empty "buleContent" preference is stored.
                centerView.startBlueBarAnim();
                if (bulemessagedata != null && !bulemessagedata.equals("")) {
                    centerView.upDateBuleMessage(bulemessagedata);
                }
            }
        }
    };

    /**
     * alowturn is armed again when the x acceleration drops below -2, so one tilt starts one
     * shake; go holds the shake direction (true while moving right), and mHandler schedules its
     * steps.
     */
    private boolean alowturn = true;
    private final Handler mHandler = new Handler();
    private boolean go = true;

    // Tilting the device on the center screen briefly shakes the layout to hint at the right panel.
    private SensorEventListener sensoreventlistener = new SensorEventListener() {

        // Moves 5 px every 10 ms until movesize reaches a twelfth of firstChildWidth, pauses one
        // tick, then moves back 5 px per tick to 0 and snaps to currentScreen. With 1080 px that
        // is 90 px, 18 steps each way, and SecondMenu is shifted by the same steps.
        private Runnable ScrollRunnable = new Runnable() {

            @Override
            public void run() {
                int shakeLen = firstChildWidth / 12;
                flag = true;
                if (movesize < shakeLen && go) {
                    scrollBy(5, 0);
                    movesize += 5;
                    SecondMenu.getInstance().shackeBy(5);
                    ViewFlowLayout.this.mHandler.postDelayed(this, 10);
                } else if (movesize >= shakeLen && go) {
                    go = false;
                    ViewFlowLayout.this.mHandler.postDelayed(this, 10);
                } else if (movesize > 0 && !go) {
                    scrollBy(-5, 0);
                    SecondMenu.getInstance().shackeBy(-5);
                    movesize -= 5;
                    ViewFlowLayout.this.mHandler.postDelayed(this, 10);
                } else if (movesize <= 0 && !go) {
                    // Final tick: rescheduling stops, the state is cleared so a new shake can
                    // start, the layout snaps back, and the right panel's animation is reset
                    // unless that panel is shown.
                    ViewFlowLayout.this.mHandler.removeCallbacks(this);
                    go = true;
                    flag = false;
                    ViewFlowLayout.this.snapToReset();
                    movesize = 0;
                    
                    if (currentScreen != SCREEN_RIGHT) {
                        rightView.resetAnimationValue();
                    }
                }
            }
        };
        
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
            public void onSensorChanged(SensorEvent event) {
            int[] xy = new int[2];
            View chirdCenter = centerView.getChildAt(0);
            if (chirdCenter != null) {
                chirdCenter.getLocationInWindow(xy);
            }
            int mchargeview = rightView.pluginView.getChildCount();
            if (currentScreen == SCREEN_CENTER
                    && centerView.getBlueBarView().getVisibility() == View.GONE
                    && mchargeview >= 2) {
                // If the center panel has no child, the location stays 0 and this test passes.
                if (xy[0] == 0) {
                    if (event.values[0] < -2f) {
                        alowturn = true;
                    }
                    if (alowturn && !flag && event.values[0] > 3f) {

                        int len = getChildCount();
                        // Child translations are cleared first so the shake moves an unshifted
                        // layout.
                        for (int i = 0; (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && i < len; i++) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                getChildAt(i).setTranslationX(0);
                            }
                        }
                        
                        post(ScrollRunnable);
                        
                        alowturn = false;
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Without an accelerometer, sensorManager is set to null so detach skips unregistering;
     * otherwise updates arrive at the SENSOR_DELAY_NORMAL rate.
     */
    private void sensorInit() {
        sensorManager = (SensorManager) getContext().getSystemService(
                Context.SENSOR_SERVICE);
        accSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accSensor == null) {
            sensorManager = null;
            return;
        } else {
            sensorManager.registerListener(sensoreventlistener, accSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private BroadcastReceiver myReceiverConnectivity = new MyReceiverConnectivity();

    class MyReceiverConnectivity extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo activeNetInfo = mConnectivityManager
                    .getActiveNetworkInfo();
            // The warning shows when there is no active network.
            if (activeNetInfo == null) {
                Toast.makeText(context, getResources().getString(R.string.rym_Network_warning), 3000).show();
            }

        }
    }
}
