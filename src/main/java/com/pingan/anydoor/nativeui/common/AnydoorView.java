/*
 * Hosts the launcher's root view: a ViewFlowLayout of plugin screens with a CenterMaskLayer
 * stacked on top. It keeps the mask's bottom bar and red message ball in step with the flow
 * layout's current screen. Construction builds both layers, sets the operating flag from a marker
 * file and records an init event, and the first layout then picks the plugin mode from the plugin
 * count. Bus events, scroll callbacks and public calls drive restoreScreenState, resetToHome and
 * showMainScreenPluginView, which swap the bottom bar against the center plugin area with paired
 * scale animations. Attaching registers with EventBus and starts download monitoring, and
 * detaching undoes both and clears the children.
 */
package com.pingan.anydoor.nativeui.common;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.InitialConfigManager;
import com.pingan.anydoor.common.bizmsg.CommonBusinessManager;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.ReflectionUtils;
import com.pingan.anydoor.hybrid.activity.CacheableWebViewActivity;
import com.pingan.anydoor.module.app.AppDownloader;
import com.pingan.anydoor.module.msgcenter.MsgCenterManager;
import com.pingan.anydoor.module.msgcenter.MsgDisplayCache;
import com.pingan.anydoor.module.pcenter.PersonalCenterManager;
import com.pingan.anydoor.module.plugin.OperatePluginManager;
import com.pingan.anydoor.module.plugin.PluginLauncher;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.plugin.model.CenterPluginConstants;
import com.pingan.anydoor.module.plugin.model.PluginData;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.nativeui.home.InfoBarView;
import com.pingan.anydoor.nativeui.plugin.secondmenu.SecondMenu;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Only the one-argument constructor is public, so instances come from code, not XML inflation; bus
 * events reach it only between onAttachedToWindow and onDetachedFromWindow.
 */
public class AnydoorView extends FrameLayout
{
    /**
     * Scale animation played on the bottom bar; each flip cancels it and builds a new one.
     */
    Animation hideAnimation;

    /**
     * Counterpart scale animation played on the flow layout's center area; each flip cancels it
     * and builds a new one.
     */
    private Animation showAnimation;

    /**
     * True when PAAnydoor reports position "top", ignoring case; it moves the vertical pivot of
     * the scale animations and reverses which scroll direction shows the plugin area.
     */
    private boolean isTopPosition;

    /**
     * Bottom bar taken from centerMaskLayer in initView, and the target of refresh calls and of
     * the hide animation.
     */
    private InfoBarView homeContainer;

    /**
     * Plugin screen container, built in initView and stripped of its children on detach.
     */
    ViewFlowLayout flowLayout;

    /**
     * Overlay holding the bottom bar and the red ball; every branch here reads redBallView through
     * it and null-checks the ball, not the layer.
     */
    CenterMaskLayer centerMaskLayer;

    /**
     * True only while hideAnimation is running; onScrollChanged ignores scrolls while it is set,
     * so a flip in progress is not started again.
     */
    boolean isAnimating = false;

    private String TAG;

    /**
     * Last clamped scroll position that caused a flip; starting at -1 means the first non-negative
     * position always counts, while a repeated report of the same position is ignored.
     */
    private int lastScrollPos = -1;

    /**
     * Set when hiding the plugin area also hid a visible ball, so the next show rebuilds it with
     * updateMsgCenterBall and clears the flag.
     */
    private boolean maskHiddenByHide = false;

    /** 首次布局标记，保证 onLayout 的初始化逻辑只执行一次。 */
    private boolean isFirstLayout = true;

    /** 随底栏动画事件一并发送的消息中心状态。 */
    private int msgState = 1;

    /** 主屏插件区当前是否显示，恢复主屏时据此决定红点的显隐。 */
    private boolean isMainScreenShown = true;

    /** 延迟收起红点的任务，离开窗口时移除。 */
    private final Runnable collapseMaskRunnable = new Runnable()
    {
        @Override
        public final void run()
        {
            // Runs on the UI thread after the postDelayed wait, so collapseMaskIfIdle checks the
            // screen state again instead of trusting the state from when event 43 arrived.
            collapseMaskIfIdle();
        }
    };

    /**
     * 构造方法。
     *
     * @param context 上下文
     */
    public AnydoorView(Context context)
    {
        super(context);
        // initView calls addView, so it must run after the FrameLayout constructor has finished.
        initView(context);
    }

