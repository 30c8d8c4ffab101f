/*
 * A full-size FrameLayout that stacks three children: a mask view, a PCenterView docked to the top
 * or bottom according to PAAnydoor's position, and a message-center view created on demand.
 * smoothScrollTo starts a Scroller, and computeScroll feeds each step into scrollTo. scrollTo
 * clamps x to the range 0 to width - arcDis and derives the mask alpha that onDraw paints. It also
 * reports the red-message icon's offset, size and rate to the ScrollListener, and resizes and
 * highlights the ArcView. When a smooth scroll to 0 ends, computeScroll fires resetRedMsgIcon
 * once.
 */
package com.pingan.anydoor.nativeui.pcenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.model.LoginInfo;
import com.pingan.anydoor.common.utils.DimenUtils;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.module.msgcenter.MsgCenterManager;
import com.pingan.anydoor.module.msgcenter.MsgDisplayCache;
import com.pingan.anydoor.nativeui.app.AppMaskView;
import com.pingan.anydoor.nativeui.common.AnydoorView;
import com.pingan.anydoor.nativeui.msgcenter.BottomMsgCenterView;
import com.pingan.anydoor.nativeui.msgcenter.MsgCenterState;
import com.pingan.anydoor.nativeui.msgcenter.MsgCenterView;
import com.pingan.anydoor.nativeui.msgcenter.TopMsgCenterView;

/**
 * PCenter类
 */
public final class PCenterContainer extends FrameLayout
{
    /** 辅助滑动 */
    private Scroller scroller;

    /** 遮罩层 */
    private AppMaskView maskView;

    /** PCenterView类 */
    private PCenterView pCenterView;

    /**
     * Null until showMsgCenter creates it, and null again after removeMsgCenter.
     */
    MsgCenterView msgCenterView;

    /** 透明度 */
    private float maskAlpha;

    /** 遮罩区域 */
    private RectF maskRect;

    /** 滚动位置 */
    private int scrollPos;

    /** 遮罩区域坐标 */
    private int maskTop, maskBottom;

    /**
     * True when the position string equals "top", ignoring case; it picks which side the
     * PCenterView docks to and which margin places the message center.
     */
    private boolean topPosition;

    /**
     * Width in pixels that stays uncovered at full scroll, because the largest scroll position is
     * getWidth() - arcDis.
     */
    private int arcDis;

    /** 遮罩画笔 */
    private Paint mPaint;

    private AnydoorView.ScrollListener scrollCallback;

    /**
     * Set by smoothScrollTo(0, ...) and cleared by computeScroll once the scroller has finished,
     * so resetRedMsgIcon fires a single time per scroll back to 0.
     */
    private boolean callbackPending;

    private PCenterContainer(Context context)
    {
        super(context);
        init();
    }

    public PCenterContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * 获取滚动范围
     */
    private int[] getScrollBounds()
    {
        // Example: width 1080 and arcDis 60 give the range [0, 1020]; the upper bound depends on
        // getWidth, so it is only meaningful after layout.
        return new int[] { 0, getWidth() - arcDis };
    }

    /**
     * 获取PCenter的View类
     */
    private PCenterView getPCenterView()
    {
        return pCenterView;
    }

    private void createMsgCenter()
    {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The same margin is applied on the left and on the right.
        int leftMargin = (int) AppResources.getResources().getDimension(R.dimen.rym_msgcenter_left_margin);
        params.leftMargin = leftMargin;
        params.rightMargin = leftMargin;
        if (topPosition)
        {
            msgCenterView = new TopMsgCenterView(getContext());
            // The message center sits just past the PCenter band: the margin equals the PCenter
            // height plus a gap, on the side facing the PCenter.
            params.topMargin = DimenUtils.getInstance().getPCenterHeight()
                    + (int) AppResources.getResources().getDimension(R.dimen.rym_msgcenter_margin_pcenter);
        }
        else
        {
            msgCenterView = new BottomMsgCenterView(getContext());
            params.bottomMargin = DimenUtils.getInstance().getPCenterHeight()
                    + (int) AppResources.getResources().getDimension(R.dimen.rym_msgcenter_margin_pcenter);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            msgCenterView.setLayerType(View.LAYER_TYPE_SOFTWARE,
                    null);
        }
        addView(msgCenterView, params);
        // The view starts invisible; showMsgCenter makes it visible after a delay.
        msgCenterView.setVisibility(View.INVISIBLE);
    }

