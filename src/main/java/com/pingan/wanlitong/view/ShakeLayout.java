/*
 * Draws a horizontal day-progress track with five nodes, a filled bar, a thumb and a tip that
 * tells how many days remain until the next node. Callers set the five node days with
 * setDayThresholds, the current day with setCurrentDay and a tip slot with setTipIndex. Each
 * layout pass then maps days to pixels along the track image and re-places the children by hand
 * over where RelativeLayout put them. startShow slides the whole layout up into view,
 * initProgressTree places the nodes and starts the first node's pop-in, and moveProgress lays out
 * the bar and animates the thumb in from the track's left edge. The last two do nothing until a
 * layout pass has cached the track rectangle.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.tools.LogUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.ShakeActivity;

public class ShakeLayout extends RelativeLayout {
	 /**
	  * Tag for the LogUtils lines that the lifecycle callbacks write; it comes from the runtime
	  * class, so a subclass logs under its own name.
	  */
	 private final String logTag = getClass().getSimpleName();

	/**
	 * 动画时长
	 */
	private final int animDuration = 400;
	/**
	 * 流程动画对象
	 */
	private TranslateAnimation slideAnim = null;// 滑动动画
	/**
	 * Null until the first moveProgress call, which builds a new one on every call.
	 */
	private TranslateAnimation moveAnim = null;// 移动动画
	/**
	 * Grows and fades in from nothing over animDuration; package-private like the node fields
	 * below, so same-package classes can reach it.
	 */
	AnimationSet popAnimSet = null;// 提示弹出动画
	/**
	 * 动画加速器
	 */
	private final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
	/**
	 * 指示文本
	 */
	private TextView dayLabel = null;
	/**
	 * 轨道图
	 */
	private ImageView trackImage = null;
	/**
	 * 滑块轨道左图
	 */
	private ImageView leftBar = null;
	/**
	 * 滑块图
	 */
	private ImageView thumb = null;
	/**
	 * 提示文本
	 */
	TextView tipText = null;
	/**
	 * 节点图
	 */
	private ImageView startNode = null;// 起始
	/**
	 * Found by id on the first layout pass and null before it; package-private so same-package
	 * classes, such as the listeners that receive this layout, can reach them.
	 */
	ImageView node1 = null;// 节点1
	ImageView node2 = null;// 节点2
	ImageView node3 = null;// 节点3
	ImageView endNode = null;// 终点
	/**
	 * 节点动画
	 */
	private AnimationSet startNodeAnim = null;// 起始节点动画
	/**
	 * Each set holds one 200 ms scale from 0 to 1; package-private like the node views.
	 */
	AnimationSet node1Anim = null;// 节点1动画
	AnimationSet node2Anim = null;// 节点2动画
	AnimationSet node3Anim = null;// 节点3动画
	AnimationSet endNodeAnim = null;// 终点节点动画
	/**
	 * 进度条左侧边界偏量
	 */
	private int leftBarOffset = -1;
	/**
	 * 滑块左侧边界偏量
	 */
	private int thumbOffset = -1;
	/**
	 * 轨道区域
	 */
	private Rect trackRect = null;
	/**
	 * 节点进度天数
	 */
	int[] dayThresholds = null;
	/**
	 * 当前天数
	 */
	int currentDay = -1;
	/**
	 * 提示序号
	 */
	int tipIndex = -1;
	/**
	 * 页面对象
	 */
	ShakeActivity activity;
	/**
	 * Bound to the main looper, so anything posted to it runs on the UI thread whichever thread
	 * posts it.
	 */
	final Handler uiHandler=new Handler(Looper.getMainLooper());

	/**
	 * Calls the superclass directly rather than the three-argument constructor, so activity stays
	 * null and no animations exist until startShow fills them in.
	 */
	public ShakeLayout(Context context) {
		super(context, null);
	}

	/**
	 * Also goes straight to the superclass, so, as with the one-argument form, startShow must
	 * build the animations.
	 */
	public ShakeLayout(Context context, AttributeSet attrs) {
		super(context, attrs, -1);
	}

	public ShakeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Throws ClassCastException if the layout is inflated with a context that is not a
		// ShakeActivity.
		activity = (ShakeActivity) context;
		initAnimations();
	}

	/**
	 * 初始化动画
	 */
	private void initAnimations() {
		LogUtils.log(logTag, "initAnimation "+toString());
		// 下滑动画
		/**
		 * fromXType从x动画起点类型，ABSOLUTE是所给值就是从x起点坐标，RELATIVE_TO_SELF是相对于自己宽度，RELATIVE_TO_PARENT是相对于父控件
		 * toXType从x动画终点类型
		 * 
		 * 其他参数同上
		 */
		slideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0);
		// Y runs from one own height to zero, so the layout starts a full height below its place
		// and rises into it over 400 ms, eased at both ends.
		slideAnim.setDuration(animDuration);
		slideAnim.setInterpolator(interpolator);
		// animEndListener is declared further down, but instance field initializers run before the
		// constructor body, so it is already set when initAnimations is reached from the
		// constructor.
		slideAnim.setAnimationListener(animEndListener);

		// 起始节点展现动画
		startNodeAnim = new AnimationSet(true);
		// The pivot sits halfway across and at the bottom edge, so the node grows upward and
		// outward from its base.
		ScaleAnimation scaleAnim1 = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1f);
		scaleAnim1.setDuration(200);
		ScaleAnimation scaleAnim2 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1f);

		scaleAnim2.setDuration(200);
		scaleAnim2.setStartOffset(200);
		scaleAnim1.setAnimationListener(new FirstNodeAnimListener(this));// 起始节点展现动画监听器
		startNodeAnim.addAnimation(scaleAnim1);
		// AnimationSet(true) hands this interpolator to its child, so the 200 ms grow eases in and
		// out.
		startNodeAnim.setInterpolator(interpolator);

		// 节点1展现动画
		node1Anim = new AnimationSet(true);
		// Same recipe as the start node; the four remaining node sets differ only in their
		// listener class.
		ScaleAnimation scaleAnim3 = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1f);
		scaleAnim3.setDuration(200);
		ScaleAnimation scaleAnim4 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1f);

		scaleAnim4.setDuration(200);
		scaleAnim4.setStartOffset(200);
		scaleAnim3.setAnimationListener(new SecondNodeAnimListener(this));// 节点1展现动画监听器
		node1Anim.addAnimation(scaleAnim3);
		node1Anim.setInterpolator(interpolator);

		// 节点2展现动画
		node2Anim = new AnimationSet(true);
		ScaleAnimation scaleAnim5 = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1f);
		scaleAnim5.setDuration(200);
		ScaleAnimation scaleAnim6 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1f);

		scaleAnim6.setDuration(200);
		scaleAnim6.setStartOffset(200);
		scaleAnim5.setAnimationListener(new ThirdNodeAnimListener(this));// 节点2展现动画监听器
		node2Anim.addAnimation(scaleAnim5);
		node2Anim.setInterpolator(interpolator);

		// 节点3展现动画
		node3Anim = new AnimationSet(true);
		ScaleAnimation scaleAnim7 = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1f);
		scaleAnim7.setDuration(200);
		ScaleAnimation scaleAnim8 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1f);

		scaleAnim8.setDuration(200);
		scaleAnim8.setStartOffset(200);
		scaleAnim7.setAnimationListener(new FourthNodeAnimListener(this));// 节点3展现动画监听器
		node3Anim.addAnimation(scaleAnim7);
		node3Anim.setInterpolator(interpolator);

		// 终点节点展现动画
		endNodeAnim = new AnimationSet(true);
		ScaleAnimation scaleAnim9 = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1f);
		scaleAnim9.setDuration(200);
		ScaleAnimation scaleAnim10 = new ScaleAnimation(1.2f, 1.0f, 1.2f,
				1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 1f);

		scaleAnim10.setDuration(200);
		scaleAnim10.setStartOffset(200);
		scaleAnim9.setAnimationListener(new FifthNodeAnimListener(this));// 节点终点展现动画监听器
		endNodeAnim.addAnimation(scaleAnim9);
		endNodeAnim.setInterpolator(interpolator);

		// 提示缩放动画
		popAnimSet = new AnimationSet(true);
		// Same bottom-center pivot as the nodes, so the tip grows up from its lower edge while
		// fading in.
		ScaleAnimation scaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1f);
		AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
		popAnimSet.addAnimation(scaleAnim);
		popAnimSet.addAnimation(alphaAnim);
		popAnimSet.setInterpolator(interpolator);
		// Duration set on the set applies to both children, so the scale and the fade each take
		// 400 ms.
		popAnimSet.setDuration(animDuration);
		popAnimSet.setAnimationListener(new PopAnimListener(this));// 提示缩放动画监听器
	}

	/**
	 * This and the other lifecycle overrides only log and defer to the superclass.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		LogUtils.log(logTag, " onAttachedToWindow "+toString());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LogUtils.log(logTag, " onDetachedFromWindow "+toString());
	}

	/**
	 * Stops being called once moveProgress sets the no-draw flag.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		LogUtils.log(logTag, "onDraw "+toString());
	}

	/**
	 * Re-applies the hand placement on every pass, because super.onLayout puts the children back
	 * at their XML positions each time; without it, any relayout would undo the node, bar and
	 * thumb positions.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		LogUtils.log(logTag, "onLayout "+toString());

		// Views are looked up once and kept; an id missing from the inflated layout leaves its
		// field null, and the reads below then throw NullPointerException.
		if (dayLabel == null) {
			dayLabel = (TextView) findViewById(R.id.shakeDayText);
		}
		if (trackImage == null) {
			trackImage = (ImageView) findViewById(R.id.progressContador);
		}
		if (leftBar == null) {
			leftBar = (ImageView) findViewById(R.id.leftBar);
		}
		if (thumb == null) {
			thumb = (ImageView) findViewById(R.id.thumb);
		}
		if (tipText == null) {
			tipText = (TextView) findViewById(R.id.progressTipText);
		}
		if (startNode == null) {
			startNode = (ImageView) findViewById(R.id.startDot);
		}
		if (node1 == null) {
			node1 = (ImageView) findViewById(R.id.reward1);
		}
		if (node2 == null) {
			node2 = (ImageView) findViewById(R.id.reward2);
		}
		if (node3 == null) {
			node3 = (ImageView) findViewById(R.id.reward3);
		}
		if (endNode == null) {
			endNode = (ImageView) findViewById(R.id.endDot);
		}

		// Cached from the first pass only, so a later change in the track's bounds is not picked
		// up; every x below is measured from this rectangle.
		if (trackRect == null) {// 轨道
			trackRect = new Rect(trackImage.getLeft(), trackImage.getTop(),
					trackImage.getRight(), trackImage.getBottom());
		}

		// -1 means not yet read; the value is taken once and later added to barRight when the
		// thumb does not reach the track's end.
		if (-1 == leftBarOffset) {// 进度条
			leftBarOffset = leftBar.getPaddingLeft() + leftBar.getLeft();
		}

		if (-1 == thumbOffset) {// 滑块
			thumbOffset = thumb.getPaddingLeft() + thumb.getLeft();
		}

		// Nothing is placed unless exactly five days were supplied; if setCurrentDay was never
		// called, the label shows its -1 default.
		if (trackRect != null && dayThresholds != null
				&& dayThresholds.length == 5) {
			dayLabel.setText(currentDay + "天");
			final int left = trackRect.left;
			// Pixels per day across the whole track. Example: a track from 20 to 520 with
			// thresholds {0, 7, 14, 21, 30} gives 500 / 30 ≈ 16.67. Equal first and last
			// thresholds make this float division yield Infinity rather than throw.
			final float dayScale = (0.0f + trackRect.right - left)
					/ (dayThresholds[4] - dayThresholds[0]);
			// Always 0, so the start node sits at the track's left edge; node1 in the example
			// lands at 20 + (int)(7 × 16.67) = 136.
			int leftPadding = (int) ((dayThresholds[0] - dayThresholds[0]) * dayScale);
			int dotLeft = left + leftPadding;
			startNode.layout(dotLeft, startNode.getTop(), dotLeft
					+ startNode.getWidth(), startNode.getBottom());// 起点

			leftPadding = (int) ((dayThresholds[1] - dayThresholds[0]) * dayScale);
			dotLeft = left + leftPadding;
			node1.layout(dotLeft, node1.getTop(),
					dotLeft + node1.getWidth(), node1.getBottom());// 节点1

			leftPadding = (int) ((dayThresholds[2] - dayThresholds[0]) * dayScale);
			dotLeft = left + leftPadding;
			node2.layout(dotLeft, node2.getTop(),
					dotLeft + node2.getWidth(), node2.getBottom());// 节点2

			leftPadding = (int) ((dayThresholds[3] - dayThresholds[0]) * dayScale);
			dotLeft = left + leftPadding;
			node3.layout(dotLeft, node3.getTop(),
					dotLeft + node3.getWidth(), node3.getBottom());// 节点3

			// Example: 30 × 16.67 = 500, minus an end node 24 wide, is 476, so the node spans 496
			// to 520 and its right edge meets the track's end.
			leftPadding = (int) ((dayThresholds[4] - dayThresholds[0]) * dayScale
					- endNode.getWidth());// 不能超过边界，需要减去自身宽度
			dotLeft = left + leftPadding;
			endNode.layout(dotLeft, endNode.getTop(), dotLeft
					+ endNode.getWidth(), endNode.getBottom());// 终点

			// Clamps the filled span to the full range, so days past the last threshold stop at
			// the end; a day before the first threshold gives a negative span. Example: currentDay
			// 10 gives span 10 and barRight (int)166.67 = 166.
			final float day2Rate = Math.min(dayThresholds[4] - dayThresholds[0],
					currentDay - dayThresholds[0]);
			int barRight = (int) (day2Rate * dayScale);
			// With a thumb 40 wide, 20 + 166 + 40 = 226 fits within 520, so leftBarOffset is
			// added; currentDay 40 clamps to 30, and since 20 + 500 + 40 exceeds 520, barRight
			// becomes 480 and the thumb ends flush with the track.
			if (trackRect.left + barRight + thumb.getWidth() > trackRect.right) {// 超过整个轨道的宽度
				barRight = trackRect.right - thumb.getWidth();
			} else {
				barRight += leftBarOffset;
			}

			// The bar runs from the track's left edge to barRight, and the thumb's left edge
			// starts there, so the thumb marks the end of the fill.
			leftBar.layout(trackRect.left, leftBar.getTop(), barRight,
					leftBar.getBottom());// 进度条
			thumb.layout(barRight, thumb.getTop(), barRight + thumb.getWidth(),
					thumb.getBottom());// 滑块图

			// Slot n sits over node n+1 and reads dayThresholds[n+1], so only 0 to 3 keep that
			// index inside the five-element array.
			if (tipIndex >= 0 && tipIndex < 4) {
				int textLeft = tipText.getLeft();
				final int textTop = tipText.getTop();
				// Slots 0 to 2 center the tip on their node: node left plus half the node width,
				// minus half the tip width.
				if (tipIndex == 0) {
					textLeft = node1.getLeft() + node1.getWidth() / 2
							- tipText.getWidth() / 2;
				} else if (tipIndex == 1) {
					textLeft = node2.getLeft() + node2.getWidth() / 2
							- tipText.getWidth() / 2;
				} else if (tipIndex == 2) {
					textLeft = node3.getLeft() + node3.getWidth() / 2
							- tipText.getWidth() / 2;
				} else if (tipIndex == 3) {
					// The end slot subtracts the whole tip width, so the tip's right edge sits at
					// the end node's center and does not run past the track.
					textLeft = endNode.getLeft() + endNode.getWidth() / 2
							- tipText.getWidth();
				}

				// Days left until the next node. Example: thresholds {0, 7, 14, 21, 30},
				// currentDay 10 and tipIndex 1 show 14 − 10 = 4; a day already past that threshold
				// gives a negative count.
				tipText.setText(String.format("离长大还要%d天", dayThresholds[tipIndex
						+ 1]
						- currentDay));
				// Keeps the tip's current size and top and moves it only sideways.
				tipText.layout(textLeft, textTop, textLeft + tipText.getWidth(),
						textTop + tipText.getHeight());// 还有几天提示信息

			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		LogUtils.log(logTag, "1 onMeasure "+toString());
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
		LogUtils.log(logTag, "onRestoreInstanceState "+toString());
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		LogUtils.log(logTag, "onSaveInstanceState "+toString());
		return super.onSaveInstanceState();
	}

	/**
	 * 滑入动画监听器
	 */
	private final Animation.AnimationListener animEndListener = new SlideAnimListener(this);

	/**
	 * Only stores the day; the label, bar and tip change on the next layout pass or moveProgress
	 * call.
	 */
	public final void setCurrentDay(int day) {
		currentDay = day;
	}

	/**
	 * Copies the array, so later edits to the caller's array don't move the nodes; null throws
	 * NullPointerException, and any length other than five disables placement.
	 */
	public final void setDayThresholds(int[] days) {
		dayThresholds = days.clone();
	}

	/**
	 * Makes the layout visible and starts the slide-up. The animations are built here, and
	 * activity is filled in, when a shorter constructor skipped them; an activity already set is
	 * kept.
	 */
	public final void startShow(ShakeActivity shakeActivity) {
		//准备展现动画
		setVisibility(View.VISIBLE);
		if (slideAnim == null) {
			initAnimations();
		}

		if (this.activity == null) {
			this.activity = shakeActivity;
		}

		this.startAnimation(slideAnim);
	}

	/**
	 * 布置节点并开始节点展现动画
	 */
	public final void initProgressTree() {
		// Places the five nodes with the same arithmetic as onLayout but leaves the bar, thumb and
		// tip alone; it does nothing until a layout pass has cached trackRect and five thresholds
		// are set.
		LogUtils.log(logTag, "initProgressTree "+toString());
		if (trackRect != null && dayThresholds != null
				&& dayThresholds.length == 5) {
			final int left = trackRect.left;
			final float dayScale = (0.0f + trackRect.right - left)
					/ (dayThresholds[4] - dayThresholds[0]);
			int leftPadding = (int) ((dayThresholds[0] - dayThresholds[0]) * dayScale);
			int dotLeft = left + leftPadding;
			startNode.layout(dotLeft, startNode.getTop(), dotLeft
					+ startNode.getWidth(), startNode.getBottom());// 起点
			leftPadding = (int) ((dayThresholds[1] - dayThresholds[0]) * dayScale);
			dotLeft = left + leftPadding;
			node1.layout(dotLeft, node1.getTop(),
					dotLeft + node1.getWidth(), node1.getBottom());// 节点1
			leftPadding = (int) ((dayThresholds[2] - dayThresholds[0]) * dayScale);
			dotLeft = left + leftPadding;
			node2.layout(dotLeft, node2.getTop(),
					dotLeft + node2.getWidth(), node2.getBottom());// 节点2
			leftPadding = (int) ((dayThresholds[3] - dayThresholds[0]) * dayScale);
			dotLeft = left + leftPadding;
			node3.layout(dotLeft, node3.getTop(),
					dotLeft + node3.getWidth(), node3.getBottom());// 节点3
			leftPadding = (int) ((dayThresholds[4] - dayThresholds[0]) * dayScale
					- endNode.getWidth());// 不能超过边界，需要减去自身宽度
			dotLeft = left + leftPadding;
			endNode.layout(dotLeft, endNode.getTop(), dotLeft
					+ endNode.getWidth(), endNode.getBottom());// 终点

			// Only the start node is shown and animated here; its set carries the listener built
			// for it in initAnimations.
			startNode.setVisibility(View.VISIBLE);
			startNode.startAnimation(startNodeAnim);
		}
	}

	/**
	 * Does the same node and bar arithmetic as onLayout, but right away rather than on the next
	 * layout pass, then slides the thumb in.
	 */
	public final void moveProgress() {// 更新滚动条长度和还有几天
		LogUtils.log(logTag, "moveProgress "+toString());
		// Returns silently until a layout pass has run and five thresholds are set.
		if (trackRect == null || dayThresholds == null
				|| dayThresholds.length != 5) {
			return;
		}
		// 更新天数
		dayLabel.setText(currentDay + "天");
		final int left = trackRect.left;
		final float dayScale = (0.0f + trackRect.right - left)
				/ (dayThresholds[4] - dayThresholds[0]);
		int leftPadding = (int) ((dayThresholds[0] - dayThresholds[0]) * dayScale);
		int dotLeft = left + leftPadding;
		startNode.layout(dotLeft, startNode.getTop(), dotLeft
				+ startNode.getWidth(), startNode.getBottom());// 起点
		leftPadding = (int) ((dayThresholds[1] - dayThresholds[0]) * dayScale);
		dotLeft = left + leftPadding;
		node1.layout(dotLeft, node1.getTop(), dotLeft + node1.getWidth(),
				node1.getBottom());// 节点1
		leftPadding = (int) ((dayThresholds[2] - dayThresholds[0]) * dayScale);
		dotLeft = left + leftPadding;
		node2.layout(dotLeft, node2.getTop(), dotLeft + node2.getWidth(),
				node2.getBottom());// 节点2
		leftPadding = (int) ((dayThresholds[3] - dayThresholds[0]) * dayScale);
		dotLeft = left + leftPadding;
		node3.layout(dotLeft, node3.getTop(), dotLeft + node3.getWidth(),
				node3.getBottom());// 节点3
		leftPadding = (int) ((dayThresholds[4] - dayThresholds[0]) * dayScale
				- endNode.getWidth());// 不能超过边界，需要减去自身宽度
		dotLeft = left + leftPadding;
		endNode.layout(dotLeft, endNode.getTop(), dotLeft + endNode.getWidth(),
				endNode.getBottom());// 终点
		// 移动最大可以达到值
		final float day2Rate = Math.min(dayThresholds[4] - dayThresholds[0],
				currentDay - dayThresholds[0]);// 总天数跨度与当前已过天数，取最小值
		int barRight = (int) (day2Rate * dayScale);
		if (trackRect.left + barRight + thumb.getWidth() > trackRect.right) {// 超过整个轨道的宽度
			barRight = trackRect.right - thumb.getWidth();
		} else {
			barRight = (int) barRight + leftBarOffset;
		}
		// The bar is made visible only here; onLayout just repositions it.
		leftBar.setVisibility(View.VISIBLE);
		leftBar.layout(trackRect.left, leftBar.getTop(), barRight,
				leftBar.getBottom());
		// 最简单的实现滑块的移动
		thumb.layout(barRight, thumb.getTop(), barRight + thumb.getWidth(),
				thumb.getBottom());
		// The move animation is rebuilt on every call, so its start offset comes from this
		// call's barRight.
		// The thumb is already laid out at barRight, so a starting delta of trackRect.left -
		// barRight draws it first at the track's left edge and then slides it to its final
		// place.
		moveAnim = new TranslateAnimation(Animation.ABSOLUTE,
				trackRect.left - barRight, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		// Example: with barRight at 200 on a track starting at 20, the thumb is first drawn 180 px
		// to the left of its place.
		moveAnim.setInterpolator(interpolator);
		moveAnim.setDuration(animDuration);
		moveAnim.setAnimationListener(new ThumbMoveListener(this));

		// A new listener, given this layout, is attached on each call.
		thumb.startAnimation(moveAnim);

		// Sets the no-draw flag, so this layout's own onDraw and its log line stop running while
		// its children still draw.
		setWillNotDraw(true);
	}

	/**
	 * Values outside 0 to 3 make later layout passes leave the tip's text and position untouched.
	 */
	public final void setTipIndex(int index) {
		tipIndex = index;
	}
}
