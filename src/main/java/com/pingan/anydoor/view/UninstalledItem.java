/*
 * Renders a home-list tile for an app that is not installed, placing its children by hand instead
 * of through RelativeLayout rules. Dimensions are read from resources in the constructor and then
 * adjusted for screen size. Child views are bound in onFinishInflate, so setTag, progress and
 * animation calls rely on inflation having finished. onMeasure sets each child's text size, colour
 * and visibility from the small-item flag and the AppInfo tag's smallDescVisible, and doLayout
 * places the children from the same state. For small items a timed animation swaps between a large
 * name and a small name with description, flips smallDescVisible, rebuilds the name view, lays out
 * again and sends a broadcast; setMoveAnim and setAnimValue move the whole tile between two
 * rectangles.
 */
package com.pingan.anydoor.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.module.app.model.AppInfo;
import com.pingan.anydoor.util.AnydoorLog;
import com.pingan.frame.tools.Tools;

/**
 * 首页列表未安装的一条显示Item
 */
public class UninstalledItem extends RelativeLayout {

	/**
	 * name上边距
	 */
	private int nameMarginTop;
	/**
	 * 名称左边距
	 */
	private int marginLeft;
	/**
	 * 描述上边距
	 */
	private int descMarginTop;

	/**
	 * 描述遮罩层上边距
	 */
	private int descMaskMarginTop;

	/**
	 * 小图标 右边距
	 */
	private int iconMarginRight;
	/**
	 * 小图标 底部边距
	 */
	private int iconMarginBottom;
	/**
	 * 应用名称字号,正常模式
	 */
	private int nameSize;
	
	/**
	 * 应用名称动画位移修正值
	 */
	private int nameMVfix;
	/**
	 * 应用名称字号,小模式
	 */
	private int nameSmallSize;
	/**
	 * 描述小模式上边距
	 */
	private int descSmallMarginTop;

	/**
	 * 名称小模式上边距
	 */
	private int nameSmallMarginTop;

	/**
	 * 小图标宽度
	 */
	private int iconWidth;

	/**
	 * 标题放大值
	 */
	private int zoomIn = 0;

	/**
	 * 标题缩小值
	 */
	private int zoomOut = 0;

	private UninstalledImgView imgView;

	/**
	 * Translucent overlay shown together with the download progress bar; setAlphaImgVisible sets
	 * its background alpha to 76 of 255, about 30 percent opaque.
	 */
	private ImageView iv_alpha;

	private TextView appNameTV;

	private TextView appDescTV;

	private View descMask;

	/**
	 * Chooses between the two layouts: when true, the name and description positions and sizes
	 * follow AppInfo.smallDescVisible, and playImgAnim runs the name/description swap instead of
	 * the image animation.
	 */
	private boolean smallItem;

	private float scaleSize;

	private RoundProgressBar progressBar;

	/**
	 * Start and end rectangles stored by setMoveAnim and read by setAnimValue; they stay zero
	 * until setMoveAnim is called.
	 */
	private int fromx, fromy, fromWidth, fromHeight, tox, toy, toWidth, toHeight;

	Resources res;

	public UninstalledItem(Context context) {
		super(context);
		init();
	}

	public UninstalledItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UninstalledItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * All values are cast from float dimensions to int, so fractional pixels are truncated;
	 * doscreenAdapter runs last so that its fixed zoom values replace the ones loaded from
	 * resources.
	 */
	private void init() {
		res = getContext().getResources();
		marginLeft = (int) res.getDimension(R.dimen.rym_tv_marginLeft);
		nameMarginTop = (int) res.getDimension(R.dimen.rym_name_marginTop);
		nameSmallMarginTop = (int) res.getDimension(R.dimen.rym_name_small_marginTop);
		descMarginTop = (int) res.getDimension(R.dimen.rym_tv_detail_marginTop);
		descSmallMarginTop = (int) res.getDimension(R.dimen.rym_tv_detail_small_marginTop);

		iconMarginRight = (int) res.getDimension(R.dimen.rym_icon_marginRight);
		iconMarginBottom = (int) res.getDimension(R.dimen.rym_icon_marginBottom);
		nameSize = (int) res.getDimension(R.dimen.rym_name_textSize);
		nameSmallSize = (int) res.getDimension(R.dimen.rym_name_small_textSize);

		nameMVfix=(int) (res.getDimension(R.dimen.rym_tv_name_movie_fix));
		String scale = String.valueOf(Tools.scale(getContext()));
		float w_dp= Tools.px2dip(getContext(), Tools.getScreenWith(getContext()));
		// The density scale is compared as the text of a float, so this branch only matches when
		// Tools.scale returns exactly 2.0, and the width must fall strictly between 390 and 408
		// dp.
		if (scale.equals("2.0")&&390<w_dp&&w_dp<408) {
			nameMVfix=0;
		}
		
		descMaskMarginTop = (int) res.getDimension(R.dimen.rym_tv_detail_mask_marginTop);

		iconWidth = (int) getResources().getDimension(R.dimen.rym_installed_apk_width);

		zoomIn = (int) getResources().getDimension(R.dimen.rym_uninstall_item_zoom_in);
		zoomOut = (int) getResources().getDimension(R.dimen.rym_uninstall_item_zoom_out);
		
		doscreenAdapter();
	}
	
