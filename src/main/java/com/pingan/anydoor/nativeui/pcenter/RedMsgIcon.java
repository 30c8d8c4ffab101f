package com.pingan.anydoor.nativeui.pcenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Scroller;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.AppResources;

/**
 * 红色消息提示图标
 */
public final class RedMsgIcon extends View {
	/** 最大图标尺寸 */
	private float maxIconSize = 60;

	/** 最小图标尺寸 */
	private float minIconSize = 40;

	/** 最大文字尺寸 */
	private float maxTextSize = 40;

	/** 最小文字尺寸 */
	private float minTextSize = 20;

	private float mTextWidth;

	private float mTextHeight;

	private float lineLength;
	/** 当前图标尺寸 */
	private float currentIconSize;
	/** 红消息提示上滚消失 */
	private int animYDistance;
	/** 超出边缘距离 */
	private float overLineSize;

	/** 背景画笔 */
	private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** 文字画笔 */
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 直线画笔 */
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** 用来计算滚动的对象 */
	private Scroller scroller;

	private boolean animating = false;

	private boolean topPosition = false;

	/** 消息提示文字 */
	private String msgText;
	private int leftMargin = 0;

	private RedMsgIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	private RedMsgIcon(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public RedMsgIcon(Context context) {
		super(context);

		init();
	}

	private float getMinIconSize() {
		return minIconSize;
	}

	private float getMinTextSize() {
		return minTextSize;
	}

	private float getOverLineSize() {
		return overLineSize;
	}

	private void measureMsgText() {
		if (!TextUtils.isEmpty(msgText)) {
			mTextWidth = textPaint.measureText(msgText);
			Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
			final float top = fontMetrics.top;// 基线到字体上边框的距离
			final float bottom = fontMetrics.bottom;// 基线到字体下边框的距离
			mTextHeight = top + bottom;
		}
	}

	private String getText() {
		return msgText;
	}

	/**
	 * 初始化
	 */
	private void init() {
		setWillNotDraw(false);

		scroller = new Scroller(getContext(),
				new AccelerateDecelerateInterpolator());

		topPosition = "top".equalsIgnoreCase(PAAnydoor.getInstance()
				.getPosition());
		Resources res = AppResources.getResources();

		animYDistance = (int) res
				.getDimension(R.dimen.rym_redmsgicon_anim_ydis);
		maxIconSize = res.getDimension(R.dimen.rym_redmsgicon_max_size);
		minIconSize = res.getDimension(R.dimen.rym_redmsgicon_min_size);
		maxTextSize = res.getDimension(R.dimen.rym_redmsgtext_max_size);
		minTextSize = res.getDimension(R.dimen.rym_redmsgtext_min_size);
		lineLength = res.getDimension(R.dimen.rym_msg_line_size);
		overLineSize = res.getDimension(R.dimen.rym_msg_over_line_width);
		currentIconSize = maxIconSize;

		// 先测量下
		measureMsgText();

		bgPaint.setColor(0xffff0000);
		bgPaint.setStyle(Paint.Style.FILL);
		bgPaint.setAntiAlias(true);

		textPaint.setColor(0xffffffff);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setFilterBitmap(true);

		linePaint.setColor(0xffffffff);
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.FILL);
		linePaint.setStrokeWidth(res
				.getDimension(R.dimen.rym_msg_line_width));
	}

	public void showMsg(int leftMargin, String msg) {
		HFLogger.i("RedMsgIcon", "showMsg-->msg=" + msg + ",leftMargin="
				+ leftMargin);
		this.leftMargin = leftMargin;
		currentIconSize = maxIconSize;
		if (!TextUtils.isEmpty(msg)) {
			msgText = msg;
			int msgCount = 0;
			try {
				msgCount = Integer.valueOf(msgText.replace("+", ""));
			} catch (Exception e) {
			}
			if (msgCount > 99) {
				msgText = "99+";

				maxTextSize = AppResources.getResources().getDimension(
						R.dimen.rym_redmsgtext_middle_size);
			} else {
				maxTextSize = AppResources.getResources().getDimension(
						R.dimen.rym_redmsgtext_max_size);
			}
			textPaint.setTextSize(maxTextSize);
			measureMsgText();
		}
		setVisibility(View.VISIBLE);
		invalidate();
	}