    /**
     * 构造方法（带属性集）。
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    private AnydoorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Same setup as the public constructor.
        initView(context);
    }

    /**
     * 构造方法（带属性集和样式）。
     *
     * @param context  上下文
     * @param attrs    属性集
     * @param defStyle 样式资源
     */
    private AnydoorView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Same setup as the public constructor.
        initView(context);
    }

    /**
     * 初始化布局：构建 ViewFlowLayout + CenterMaskLayer，并解析当前运营态。
     */
    private void initView(Context context)
    {
        HFLogger.i("AnydoorView", "initView--------->start");
        // 判断当前是否处于运营模式
        File f = new File(CenterPluginConstants.OPERATE_URL);
        // Only the marker file's existence is checked, not its content, and the result goes into
        // the shared static OperatePluginManager.isOperating flag.
        if (f.exists())
        {
            OperatePluginManager.isOperating = true;
        }
        else
        {
            OperatePluginManager.isOperating = false;
        }
        // The field is always null when a constructor reaches here, so a new layer is built on
        // each construction.
        if (null == flowLayout)
        {
            flowLayout = new ViewFlowLayout(context, null);
        }
        // Read once; changing the position in PAAnydoor later does not change this view.
        isTopPosition = "top".equalsIgnoreCase(PAAnydoor.getInstance().getPosition());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // scrollListener is a field initializer, which runs before the constructor body, so it is
        // already set when handed over here.
        flowLayout.setScrollListener(scrollListener);
        // The flow layout is added first and the mask second, so the mask draws above it and is
        // offered touches first.
        this.addView(flowLayout, params);
        if (null == centerMaskLayer)
        {
            centerMaskLayer = new CenterMaskLayer(context, null);
        }
        this.addView(centerMaskLayer, params);
        HFLogger.i("AnydoorView", "initView--------->over");
        PersonalCenterManager.getInstance().ensureUrlData();
        // Must follow creation of centerMaskLayer; later methods call homeContainer without always
        // checking it.
        homeContainer = centerMaskLayer.getBottomBar();
        // The analytics map records the layout model: "line" in single-line mode, "square"
        // otherwise.
        HashMap<String, String> map = new HashMap<String, String>();
        if (PAAnydoor.getInstance().getSingleLine())
        {
            map.put("Model", "line");
        }
        else
        {
            map.put("Model", "square");
        }
        AnydoorTools.recordEvent(context, "主页面", "初始化", map);
    }

    /**
     * 滚动监听适配器，供 ViewFlowLayout 控制 CenterMaskLayer 中的红点消息图标。
     */
    private ScrollListener scrollListener = new ScrollListener()
    {
        @Override
        public final void syncMaskState()
        {
            // Rebuilds the ball first, then reports to the flow layout whether it ended up
            // VISIBLE, so both layers agree on the ball's state.
            centerMaskLayer.updateMsgCenterBall();
            flowLayout.setRedMsgShown(centerMaskLayer.redBallView != null
                    && centerMaskLayer.redBallView.getVisibility() == View.VISIBLE);
        }

        @Override
        public final void hideRedMsgIcon()
        {
            // The ball may not exist, so each callback null-checks redBallView and does nothing
            // without it.
            if (centerMaskLayer.redBallView != null)
            {
                centerMaskLayer.redBallView.setVisibility(View.GONE);
                centerMaskLayer.redBallView.invalidate();
            }
        }

        @Override
        public final boolean isRedMsgIconVisible()
        {
            return centerMaskLayer.redBallView != null
                    && centerMaskLayer.redBallView.getVisibility() == View.VISIBLE;
        }

        @Override
        public final void resetRedMsgIcon()
        {
            if (centerMaskLayer.redBallView != null)
            {
                // Resetting plays the ball's slide animation rather than setting a position
                // directly.
                centerMaskLayer.redBallView.startSlideAnim();
            }
        }

        @Override
        public final void scrollRedMsgIconTo(int scrollX, int scrollY, float scale)
        {
            HFLogger.i("CenterMaskLayer", "scrollRedMsgIconTo-->x=" + scrollX + ",y=" + scrollY + ",rate=" + scale);
            if (centerMaskLayer.redBallView != null)
            {
                // Any running animation is cleared first so it does not override the position set
                // next; sizes scale linearly, e.g. scale 0.5 gives half the max icon size and half
                // the max text size.
                centerMaskLayer.redBallView.clearAnimation();
                centerMaskLayer.redBallView.scrollTo(scrollX, scrollY);
                centerMaskLayer.redBallView.setIconSize(centerMaskLayer.redBallView.getMaxIconSize() * scale);
                centerMaskLayer.redBallView.setTextSize(centerMaskLayer.redBallView.getMaxTextSize() * scale);
            }
        }
    };

    /**
     * 翻页监听器，由 ViewFlowLayout 回调以控制红点消息图标。
     */
    public interface ScrollListener
    {
        /**
         * 切换红点消息图标的状态.
         */
        void syncMaskState();

        /**
         * 隐藏红点消息图标.
         */
        void hideRedMsgIcon();

        /**
         * 红点消息图标是否可见.
         * @return - boolean
         */
        boolean isRedMsgIconVisible();

        /**
         * 重置红点消息图标.
         */
        void resetRedMsgIcon();

        /**
         * 滚动红点消息图标至指定位置.
         * @param scrollX 横向滚动位置
         * @param scrollY 纵向滚动位置
         * @param scale 缩放比例
         */
        void scrollRedMsgIconTo(int scrollX, int scrollY, float scale);
    }

    /**
     * 复位到主屏并根据是否展示插件区触发底栏显隐动画。
     * @param duration 动画时长
     * @param showAnimateScreen 是否显示动画
     */
    public final void showMainScreenPluginView(int duration, boolean showAnimateScreen)
    {
        // 获取当前的中间分屏图标状态
        int curHCenterVisibile = flowLayout.getCenterVisibility();
        // VISIBLE when showing the plugin area and INVISIBLE (not GONE) otherwise; the result is
        // compared with the center's current visibility to decide whether to animate.
        int centerLayerVisibility = showAnimateScreen ? View.VISIBLE : View.INVISIBLE;
        // Everything happens only on screen 1 with the center area unscrolled; anywhere else the
        // call does nothing, not even the bus post.
        if (flowLayout.getCurrentScreen() == 1 && flowLayout.getCenterScrollX() == 0)
        {
            // Recorded so that restoreScreenState keeps the ball hidden while the area is hidden.
            isMainScreenShown = showAnimateScreen;
            if (showAnimateScreen)
            {
                // The ball's visibility follows the request only while the flow layout reports its
                // center as shown.
                if (centerMaskLayer.redBallView != null && flowLayout.isCenterShown())
                {
                    centerMaskLayer.redBallView.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                if (centerMaskLayer.redBallView != null && flowLayout.isCenterShown())
                {
                    centerMaskLayer.redBallView.setVisibility(View.GONE);
                }
            }

            // 隐藏时若红点仍可见，则将其隐藏并记录；再次显示时据此恢复红点
            if (!showAnimateScreen && centerMaskLayer.redBallView != null
                    && centerMaskLayer.redBallView.getVisibility() == View.VISIBLE)
            {
                // Hiding a ball that is still visible sets maskHiddenByHide, so the later show
                // brings it back through updateMsgCenterBall instead of a bare setVisibility.
                centerMaskLayer.redBallView.setVisibility(View.GONE);
                centerMaskLayer.redBallView.invalidate();
                maskHiddenByHide = true;
            }
            else if (showAnimateScreen && maskHiddenByHide)
            {
                centerMaskLayer.updateMsgCenterBall();
                maskHiddenByHide = false;
            }

            // msgState is 1 when the center is shown and 0 otherwise, but few plugins force it to
            // 1; e.g. center hidden with many plugins gives 0, and center hidden with few plugins
            // gives 1.
            if (flowLayout.isCenterShown())
            {
                msgState = 1;
            }
            else
            {
                msgState = 0;
            }

            if (!flowLayout.hasManyPlugins())
            {
                msgState = 1;
            }

            // Event type 24 is posted on every call that passes the screen check, even when the
            // visibility below does not change.
            EventBus.getDefault().post(
                    new BusEvent(24, Boolean.valueOf(showAnimateScreen), msgState));

            // 依据传入的信号更改底栏的显示状态
            if (centerLayerVisibility != curHCenterVisibile)
            {
                if (null != flowLayout)
                {
                    // The sensor listener is a static field of ViewFlowLayout; it is registered
                    // when the area is shown and unregistered when it is hidden, and skipped if
                    // there is no SensorManager.
                    SensorManager sensorManager = flowLayout.getSensorManager();
                    if (null != sensorManager)
                    {
                        if (showAnimateScreen)
                        {
                            sensorManager.registerListener(ViewFlowLayout.sSensorListener, flowLayout.getSensor(), SensorManager.SENSOR_DELAY_NORMAL);
                        }
                        else
                        {
                            sensorManager.unregisterListener(ViewFlowLayout.sSensorListener);
                        }
                    }
                }
                // The bar and the center area take opposite states: showing the area makes the bar
                // INVISIBLE, and hiding it makes the bar VISIBLE.
                homeContainer.setVisibility(showAnimateScreen ? View.INVISIBLE : View.VISIBLE);
                flowLayout.setCenterVisibility(centerLayerVisibility);
                // Event type 18 carries the new center visibility as an Integer.
                EventBus.getDefault().post(
                        new BusEvent(18, Integer.valueOf(centerLayerVisibility)));
                if (hideAnimation != null)
                {
                    // The previous animation is cancelled before the field is replaced, so an
                    // older flip does not keep running against the new one.
                    hideAnimation.cancel();
                }
                // Passing !showAnimateScreen makes the bar collapse when the area is shown and
                // expand when it is hidden.
                hideAnimation = createScaleAnimation(!showAnimateScreen);
                hideAnimation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public final void onAnimationStart(Animation animation)
                    {
                        // Blocks onScrollChanged from starting another flip until the animation
                        // ends.
                        isAnimating = true;
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation)
                    {

                    }

                    @Override
                    public final void onAnimationEnd(Animation animation)
                    {
                        // The listener detaches itself at the end; isAnimating goes back to false
                        // only here.
                        hideAnimation.setAnimationListener(null);
                        isAnimating = false;
                    }
                });
                // A negative duration keeps the 700 ms default from createScaleAnimation; zero or
                // more replaces it.
                hideAnimation.setDuration(duration < 0 ? hideAnimation.getDuration() : duration);
                if (showAnimation != null)
                {
                    showAnimation.cancel();
                }
                showAnimation = createScaleAnimation(showAnimateScreen);
                showAnimation.setDuration(duration < 0 ? showAnimation.getDuration() : duration);
                // Both animations start in the same call, so the bar and the center area move
                // together.
                homeContainer.startAnimation(hideAnimation);
                flowLayout.startCenterAnimation(showAnimation);
            }
        }
    }

    /**
     * 统一拦截触屏事件，限制左侧边缘触屏是否下沉到滑屏层.
     * @param ev ev
     * @return 返回结果
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        boolean flag;
        // While the view is disabled, no touch reaches its children and the gesture is refused.
        if (!PAAnydoor.getInstance().isAnydoorViewEnable())
        {
            flag = false;
        }
        else
        {
            switch (ev.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // With edge touch enabled on screen 0, a down event within 10 dp of the left
                    // edge returns false, so the rest of that gesture is not delivered to this
                    // view.
                    if (PAAnydoor.getInstance().isEnableEdgeTouch() && ev.getX() < AnydoorTools.dp2px(this.getContext(), 10.0f)
                            && flowLayout.getCurrentScreen() == 0)
                    {
                        flag = false;
                        return flag;
                    }
                default:
                    break;
            }
            flag = super.dispatchTouchEvent(ev);
        }
        return flag;

    }

    /**
     * 总线事件分发.
     * @param pEvent 总线事件
     */
    public void onEventMainThread(BusEvent pEvent)
    {
        // Events are told apart by their numeric type; types not listed are ignored.
        switch (pEvent.getType())
        {
            case 5:
                if (homeContainer != null)
                {
                    homeContainer.refresh();
                }
                break;
            case 19:
                // Type 19 carries a PluginInfo and a redirect string. They are captured in a new
                // SSO listener before the host's login listener is triggered, so the login result
                // reaches ssoLoginCallback; without a login listener the event is dropped.
                final PluginInfo info = (PluginInfo) pEvent.getParam();
                final String s = pEvent.getStrParam();
                if (PAAnydoor.getInstance().getLoginListener() != null)
                {
                    PAAnydoor.getInstance().setSsoLoginListener(new PAAnydoor.SsoLoginListener()
                    {
                        @Override
                        public final void SsoLoginFinish(int loginResultCode)
                        {
                            ssoLoginCallback(loginResultCode, info, s);
                        }
                    });
                    PAAnydoor.getInstance().getLoginListener().onCallbackLogin();
                }
                break;
            case 20:
                // The integer parameter picks the toast text in showErrorToast.
                showErrorToast(pEvent.getIntParam());
                break;
            case 22:
                // Type 22 restores and refreshes the home view, then passes true to setIgnorePush
                // when the parameter is "N" and false for any other value.
                restoreScreenState();
                refreshHomeView();
                if ("N".equalsIgnoreCase((String) pEvent.getParam()))
                {
                    // 取消ADpushManager中对应的开关
                    ReflectionUtils.getInstance().invokeWithArgument("com.pingan.anydoor.module.push.ADpushManager", "setIgnorePush", "java.lang.Boolean", true, "getInstance");
                }
                else
                {
                    // 重置ADpushManager中对应的开关
                    ReflectionUtils.getInstance().invokeWithArgument("com.pingan.anydoor.module.push.ADpushManager", "setIgnorePush", "java.lang.Boolean", false, "getInstance");
                }
                break;
            case 25:
                // Type 25 carries the duration as its int parameter and the show flag as a Boolean
                // parameter.
                showMainScreenPluginView(pEvent.getIntParam(), (Boolean) pEvent.getParam());
                break;
            case 32:
                // Handled only when the message-center switch is "Y"; a non-zero count restores
                // the screen state, while zero or a null count resets to home.
                if ("Y".equalsIgnoreCase(InitialConfigManager.getInstance().getMsgCenterSwitch()))
                {
                    Integer count = (Integer) pEvent.getParam();
                    if (count != null && count.intValue() != 0)
                    {
                        restoreScreenState();
                    }
                    else
                    {
                        resetToHome();
                    }
                    refreshHomeView();
                }
                break;
            case 43:
                // 延迟 1 秒后收起红点
                postDelayed(collapseMaskRunnable, 1000L);
                break;
            // With the switch on "Y", restoring needs both a non-empty display cache and at least
            // one message counted with read status "1"; any other case resets to home.
            case 70:
                if ("Y".equalsIgnoreCase(InitialConfigManager.getInstance().getMsgCenterSwitch()))
                {
                    if (MsgDisplayCache.getInstance().getSize() > 0)
                    {
                        if (MsgCenterManager.getInstance().countByReadStatus("1", 0, Integer.MAX_VALUE) > 0)
                        {
                            restoreScreenState();
                        }
                        else
                        {
                            resetToHome();
                        }
                    }
                    else
                    {
                        resetToHome();
                    }
                    refreshHomeView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理单点登录结果：成功时打开跳转地址，未处理时交由插件打开。
     */
    private static void ssoLoginCallback(int loginResultCode, PluginInfo info, String redirectUrl)
    {
        // A null PluginInfo is logged as a failure whatever the result code is.
        if (info == null)
        {
            HFLogger.e("LoginCallback", "登录失败。。。。");
        }
        else if (loginResultCode == PAAnydoor.LOGIN_SUCCESS)
        {
            // Success with an empty redirect does nothing.
            if (!TextUtils.isEmpty(redirectUrl))
            {
                // The host activity from PAAnydoor is both the Intent context and the starter; the
                // extras carry a clone of the plugin info and the redirect URL.
                Context activity = PAAnydoor.getInstance().getActivity();
                Intent intent = new Intent(activity, CacheableWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("plugin", info.clone());
                bundle.putString("redirectUrl", redirectUrl);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
        else if (loginResultCode == PAAnydoor.LOGIN_UNHANDLE)
        {
            // An unhandled login opens the plugin's own URL through PluginLauncher.
            PluginLauncher.getInstance().openPluginUrl(info);
        }
        else if (loginResultCode == PAAnydoor.LOGIN_FAIL)
        {
            HFLogger.i("LoginCallback", "js  调用--登陆失败  ------- ");
        }
    }

    /**
     * 在主屏下主动收起红点.
     */
    private void collapseMaskIfIdle()
    {
        // Acts only when the center is VISIBLE on screen 1; the delay before this call means the
        // view may have moved or been hidden meanwhile.
        if (centerMaskLayer == null
                || flowLayout == null
                || flowLayout.getCenterVisibility() != View.VISIBLE
                || flowLayout.getCurrentScreen() != 1)
        {
            return;
        }
        if (centerMaskLayer.redBallView != null)
        {
            // The ball plays its collapse animation before the flow layout resets its center.
            centerMaskLayer.redBallView.playRedMsgIconAnim();
        }
        flowLayout.resetCenter();
    }

    /**
     * 恢复主屏的显示
     *
     */
    private void restoreScreenState()
    {
        // Only flowLayout is checked; centerMaskLayer is used directly, as initView always creates
        // both.
        if(flowLayout != null)
        {
            centerMaskLayer.updateMsgCenterBall();
            // The center area is scrolled to the ball's offset, and the same offset is reused in
            // the single-line branch below.
            int offset = centerMaskLayer.getRedBallOffset();
            flowLayout.scrollCenterTo(offset, false);

            // When the plugin area was hidden through showMainScreenPluginView, the ball stays
            // hidden even though it was just rebuilt.
            if (isMainScreenShown)
            {
                centerMaskLayer.updateMsgCenterBall();
            }
            else
            {
                if (centerMaskLayer.redBallView != null)
                {
                    centerMaskLayer.redBallView.setVisibility(View.GONE);
                    centerMaskLayer.redBallView.invalidate();
                }
            }

            // The checks below run after updateMsgCenterBall, so they can hide a ball it just
            // showed: screen 2 with a visible center always hides it.
            if (flowLayout.getCenterVisibility() == View.VISIBLE && flowLayout.getCurrentScreen() == 2)
            {
                if (centerMaskLayer.redBallView != null)
                {
                    centerMaskLayer.redBallView.setVisibility(View.GONE);
                    centerMaskLayer.redBallView.invalidate();
                }
            }

            // On screen 0 the ball is hidden and the flow layout is sent back to its left screen.
            if(flowLayout.getCenterVisibility() == View.VISIBLE && flowLayout.getCurrentScreen() == 0)
            {
                if (centerMaskLayer.redBallView != null)
                {
                    centerMaskLayer.redBallView.setVisibility(View.GONE);
                    centerMaskLayer.redBallView.invalidate();
                }
                flowLayout.showLeftScreen(-1);
            }
            // In single-line mode after a touch at x > 0, the center scrolls back to 0 and then
            // back to the offset only if it is shown; a visible bottom bar then forces the ball
            // hidden.
            if(flowLayout.mSingleLine && flowLayout.mCurrentTouchX > 0)
            {
                if (centerMaskLayer.redBallView != null)
                {
                    centerMaskLayer.redBallView.setVisibility(View.GONE);
                    centerMaskLayer.redBallView.invalidate();
                }
                flowLayout.scrollCenterTo(0, true);
                if(flowLayout.isCenterShown())
                {
                    flowLayout.scrollCenterTo(offset, false);
                }
                if (homeContainer.getVisibility() == View.VISIBLE)
                {
                    //当前首页是显示状态，则强制隐藏分屏图标
                    if (centerMaskLayer.redBallView != null)
                    {
                        centerMaskLayer.redBallView.setVisibility(View.GONE);
                        centerMaskLayer.redBallView.invalidate();
                    }
                }
            }
        }
    }



    /**
     * 触发主屏底栏显隐动画，插件区域伴随缩放动画
     * @param showAnimateScreen 主屏状态开关
     * @param duration 动画执行时间
     */
    private void animateMainScreen(int duration, boolean showAnimateScreen)
    {
        // 获取当前的中间分屏图标状态
        int curHCenterVisibile = flowLayout.getCenterVisibility();
        int centerLayerVisibility = showAnimateScreen ? View.VISIBLE : View.INVISIBLE;

        if (flowLayout.isCenterShown())
        {
            msgState = 1;
        }
        else
        {
            msgState = 0;
        }

        if (!flowLayout.hasManyPlugins())
        {
            msgState = 1;
        }

        EventBus.getDefault().post(
                new BusEvent(24, Boolean.valueOf(showAnimateScreen), msgState));

        if (centerLayerVisibility != curHCenterVisibile)
        {

            if (null != flowLayout)
            {
                SensorManager sensorManager = flowLayout.getSensorManager();
                if (null != sensorManager)
                {
                    if (showAnimateScreen)
                    {
                        sensorManager.registerListener(ViewFlowLayout.sSensorListener,
                                flowLayout.getSensor(), SensorManager.SENSOR_DELAY_NORMAL);
                    }
                    else
                    {
                        sensorManager.unregisterListener(ViewFlowLayout.sSensorListener);
                    }
                }
            }

            homeContainer.setVisibility(showAnimateScreen ? View.INVISIBLE : View.VISIBLE);
            flowLayout.setCenterVisibility(centerLayerVisibility);
            EventBus.getDefault().post(
                    new BusEvent(18, Integer.valueOf(centerLayerVisibility)));

            if (hideAnimation != null)
            {
                hideAnimation.cancel();
            }
            hideAnimation = createScaleAnimation(!showAnimateScreen);
            hideAnimation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public final void onAnimationStart(Animation animation)
                {
                    isAnimating = true;
                }

                @Override
                public final void onAnimationRepeat(Animation animation)
                {

                }

                @Override
                public final void onAnimationEnd(Animation animation)
                {
                    hideAnimation.setAnimationListener(null);
                    isAnimating = false;
                }
            });
            hideAnimation.setDuration(duration < 0 ? hideAnimation.getDuration() : duration);

            if (showAnimation != null)
            {
                showAnimation.cancel();
            }
            showAnimation = createScaleAnimation(showAnimateScreen);
            showAnimation.setDuration(duration < 0 ? showAnimation.getDuration() : duration);

            homeContainer.startAnimation(hideAnimation);
            flowLayout.startCenterAnimation(showAnimation);
        }
    }

    /**
     * 执行分屏缩放动画
     *
     * @param b 为 true 时纵向展开，否则纵向收起
     */
    private Animation createScaleAnimation(boolean b)
    {
        // Only Y is scaled: true grows from 0 to 1 with the X pivot at half the width, false
        // shrinks from 1 to 0 with the X pivot at the right edge. The Y pivot is the bottom edge
        // (1.0), or the top edge (0.0) when the view is docked at the top.
        Animation animation = new ScaleAnimation(1.0f, 1.0f, b ? 0.0f : 1.0f, b ? 1.0f : 0.0f,
                Animation.RELATIVE_TO_SELF, b ? 0.5f : 1.0f, Animation.RELATIVE_TO_SELF, !isTopPosition ? 1.0f : 0.0f);
        // This 700 ms default stays in place when callers pass a negative duration.
        animation.setDuration(700);
        return animation;
    }

    /**
     * 重置主屏状态
     */
    private void resetToHome()
    {
        // Rebuilds the ball before scrolling the center back to position 0.
        centerMaskLayer.updateMsgCenterBall();
        flowLayout.scrollCenterTo(0, false);
    }

    /**
     * 当前主屏是否空闲
     *
     */
    private boolean isFlowIdle()
    {
        return flowLayout.getCurrentScreen() == 0;
    }

    /**
     * 刷新主屏 UI
     *
     */
    private void refreshHomeView()
    {
        // Null-checked, so it is safe to call before initView has set the bar.
        if (homeContainer != null)
        {
            homeContainer.refresh();
        }
    }

    /**
     * 依据错误码展示对应的提示 Toast
     */
    private void showErrorToast(int param)
    {
        // 展示Toast
        String result = "";
        // Codes 1 to 4 map to messages; any other code leaves result empty, and no toast is shown.
        switch (param)
        {
            case 1: // busy
                result = "服务繁忙，请稍候重试!";
                break;
            case 2: // 未知url
                result = "无法打开,未知的url!";
                break;
            case 3: // 未登录
                result = "请先登录";
                break;
            case 4: // sso过期
                result = "认证超时，请重新登录";
                break;
        }
        if (!TextUtils.isEmpty(result))
        {
            Toast.makeText(getContext(), result, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 滚动变化时回调，依据滚动方向决定主屏插件区的显隐。
     *
     * @param scrollX 动画时长
     * @param scrollY 未使用
     * @param l       上限位置
     * @param t       当前位置
     * @param oldX    比较的基准位置
     */
    public final void onScrollChanged(int scrollX, int scrollY, int l, int t, int oldX)
    {
        // An open SecondMenu takes the scroll: it is dismissed and nothing else happens.
        if (SecondMenu.getInstance().isShowing())
        {
            SecondMenu.getInstance().dismiss();
            return;
        }
        // Flips happen only on screen 1 and never while a flip animation is running.
        if (flowLayout.getCurrentScreen() != 1)
        {
            return;
        }

        // 滑动动画时不处理效果
        if (isAnimating)
        {
            return;
        }

        // t is clamped to zero or more, then l becomes min(t, l); e.g. l = 50 and t = 30 give l =
        // 30, while l = -10 and t = 5 leave l = -10.
        t = (t < 0) ? 0 : t;
        l = (t <= l) ? t : l;
        // Above oldX the area is shown only when docked at the top; below oldX the rule is
        // reversed. E.g. bottom-docked with oldX = 0: l = 20 hides the area and l = -10 shows it,
        // while equal values or the last position do nothing.
        if ((l > oldX) && (lastScrollPos != l))
        {
            lastScrollPos = l;
            boolean showAnimatedScreen = isTopPosition;
            // scrollX is forwarded as the animation duration, so a negative scrollX keeps the 700
            // ms default.
            showMainScreenPluginView(scrollX, showAnimatedScreen);
        }
        else if (!(l >= oldX) && (lastScrollPos != l))
        {
            lastScrollPos = l;
            boolean showAnimatedScreen = !isTopPosition;
            showMainScreenPluginView(scrollX, showAnimatedScreen);
        }
        else
        {
            return;
        }

    }

    public final ViewFlowLayout getFlowLayout()
    {
        return flowLayout;
    }

    @Override
    protected void onAttachedToWindow()
    {
        // The view must be attached for bus events to arrive; the push setting is set again on
        // each attach from the current message-center switch.
        super.onAttachedToWindow();

        // 注册 EventBus
        EventBus.getDefault().register(this);

        // 开始监听下载状态
        AppDownloader.getInstance().startMonitoring();
        // 动态调整push的免打扰开关
        if ("N".equalsIgnoreCase(InitialConfigManager
                .getInstance().getMsgCenterSwitch()))
        {
            // 取消ADpushManager中对应的开关
            ReflectionUtils.getInstance().invokeWithArgument("com.pingan.anydoor.module.push.ADpushManager", "setIgnorePush", "java.lang.Boolean", true, "getInstance");
        }
        else
        {
            // 重置ADpushManager中对应的开关
            ReflectionUtils.getInstance().invokeWithArgument("com.pingan.anydoor.module.push.ADpushManager", "setIgnorePush", "java.lang.Boolean", false, "getInstance");
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // 注销 EventBus
        EventBus.getDefault().unregister(this);
        // A pending collapse from event 43 is dropped so it does not run after detach.
        removeCallbacks(collapseMaskRunnable);

        // The flow layout's children are cleared and then removed from it, while this view's own
        // two layers are cleared but stay attached.
        int count = flowLayout.getChildCount();
        for (int i = 0; i < count; i++)
        {
            View child = flowLayout.getChildAt(i);
            child.removeCallbacks(null);
            child.clearAnimation();
            child.clearFocus();
            child.clearAnimation();
        }
        flowLayout.removeAllViews();
        int countForView = getChildCount();
        for (int i = 0; i < countForView; i++)
        {
            View child = this.getChildAt(i);
            child.removeCallbacks(null);
            child.clearAnimation();
            child.clearFocus();
            child.clearAnimation();
        }

        // 停止监听下载状态
        AppDownloader.getInstance().stopMonitoring();
        //重置当前view的创建状态
        PAAnydoor.getInstance().setIsCreateAnydoorViewFalse();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // Runs once, on the first layout pass, when PluginManager's data can be read.
        if (isFirstLayout)
        {
            isFirstLayout = false;
            // 依据插件数量设置初始模式
            PluginData pd = PluginManager.getInstance().getPluginData();
            List<PluginInfo> centerPluginList = pd != null ? pd.getData() : null;
            // More than 10 plugins counts as many, e.g. 11 plugins do and 10 do not; null data or
            // a null list counts as few.
            if (centerPluginList != null && centerPluginList.size() > 10)
            {
                flowLayout.setHasManyPlugins(true);
                if (PAAnydoor.getInstance().getSingleLine())
                {
                    // With many plugins, single-line mode calls updateMode(false), and the grid
                    // mode instead sets plugin alpha to 0.
                    flowLayout.updateMode(false);
                }
                else
                {
                    flowLayout.updatePluginAlpha(0f, false);
                }
            }
            else
            {
                flowLayout.setHasManyPlugins(false);
                flowLayout.updateMode(false);
            }
        }
    }

    /**
     * 在各种条件判定后，滑动切换屏幕.
     * @return 切换结果
     */
    public final Boolean switchToCenterScreen()
    {
        // An open SecondMenu is dismissed and counts as handled, with no screen change.
        if (SecondMenu.getInstance().isShowing())
        {
            SecondMenu.getInstance().dismiss();
            return true;
        }
        if (flowLayout == null)
        {
            // Without a flow layout, business data and the plugin list are requested again, and
            // false is returned.
            CommonBusinessManager.getInstance().updateIfDue();
            PluginManager.getInstance().requestPluginList();
            return false;
        }
        // If the flow is already on screen 1 with the center expanded, nothing changes and false
        // is returned; otherwise it moves to the center screen and returns true.
        if (!(flowLayout.getCurrentScreen() == 1 && flowLayout.isCenterExpanded()))
        {
            flowLayout.showCenterScreen(-1);
            return true;
        }
        return false;
    }

}