	/**屏幕适配
	 */
	private void doscreenAdapter() {
		// Sizes are compared as strings, so only an exact 1080 width or 1920 height picks the
		// first pair, and an exact 540 width or 960 height picks the second; any other screen
		// keeps the resource values.
		String screenWidth=Tools.getScreenWith(getContext())+"";
		String screenHeight=Tools.getScreenHeight(getContext())+"";
		if ("1080".equals(screenWidth)||"1920".equals(screenHeight)) {
			zoomIn = 3;
			zoomOut = 1;
		}else if ("540".equals(screenWidth)||"960".equals(screenHeight)) {
			zoomIn = 1;
			zoomOut = 0;
		}
		
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views are looked up by id only once, here; later methods use these references, so setTag
		// called before inflation ends would use a null imgView.
		progressBar = (RoundProgressBar) findViewById(R.id.progressBar);
		imgView = (UninstalledImgView) findViewById(R.id.anydoor_iv1);
		iv_alpha = (ImageView) findViewById(R.id.anydoor_iv_alpha);
		appNameTV = (TextView) findViewById(R.id.anydoor_appnametv1);
		appDescTV = (TextView) findViewById(R.id.anydoor_appdetailtv1);
		descMask = findViewById(R.id.anydoor_iv_desc_mask);
	}

	@Override
	public void setTag(Object tag) {
		// Only an AppInfo tag updates the image view; any other tag is stored without touching the
		// images.
		super.setTag(tag);
		if (tag instanceof AppInfo) {
			imgView.setImageVos(((AppInfo) tag).bgImgs);
		}
	}

	@Override
	public void setBackgroundResource(int resid) {
		// Background calls are sent to the image view, so the tile itself keeps no background of
		// its own.
		imgView.setBackgroundResource(resid);
	}

	@Override
	public void setBackgroundColor(int color) {
		imgView.setBackgroundColor(color);
	}

	/**
	 * The first positive progress while the bar is hidden shows the overlay and bar and disables
	 * the tile against further clicks; a progress of zero or below only passes the value to the
	 * bar and changes no visibility.
	 */
	public void updateProgress(int progress) {
		if (progressBar != null) {
			if (progress > 0) {
				if (progressBar.getVisibility() == View.INVISIBLE) {
					if (iv_alpha != null && iv_alpha.getVisibility() == View.INVISIBLE) {
						setAlphaImgVisible(true);
					}
					setProgressBarVisible(true);
					setEnabled(false);
				}
			}
			progressBar.setProgress(progress);
		}
	}

