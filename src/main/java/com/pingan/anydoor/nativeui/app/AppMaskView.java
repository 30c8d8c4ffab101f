/*
 * Builds a full-size overlay with two children: an AppView list and a black shade ImageView
 * stacked above it, both anchored to the top or bottom edge according to PAAnydoor's position
 * setting. Type-41 EventBus events drive four transitions: shrinking the list under a half-opaque
 * shade, growing it back, and shifting the list away from or back toward its edge. Each shift
 * posts type 40, which this same view handles by resizing the shade to the list's measured height,
 * so the list and shade stay matched. The view handles events only while attached, and callers
 * read the list's visible edges through getAppViewTop and getAppViewBottom.
 */
package com.pingan.anydoor.nativeui.app;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.InitialConfigManager;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.common.utils.ScreenAdapter;
import com.pingan.anydoor.module.app.ADAppManager;
import com.pingan.anydoor.module.msgcenter.MsgDisplayCache;

/**
 * 
 * app遮罩层
 * 
 */
public class AppMaskView extends FrameLayout {
	private static final String TAG = "ParentLeftView";
	/** 是否是第一次安装 */
	public static final String SDK_FIRST_INSTALL = "sdk_first_install";
	
	/**
	 * Stays null when init returns early; onAttachedToWindow and onDetachedFromWindow check for
	 * that.
	 */
	public AppView mUninstallAppView;
	
	ImageView mShadeLayout;
	/** 遮罩层布局参数*/
	private FrameLayout.LayoutParams mShadeLayoutLp;
	/** 缩放动画*/
	private ValueAnimator mReduceScale;
	/**
	 * Both animators are created anew on each transition, and their listeners are dropped when the
	 * view is detached.
	 */
	private ValueAnimator mEnlargeScale;
	/** appview的margin*/
	private int mBottomPading;
	/**
	 * Padding on the list's side that faces away from its anchored edge.
	 */
	private int mTopPading;

	/**
	 * Read once in init from the position setting; getAppViewBottom and getAppViewTop query the
	 * setting again instead of using this flag.
	 */
	private boolean mIsTop;