	private void setText(String text) {
		if (!TextUtils.isEmpty(text)) {
			msgText = text;
			int msgCount = 0;
			try {
				msgCount = Integer.valueOf(msgText.replace("+", ""));
			} catch (Exception e) {
			}
			if (msgCount > 99) {
				msgText = "99+";

				maxTextSize = AppResources.getResources().getDimension(
						R.dimen.rym_redmsgtext_middle_size);
			} else {
				maxTextSize = AppResources.getResources().getDimension(
						R.dimen.rym_redmsgtext_max_size);
			}
			textPaint.setTextSize(maxTextSize);
			measureMsgText();
		}
	}

	/**
	 * 开始消息提示动画
	 */
	public void playRedMsgIconAnim() {
		HFLogger.i("RedMsgIcon", "playRedMsgIconAnim");
		if (getVisibility() != View.VISIBLE)
			return;

		if (scroller != null) {
			EventBus.getDefault().post(
					new BusEvent(54, null));
			int sx = getScrollX();
			int sy = getScrollY();
			animating = true;
			scroller.abortAnimation();
			int dx = animYDistance;
			int dy = topPosition ? -animYDistance : animYDistance;
			int duration = 500;
			scroller.startScroll(sx, sy, dx, dy, duration);

			invalidate();
		}
	}

	/**
	 * 重载滚动计算
	 */
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (animating) {
			// 消息提示动画结束
			animating = false;
			msgText = "";
			this.setVisibility(View.INVISIBLE);
			EventBus.getDefault().post(
					new BusEvent(8, null));
		}
	}

	public void setIconSize(float width) {
		float min = getMinIconSize();
		currentIconSize = width < min ? min : width;
		if (currentIconSize > maxIconSize) {
			currentIconSize = maxIconSize;
		}
	}

	/**
	 * 碰撞动画
	 */
	public void startSlideAnim() {
		if (!TextUtils.isEmpty(msgText)
				&& (getAnimation() == null //
				|| (getAnimation() != null && getAnimation().hasEnded()))) {
			if (scroller != null) {
				scroller.abortAnimation();
			}

			TranslateAnimation animation;
			animation = new TranslateAnimation(-leftMargin, 0, 0, 0);
			animation.setDuration(1000);
			animation.setInterpolator(new BounceInterpolator());
			startAnimation(animation);
		}
	}

	public float getMaxIconSize() {
		return maxIconSize;
	}

	public float getMaxTextSize() {
		return maxTextSize;
	}

	/**
	 * 图形绘制方法
	 * 
	 * @param canvas: 画布
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getScrollY() == 0) {
			// 画一条线
			canvas.drawLine(-lineLength - overLineSize, currentIconSize / 2,
					0, currentIconSize / 2, linePaint);
		}
		// 画一个消息
		canvas.drawCircle(currentIconSize / 2 - overLineSize, currentIconSize
				/ 2, currentIconSize / 2, bgPaint);
		if (!TextUtils.isEmpty(msgText)) {
			canvas.drawText(msgText, (currentIconSize - mTextWidth) / 2
					- overLineSize, (currentIconSize - mTextHeight) / 2,
					textPaint);
		}
	}

	/**
	 * 重载视图测量方法
	 * 
	 * @param widthMeasureSpec: 变量
	 * @param heightMeasureSpec: 变量
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) maxIconSize;
		setMeasuredDimension(size, size);
	}

	public void setTextSize(float size) {
		float maxSize = maxTextSize;
		float minSize = minTextSize;
		if (size < minSize) {
			size = minSize;
		}
		if (size > maxSize) {
			size = maxSize;
		}
		textPaint.setTextSize(size);
		measureMsgText();
	}

	@Override
	public void setVisibility(int visibility) {
		if (View.VISIBLE != visibility) {
			super.setVisibility(visibility);
		} else {
			// 没有消息文字时不显示
			if (TextUtils.isEmpty(msgText)) {
				return;
			} else {
				super.setVisibility(visibility);
			}
		}
	}
}