	public void setAlphaImgVisible(boolean visible) {
		if (iv_alpha != null) {
			iv_alpha.getBackground().setAlpha(76);
			iv_alpha.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public void setProgressBarVisible(boolean visible) {
		if (progressBar != null) {
			progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public void setSmallItem(boolean smallItem) {
		this.smallItem = smallItem;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void playImgAnim() {
		// Small items wait 1000 ms and then check the shared auto-play switch; when it is off, the
		// shared playing counter is decremented instead of playing, so it is kept in step with the
		// animation that was skipped.
		if (smallItem) {
			postDelayed(new Runnable() {

				@Override
				public void run() {
					if (UninstalledAppView.cardAutoPlayEnabled) {
						playSmallItemAnim();
					} else {
						UninstalledAppView.currPlayingItem--;
					}
				}
			}, 1000);
		} else {
			if (imgView != null) {
				imgView.startImgAnim();
			}
		}
	}

	/**
	 * 播放小item动画
	 */
	private void playSmallItemAnim() {
		AnydoorLog.i("appImg", "开始播放小磁贴转换动画");
		int from[] = new int[2];
		appNameTV.getLocationInWindow(from);
		// hideDesc takes the current smallDescVisible value: when it is true the name grows to
		// nameSize and the description fades out, otherwise the name shrinks to nameSmallSize and
		// the description fades in.
		AppInfo app = (AppInfo) getTag();
		boolean hideDesc = false;
		if (app != null) {
			hideDesc = app.smallDescVisible;
		}
		// 起始及结束值
		int fy = from[1], fh = appNameTV.getHeight(), ty;
		// A throwaway TextView is measured at the target text size to find the height the name
		// will have, and its ratio to the current height gives the scale factor for the animation.
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, hideDesc ? nameSize : nameSmallSize);
		tv.setText(appNameTV.getText());
		tv.measure(0, 0);

		int th = tv.getMeasuredHeight();
		scaleSize = th / fh;
		appNameTV.measure(0, 0);
		ty = from[1];
		int direction = hideDesc ? 1 : -1;
		// Vertical shift of the name. Example with nameMVfix 4, zoomOut 1, nameMarginTop 20 and
		// nameSmallMarginTop 10: hideDesc true gives 1 * (-5 + 10) = 5 px down; hideDesc false
		// gives -1 * (4 + 10) = 14 px up.
		ty += direction * ((hideDesc ? (-nameMVfix - zoomOut) : nameMVfix) + nameMarginTop - nameSmallMarginTop);

		// 移动动画
		TranslateAnimation ta = new TranslateAnimation(0, 0, 0, ty - fy);
		// 缩放
		ScaleAnimation sa = new ScaleAnimation(1, 1f * th / fh, 1, 1f * th / fh);
		AnimationSet aset = new AnimationSet(true);
		aset.addAnimation(ta);
		aset.addAnimation(sa);
		// fillAfter keeps the moved and scaled name on screen until onAnimationEnd swaps in the
		// rebuilt view.
		aset.setFillAfter(true);
		aset.setInterpolator(new LinearInterpolator());
		aset.setZAdjustment(Animation.ZORDER_NORMAL);
		aset.setDuration(1000);
		final boolean hideDescCopy = hideDesc;
		aset.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				appNameTV.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (app != null) {
					// Flipping the flag here makes the following measure and doLayout pick the
					// other layout for this tile.
					app.smallDescVisible = !hideDescCopy;
					AnydoorLog.d("zsy", app.appName + ".smallDescVisible=" + app.smallDescVisible);
				}
				// 因为item应用的时候会使用自身未播放动画的字号做布局，
				// 所以这里改为重建一个appNameTv控件，以服务布局时使用新的字号来排版
				String txt = appNameTV.getText().toString();
				removeView(appNameTV);
				appNameTV = new TextView(getContext());
				LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				appNameTV.setLayoutParams(layoutParams);
				appNameTV.setText(txt);
				appNameTV.setId(R.id.anydoor_appnametv1);
				appNameTV.setTextColor(0xffffffff);
				appNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, hideDescCopy ? nameSize : nameSmallSize);

				// 如果是由描述信息切换到appName时，顶部的marginTop需要往下边偏移一点
				if (!hideDescCopy) {
					// Recomputed from the resource each time rather than added to the current
					// value, so repeated swaps do not keep adding zoomIn.
					nameSmallMarginTop = (int) res.getDimension(R.dimen.rym_name_small_marginTop) + zoomIn;
				}

				// The new name view takes child index 2 and keeps the id anydoor_appnametv1, so
				// onMeasure and doLayout still find it by id.
				addView(appNameTV, 2);
				doLayout();
				sendAnimEndBroadcast();
			}
		});
		appNameTV.startAnimation(aset);

		// 渐变显示信息
		AlphaAnimation aa = new AlphaAnimation(hideDesc ? 1 : 0, hideDesc ? 0 : 1);
		aa.setDuration(1000);
		appDescTV.setTextColor(0xffffffff);
		appDescTV.startAnimation(aa);
		descMask.startAnimation(aa);
	}

	/**
	 * 发送动画结束广播
	 */
	private void sendAnimEndBroadcast() {
		Intent mIntent = new Intent(PAAnydoor.getBroadCastName("com.pingan.anydoor.broadcast.app.img.anim.end"));
		getContext().sendBroadcast(mIntent);
	}

	public void setAnimValue(int v) {
		int l = 0, t = 0, r = 0, b = 0;
		// v is a percentage: 0 gives the start rectangle and 100 the end. Example: fromx 0, tox
		// 200, v 50 gives l = 100; the width is interpolated the same way and added to l to get r.
		// Integer division truncates, and values outside 0 to 100 extrapolate.
		l = fromx + (tox - fromx) * v / 100;
		t = fromy + (toy - fromy) * v / 100;
		r = fromWidth + l + (toWidth - fromWidth) * v / 100;
		b = fromHeight + t + (toHeight - fromHeight) * v / 100;
		moveAnim(l, t, r, b);
	}