	/**
	 * 遮罩层,渐变展示
	 *
	 */
	private void enlargeScale() {
		// Scrolls to the anchored edge first, so the restored list shows the rows nearest that
		// edge.
		if (mIsTop) {
			mUninstallAppView.fullScroll(FOCUS_UP);
		} else {
			mUninstallAppView.fullScroll(FOCUS_DOWN);
		}
		//遮罩层设为不可点
		mShadeLayout.setClickable(false);
		// The shade becomes fully transparent, so a later type-64 request reports it as not shown.
		ViewHelper.setAlpha(mShadeLayout, 0F);
		mEnlargeScale = ValueAnimator.ofFloat(0.8F, 1.0F);
		mEnlargeScale.setDuration(200L);
		mEnlargeScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float curr = (Float) animation.getAnimatedValue();
				ViewHelper.setScaleX(mUninstallAppView, curr);
				ViewHelper.setScaleY(mUninstallAppView, curr);
			}
		});
		mEnlargeScale.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				EventBus.getDefault().post(new BusEvent(57, false));
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		//缩放一次,不需要先恢复
		if (ViewHelper.getScaleX(mUninstallAppView) < 1.0F) {
			mEnlargeScale.start();
		}

	}

	public AppMaskView(Activity ctx) {
		super(ctx);
		init(ctx);
	}
	/**
	 * 初始化各控件
	 * @param activity
	 */
	private void init(Activity activity) {
		// Without resources no children are created, leaving mUninstallAppView and mShadeLayout
		// null.
		if (AppResources.getResources() == null) {
			return;
		}
		mUninstallAppView = new AppView(activity);
		mIsTop = "top".equals(PAAnydoor.getInstance().getPosition());
		mShadeLayout = new ImageView(getContext());
		mShadeLayout.setBackgroundColor(Color.BLACK);
		mShadeLayoutLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ViewHelper.setAlpha(mShadeLayout, 0F);
		// The plugin width becomes the margin on the anchored edge for both children, so that
		// strip of the screen stays uncovered.
		int margin = ScreenAdapter.getInstance().getDefaultPluginWidth();
		mBottomPading = (int)AppResources.getResources().getDimension(R.dimen.rym_msgcenter_margin_pcenter);
		LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		mTopPading = (int)AppResources.getResources().getDimension(R.dimen.rym_layout_margin);
		// In the top position both children sit below the margin, the list is padded at its bottom
		// and shifted down by mBottomPading; the else branch mirrors this for the bottom edge with
		// the sign flipped.
		if (mIsTop) {
			mShadeLayoutLp.topMargin = margin;
			layoutParams.topMargin = margin;
			layoutParams.gravity = Gravity.TOP;
			mShadeLayoutLp.gravity = Gravity.TOP;
			mUninstallAppView.setPadding(0, 0, 0, mTopPading);
			//把view往下调
			ViewHelper.setTranslationY(mUninstallAppView, mBottomPading);
		} else {
			mShadeLayoutLp.bottomMargin = margin;
			layoutParams.bottomMargin = margin;
			mShadeLayoutLp.gravity = Gravity.BOTTOM;
			layoutParams.gravity = Gravity.BOTTOM;
			mUninstallAppView.setPadding(0, mTopPading, 0, 0);
			//把view往上调
			ViewHelper.setTranslationY(mUninstallAppView, -mBottomPading);
		}
		addView(mUninstallAppView, layoutParams);
		// Added second, so FrameLayout draws the shade above the list and the shade gets touches
		// first.
		addView(mShadeLayout, mShadeLayoutLp);
		
		mShadeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the shade shifts the list further from its edge, then posts event 37.
				enlargePading();
				EventBus.getDefault().post(new BusEvent(37, null));
			}
		});
		
		// setOnClickListener makes the view clickable, so clicks are turned off again until
		// reduceScale shows the shade.
		mShadeLayout.setClickable(false);

		if (!PAAnydoor.getInstance().isModuleViewVisible("appModule", true)) {
			setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * 遮罩层,渐隐展示
	 *
	 */
	private void reduceScale() {
		// Shows the shade at half opacity at once and lets it catch clicks, then shrinks the list
		// from 1.0 to 0.8 over 200 ms; unlike enlargeScale, it does not check the current scale
		// first.
		ViewHelper.setAlpha(mShadeLayout, 0.5f);
		mShadeLayout.setClickable(true);
		mReduceScale = ValueAnimator.ofFloat(1.0F, 0.8F);
		mReduceScale.setDuration(200L);
		mReduceScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float curr = (Float) animation.getAnimatedValue();
				ViewHelper.setScaleX(mUninstallAppView, curr);
				ViewHelper.setScaleY(mUninstallAppView, curr);
			}
		});
		mReduceScale.start();
	}
	public void  enlargePading() {
		if (mIsTop) {
			// The shift is the image height plus the enlarge margin, downward when anchored at the
			// top and upward otherwise; e.g. 60 + 20 moves the list 80 px down.
			ViewHelper.setTranslationY(mUninstallAppView,
					AppResources.getResources().getDimension(R.dimen.rym_msgcenter_imgview_height)
							+ AppResources.getResources().getDimension(R.dimen.rym_msgcenter_margin_pcenter_enlarge));
		} else {
			ViewHelper.setTranslationY(mUninstallAppView,
					-(AppResources.getResources().getDimension(R.dimen.rym_msgcenter_imgview_height)
							+ AppResources.getResources().getDimension(R.dimen.rym_msgcenter_margin_pcenter_enlarge)));
		}	
		// This view receives its own type-40 event and resizes the shade to the list.
		EventBus.getDefault().post(new BusEvent(40, null));
	}
	
	public int getAppViewBottom() {
		// A list whose content height (height minus vertical padding) is under 10 px counts as
		// empty and reports 0.
		if (mUninstallAppView.getHeight() - mUninstallAppView.getPaddingTop() - mUninstallAppView.getPaddingBottom() < 10) {
			return 0;
		} else {
			if ("top".equals(PAAnydoor.getInstance().getPosition())) {
				// Adds the current shift minus the rest shift mBottomPading, so at rest this
				// equals getBottom(); e.g. bottom 400, mBottomPading 30, shift 80 after
				// enlargePading gives 80 + 400 - 30 = 450.
				return (int) (ViewHelper.getTranslationY(mUninstallAppView) + mUninstallAppView.getBottom() - mBottomPading);
			} else {
				return mUninstallAppView.getBottom();
			}
		}
	}
	
	public int getAppViewTop() {
		if (mUninstallAppView.getHeight() - mUninstallAppView.getPaddingTop() - mUninstallAppView.getPaddingBottom() < 10) {
			return 0;
		} else {
			if ("bottom".equals(PAAnydoor.getInstance().getPosition())) {
				// Mirrors the top case: the rest shift -mBottomPading cancels out, and a larger
				// upward shift can make the value negative, which is clamped to 0.
				float topTmp = ViewHelper.getTranslationY(mUninstallAppView) + mUninstallAppView.getTop() + mBottomPading;
				if (topTmp < 0) {
					return 0;
				} else {
					return (int) topTmp;
				}
			} else {
				return mUninstallAppView.getTop();
			}
		}
	}
	
	/**
	 * 是否是屏幕内可见
	 * @return
	 */
	public boolean isInScreen() {
		boolean isInScreen = false;
		if (isShown()) {
			int[] result = new int[2];
			this.getLocationInWindow(result);
			// A window x position left of -20 px counts as off screen; a view that is not shown is
			// never in screen.
			if (result[0] < -20) {
				HFLogger.i(TAG, "isInScreen() : false");
			} else {
				HFLogger.i(TAG, "isInScreen() : true");
				isInScreen = true;
			}
		}
		return isInScreen;
	}

	/**
	 * 是否开启消息中心且有消息
	 * @return
	 */
	public boolean hasMsg() {
		int size = MsgDisplayCache.getInstance().getSize();
		// Both conditions are needed: the message-center switch must be "Y" in any letter case,
		// and the cache must hold at least one message.
		if ("Y".equalsIgnoreCase(InitialConfigManager.getInstance().getMsgCenterSwitch()) && size > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		// Registers before loading data, so refresh events arriving while attached are handled.
		EventBus.getDefault().register(this);
		if (mUninstallAppView != null) {
			mUninstallAppView.setAppData(ADAppManager.getInstance().getSortedAppData(), false);
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregisters and clears the list's children; the animators lose their listeners so a late
		// end callback cannot post event 57.
		EventBus.getDefault().unregister(this);
		if (mUninstallAppView != null) {
			mUninstallAppView.removeAllSons();
		}
		if (mReduceScale != null) {
			mReduceScale.removeAllListeners();
			mReduceScale = null;
		}
		if (mEnlargeScale != null) {
			mEnlargeScale.removeAllListeners();
			mEnlargeScale = null;
		}
		super.onDetachedFromWindow();
	}

	public void onEventMainThread(BusEvent event) {
		switch (event.getType()) {
			//遮罩层缩放或appview平移
			case 41: {
				// The parameter must be an Integer; values other than 0 to 3 are ignored.
				int key = (Integer)event.getParam();
				if (key == 0) {
					reduceScale();
				} else if (key == 1) {
					enlargeScale();
				} else if (key == 2) {
					reducePading();
				} else if (key == 3) {
					enlargePading();
				}
				break;
			}
			//刷新app数据
			case 35: {
				// A null parameter selects false; any non-null value, even Boolean.FALSE, selects
				// true.
				Boolean isMsg = (Boolean) event.getParam();
				if (isMsg == null) {
					mUninstallAppView.setAppData(ADAppManager.getInstance().getSortedAppData(), false);
				} else {
					mUninstallAppView.setAppData(ADAppManager.getInstance().getSortedAppData(), true);
				}
				break;
			}
			//遮罩层高度跟随appview
			case 40:
				mShadeLayoutLp = (LayoutParams) mShadeLayout.getLayoutParams();
				// measure(0, 0) passes UNSPECIFIED specs, so the list reports its full content
				// height, which the shade then takes.
				mUninstallAppView.measure(0, 0);
				mShadeLayoutLp.height = mUninstallAppView.getMeasuredHeight();
				mShadeLayout.setLayoutParams(mShadeLayoutLp);
				if (mIsTop) {
					mUninstallAppView.fullScroll(FOCUS_UP);
				} else {
					mUninstallAppView.fullScroll(FOCUS_DOWN);
				}
				break;
			//延迟通知遮罩层是否显示
			case 64:
				postDelayed(new Runnable() {

					@Override
					public void run() {
						// Half a second after the request, reports whether the shade has any
						// opacity at all.
						EventBus.getDefault().post(new BusEvent(57, ViewHelper.getAlpha(mShadeLayout) > 0));
					}
				}, 500);
				break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	/**
	 * appview还原
	 *
	 */
	public void reducePading() {
		// Returns the list to its rest shift of mBottomPading away from the anchored edge, scrolls
		// it back to that edge, then posts 40 so the shade follows.
		if (mIsTop) {	
			ViewHelper.setTranslationY(mUninstallAppView, mBottomPading);
			mUninstallAppView.fullScroll(FOCUS_UP);
		} else {
			ViewHelper.setTranslationY(mUninstallAppView, -mBottomPading);
			mUninstallAppView.fullScroll(FOCUS_DOWN);
		}
		EventBus.getDefault().post(new BusEvent(40, null));
	}
	/**
	 * 滚动到边缘,首次安装时发送提示事件,否则延迟通知是否有消息
	 */
	public void startShuff() {
		if (mIsTop) {
			mUninstallAppView.fullScroll(FOCUS_UP);
		} else {
			mUninstallAppView.fullScroll(FOCUS_DOWN);
		}
		// The default of true makes a missing preference count as a first install; saving false
		// means event 58 is posted only once for the stored preference.
		if (PreferencesUtils.getBooleanWithDefault(getContext(), SDK_FIRST_INSTALL, true)) {
			EventBus.getDefault().post(new BusEvent(58, null));
			PreferencesUtils.saveBoolean(getContext(), SDK_FIRST_INSTALL, false);
		} else {
			// hasMsg is evaluated now, not when the runnable runs 300 ms later.
			final boolean hasMsg = hasMsg();
			postDelayed(new Runnable() {

				@Override
				public void run() {
					EventBus.getDefault().post(new BusEvent(57, hasMsg));
				}
			}, 300);
		}
	}

	public void stopShuff() {
	
	}


}