    private void destroyMsgCenter()
    {
        removeView(msgCenterView);
        msgCenterView = null;
    }

    public void removeMsgCenter()
    {
        if (msgCenterView != null)
        {
            // The display cache is cleared and INVISIBLE is recorded in MsgCenterState before the
            // view is removed and the field is cleared.
            MsgDisplayCache.getInstance().clear();
            msgCenterView.setVisibility(View.INVISIBLE);
            MsgCenterState.setVisibilityState(View.INVISIBLE);
            destroyMsgCenter();
        }
    }

    public void showMsgCenter()
    {
        if (msgCenterView == null)
        {
            createMsgCenter();
        }
        // The view is only shown when the container sits at scroll position 0; at any other
        // position it is created but stays invisible.
        if (getScrollX() == 0 && msgCenterView != null)
        {
            msgCenterView.prepareShow();
            // prepareShow runs at once, while visibility and startShow follow 50 ms later on the
            // UI queue.
            postDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    // 延时期间消息中心可能已被移除
                    if (msgCenterView != null)
                    {
                        msgCenterView.setVisibility(View.VISIBLE);
                        msgCenterView.startShow();
                    }
                }
            }, 50);
        }
    }

    private boolean isMsgCenterVisible()
    {
        return msgCenterView.getVisibility() == View.VISIBLE;
    }

    private void init()
    {
        System.currentTimeMillis();
        Resources res = AppResources.getResources();
        arcDis = (int) res.getDimension(R.dimen.rym_arcview_dis);
        // Clipping is off so children can draw past their bounds, and setWillNotDraw(false) makes
        // this ViewGroup's onDraw run, which paints the mask rectangle.
        setClipChildren(false);
        setClipToPadding(false);
        setWillNotDraw(false);
        topPosition = "top".equalsIgnoreCase(PAAnydoor.getInstance().getPosition());
        scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());

        // 实例化一个LayoutParams
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The cast requires the context to be an Activity. The mask is added first, so the
        // PCenterView added later draws above it.
        if (maskView == null)
        {
            // 创建遮罩
            maskView = new AppMaskView((Activity) getContext());
        }
        // 加入遮罩View
        addView(maskView, params);

        // The value from getPCenterHeight is passed as PCenterView's third constructor argument.
        DimenUtils hRes = DimenUtils.getInstance();
        // 重新设置相关参数
        int pWidth = hRes.getPCenterHeight();
        int gravity = Gravity.BOTTOM;
        if (topPosition)
        {
            gravity = Gravity.TOP;
        }
        if (pCenterView == null)
        {
            // 创建PCenterView
            pCenterView = new PCenterView(getContext(), gravity, pWidth);
        }
        pCenterView.setClipChildren(false);
        pCenterView.setClipToPadding(false);

        // 实例化布局参数对象
        LayoutParams param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置pcenterview的位置
        param.gravity = (topPosition ? Gravity.TOP : Gravity.BOTTOM);

        // 把pcenterview加入到容器中
        addView(pCenterView, param);
    }

    /**
     * 停止遮罩层闪动
     */
    private void stopShuff()
    {
        maskView.stopShuff();
    }

    /**
     * 设置滚动回调
     * 
     * @param callback
     */
    public void setScrollCallback(AnydoorView.ScrollListener callback)
    {
        scrollCallback = callback;
    }

    /**
     * 监听滚动计算
     */
    @Override
    public void computeScroll()
    {
        // While the scroller is running, each frame moves the view through the clamped scrollTo
        // and requests another frame.
        if (scroller.computeScrollOffset())
        {
            // 滚动到scroller最新滚动位置
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // 更新界面
            postInvalidate();
        }
        else if (callbackPending)
        {
            callbackPending = false;
            if (scrollCallback != null)
            {
                scrollCallback.resetRedMsgIcon();
            }
        }
    }

	/**
	 * 改变滚动位置
	 * 
	 * @param x
	 *            : 变量
	 * @param y
	 *            : 变量
	 */
    @Override
	public void scrollTo(int x, int y) {
		// 按滚动范围进行修正坐标位置
		int[] bounds = getScrollBounds();
		// Clamp example with width 1080 and arcDis 60: x = -20 becomes 0, and x = 1050 becomes
		// 1020.
		if (x < bounds[0]) {
			x = bounds[0];
		}

		if (x > bounds[1]) {
			x = bounds[1];
		}

		// 不透明度 = (1 - 滑动距离占全屏比例) / 3 * 2，取值0到2/3
		float t = 1.0f - (float) x / getWidth();
		// Alpha example with width 1080: x = 0 gives 0.667, x = 540 gives 0.333, and x = 1020
		// gives about 0.037.
		float t2 = Math.max(0, Math.min(1, t)) / 3 * 2;
		// With width 0 the division yields NaN or infinity instead of throwing, so the old alpha
		// is kept.
		if (getWidth() != 0)
			maskAlpha = t2;
		// 更新位置信息
		scrollPos = x;
		super.scrollTo(x, y);
		PCenterView pView = pCenterView;
		if (scrollCallback != null) {
			if (pView != null) {
				int disRedMsg = pView.getArcCenterX();
				int disRedMsg2 = getWidth() - 1 - disRedMsg;// 应该滚动的距离
				int forDis = this.getWidth() - 1 - x;// 当前View本来应该展开的距离
				// Example with width 1080 and arc centre 900: disRedMsg2 is 179. At x = 0, forDis
				// is 1079 and the rate clamps to 0; at x = 1000, forDis is 79 and the rate is
				// 0.559. The rate only rises once the remaining width falls below disRedMsg2.
				float forRate = (float) (disRedMsg2 - forDis) / disRedMsg2;
				// 边界改为0-1
				forRate = forRate < 0 ? 0 : forRate > 1 ? 1 : forRate;
				HFLogger.i("redmsg", "x:" + x + ",forRate:" + forDis
						+ ",disRedMsg:" + disRedMsg2 + ",rate:" + forRate);
				int msgOffset = 0;// x轴方向偏移量
				int iconSize = (int) (AppResources.getResources().getDimension(R.dimen.rym_redmsgicon_max_size) / 3);// 最大透出区域，偏移量
				// The icon shrinks linearly from a third of the maximum size; with a third of 30
				// px and a rate of 0.5, 30 - 15 gives 15.
				iconSize = iconSize - (int) (iconSize * forRate);
				// Until the arc centre is reached, the offset is x - disRedMsg, which is negative.
				if (forDis > disRedMsg2) {
					msgOffset -= disRedMsg - x;
				}
				// At full scroll the icon is collapsed, with both its size and offset set to zero.
				if (x == bounds[1]) {
					iconSize = 0;
					msgOffset = 0;
				}
				scrollCallback.scrollRedMsgIconTo(msgOffset, iconSize, forRate);
			}
		}
		ArcView arcView = null;
		if (pView != null) {
			arcView = pView.getArcView();
		}
		if (arcView != null) {
			int maxWidth = arcView.getMaxWidth();
			// The arc is highlighted only at full scroll, when a listener exists and reports the
			// red icon as hidden.
			if (x == getWidth() - arcDis) {
				if (scrollCallback != null//
						&& !scrollCallback.isRedMsgIconVisible()) {

					arcView.setHighlighted(true);
				} else {
					arcView.setHighlighted(false);
				}
			} else {
				arcView.setHighlighted(false);
			}
			// The arc grows in proportion to the scroll; for example, x = 540 of width 1080 gives
			// half of maxWidth.
			float t3 = (float) x / getWidth();

			arcView.updateArcSize(maxWidth * t3);
			arcView.invalidate();
		}
	}

    /**
     * 平滑滑动到指定位置
     * 
     * @param x
     *            ： 位置横坐标
     * @param duration
     *            ： 滑动时间
     */
    public void smoothScrollTo(int x, int duration)
    {
        int currX = getScrollX();
        int diffX = x - currX;
        if (x == 0)
        {
            // Only a scroll that targets 0 schedules the resetRedMsgIcon call in computeScroll.
            callbackPending = true;
        }
        if (duration < 0)
        {
            // A negative duration falls back to 300 ms; a duration of zero is passed through
            // unchanged.
            duration = 300; // ms
        }
        scroller.startScroll(currX, 0, diffX, 0, duration);
        // invalidate leads to a redraw, which drives computeScroll frame by frame.
        invalidate();
    }

    /**
     * 判断是否点击在容器区域内
     * 
     * @return boolean
     */
    public boolean isTouchInside(float y)
    {
        // Without full-screen shade, a touch counts as inside when y falls within the
        // PCenterView's span or the mask's app-view span, both offset by this view's top. With
        // full-screen shade, every y counts as inside.
        if(!PAAnydoor.getInstance().isFullScreenShade()){
	        // 获取View顶部的坐标
	        int g = getTop();

	        return (y <= pCenterView.getBottom() + g && y >= pCenterView.getTop() + g) // 如果满足上面的坐标状态
	                || (y <= maskView.getAppViewBottom() + g && y >= g
	                        + maskView.getAppViewTop());
        }
        else{
        	return true;
        }
    }

    /**
     * 显示时回调
     */
    public void onShown()
    {
        if (pCenterView != null)
        {
            pCenterView.showArc();
        }
        if (scrollCallback != null)
        {
            // syncMaskState runs only when login info exists and its SSO ticket is non-empty.
            if (PAAnydoor.getInstance().getLoginInfo() != null)
            {
                LoginInfo info = PAAnydoor.getInstance().getLoginInfo();
                HFLogger.i("LoginInfo", "loginInfo present");
                if (info != null)
                {
                    String token = info.getMamc_sso_ticket();
                    HFLogger.i("LoginInfo", "ssotickt empty=" + TextUtils.isEmpty(token));
                    if (!TextUtils.isEmpty(token))
                    {
                        HFLogger.i("LoginInfo", "mScrollCallback=");

                        scrollCallback.syncMaskState();
                    }
                }
            }

            // The arc highlight is the inverse of the red icon's visibility.
            if (scrollCallback.isRedMsgIconVisible())
            {
                pCenterView.getArcView().setHighlighted(false);
            }
            else
            {
                pCenterView.getArcView().setHighlighted(true);
            }
        }
    }

    /**
     * 隐藏时回调
     */
    public void onHidden()
    {
        if (pCenterView != null)
        {
            pCenterView.hideArc();
        }
        if (scrollCallback != null)
        {
            scrollCallback.hideRedMsgIcon();
        }
    }

    /**
     * 重载画布绘制方法
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        // The mask covers from scrollPos to the right edge; vertically it spans the full height
        // under full-screen shade, and otherwise the mask view's app-view span.
        if (PAAnydoor.getInstance().isFullScreenShade())
        {
            maskBottom = getHeight();
            maskTop = 0;
        }
        else if (maskView != null)
        {
            maskBottom = maskView.getAppViewBottom();
            maskTop = maskView.getAppViewTop();
        }
        if (maskRect == null)
        {
            maskRect = new RectF(scrollPos, maskTop, getRight(), maskBottom);
        }
        else
        {
            maskRect.set(scrollPos, maskTop, getRight(), maskBottom);
        }

        if (mPaint == null)
        {
            mPaint = new Paint();
        }
        // Example: an alpha of 2/3 gives round(170), which is 170, in black.
        int rgb = Color.argb(Math.round(255 * maskAlpha), 0, 0, 0);

        mPaint.setColor(rgb);
        mPaint.setAntiAlias(true);
        canvas.drawRect(maskRect, mPaint);
    }

    /**
     * 重载测量方法
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (pCenterView != null)
        {
            int width = getMeasuredWidth();
            // The arc gets the measured width minus the fixed PCenter width dimension, and this is
            // recomputed on every measure pass.
            int arcWidth = width
                    - (int) AppResources.getResources().getDimension(R.dimen.rym_pcenter_width);
            pCenterView.setArcWidth(arcWidth);
        }
    }

    /**
     * 设置弧形高亮
     * 
     * @param expanded
     *            ： 设置变量
     */
    public void setExpanded(boolean expanded)
    {
        if (pCenterView != null)
        {
            // The arc is redrawn right away so the highlight change shows.
            pCenterView.setArcHighlight(expanded);
            pCenterView.getArcView().invalidate();
        }
    }

    /**
     * 开始遮罩层闪动
     */
    public void startShuff()
    {
        maskView.startShuff();
    }
}