	public void moveAnim(int l, int t, int r, int b) {
		layout(l, t, r, b);
	}

	/**
	 * 设置移动动画
	 */
	public void setMoveAnim(int fromx, int tox, int fromy, int toy, int fromWidth, int toWidth, int fromHeight, int toHeight) {
		this.fromx = fromx;
		this.tox = tox;
		this.fromy = fromy;
		this.toy = toy;

		this.fromWidth = fromWidth;
		this.toWidth = toWidth;
		this.fromHeight = fromHeight;
		this.toHeight = toHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured with measure(0, 0), an unspecified spec, so each takes its natural
		// size for the text size and line count set just before.
		int len = getChildCount();
		AppInfo app = (AppInfo) getTag();
		if (app != null) {
			AnydoorLog.d("zsy", "onlayout---" + app.appName + ".smallDescVisible=" + app.smallDescVisible);
		}
		for (int i = 0; i < len; i++) {
			View view = getChildAt(i);
			boolean smallDescVisible = false;
			if (app != null) {
				smallDescVisible = app.smallDescVisible;
			}
			if (view.getId() == R.id.anydoor_icon1) {
			} else if (view.getId() == R.id.anydoor_appnametv1) {
				// Clearing the animation drops any transform still held from fillAfter before the
				// name is measured again.
				view.clearAnimation();
				view.setVisibility(View.VISIBLE);
				if (smallItem && smallDescVisible) {
					((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSmallSize);
				} else {
					((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize);
				}
			} else if (view.getId() == R.id.anydoor_appdetailtv1) {
				view.setVisibility(View.VISIBLE);
				if (smallItem) {
					((TextView) view).setMaxLines(2);
					((TextView) view).setTextColor(smallDescVisible ? 0xffffffff : 0x00ffffff);
				} else {
					((TextView) view).setMaxLines(3);
					((TextView) view).setTextColor(0xffffffff);
				}
			} else if (view.getId() == R.id.anydoor_iv_desc_mask) {
				if (smallItem) {
					view.setVisibility(smallDescVisible ? View.VISIBLE : View.INVISIBLE);
				} else {
					view.setVisibility(View.INVISIBLE);
				}
			}
			view.measure(0, 0);
		}
		// The tile's own size comes only from the parent's measure spec and the suggested minimum,
		// not from its children.
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		doLayout();
	}

	private void doLayout() {
		int len = getChildCount();
		int w = getWidth();
		int h = getHeight();
		AppInfo app = (AppInfo) getTag();
		if (app != null) {
			AnydoorLog.d("zsy", "onlayout---" + app.appName + ".smallDescVisible=" + app.smallDescVisible);
		}
		for (int i = 0; i < len; i++) {
			View view = getChildAt(i);
			boolean smallDescVisible = false;
			if (app != null) {
				smallDescVisible = app.smallDescVisible;
			}
			int ch = view.getMeasuredHeight();
			int cw = view.getMeasuredWidth();
			if (view.getId() == R.id.anydoor_icon1) {
				// The icon is a square of side iconWidth anchored to the bottom-right corner by
				// the right and bottom margins.
				view.layout(w - iconWidth - iconMarginRight, h - iconWidth - iconMarginBottom, w - iconMarginRight, h - iconMarginBottom);
			} else if (view.getId() == R.id.anydoor_appnametv1) {
				if (smallItem && smallDescVisible) {
					view.layout(marginLeft, nameSmallMarginTop, marginLeft + cw, nameSmallMarginTop + ch);
				} else {
					view.layout(marginLeft, nameMarginTop, marginLeft + cw, nameMarginTop + ch);
				}
				view.setVisibility(View.VISIBLE);
			} else if (view.getId() == R.id.anydoor_appdetailtv1) {
				view.setVisibility(View.VISIBLE);
				if (smallItem) {
					view.layout(marginLeft, descSmallMarginTop, marginLeft + cw, descSmallMarginTop + ch);
				} else {
					view.layout(marginLeft, descMarginTop, marginLeft + cw, descMarginTop + ch);
				}
			} else if (view.getId() == R.id.anydoor_iv_desc_mask) {
			} else {
				// Any child without a handled id, such as the image view, overlay or progress bar,
				// is stretched to fill the whole tile.
				view.layout(0, 0, w, h);
			}
		}
	}
}
