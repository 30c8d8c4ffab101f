/*
 * A list tile for an app that is not installed yet, in its small layout, bound to the AppInfo
 * stored as the view's tag. Each changeTo method sets mState, fills the texts from that AppInfo,
 * switches which name, icon, progress bar and mask are visible, and installs the click handlers
 * for that state. The rotation callback swaps the mask for the app's background color. In state 3,
 * playImgAnim toggles between a big name and a shrunken name with a detail line, posting BusEvent
 * 46 when the animation ends, or at once in any other state. State methods do nothing visible
 * while the tag is null.
 */
package com.pingan.anydoor.nativeui.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.library.image.loader.ImageLoaderUtils;
import com.pingan.anydoor.module.app.model.AppInfo;

import de.greenrobot.event.EventBus;

public class UninstallSmallItem extends UninstallItem {

	/**
	 * Shown only in the state-3 layout when mType is 0, and hidden once a rotation reaches
	 * halfway.
	 */
	private ImageView mMaskImgView;
	private ImageView mBackImgView;
	/**
	 * Big and small name views always get the same text; only the big one is scaled and moved, and
	 * the download-related states show the small one instead.
	 */
	private TextView mBigAppnameTextView;
	private TextView mSmallAppnameTextView;
	private LinearLayout mDownloadArea;
	private ImageView mDownloadIcon;
	private RoundProgressBar mProgressBar;
	/**
	 * Shows the package size in download states, or the description after the name shrinks.
	 */
	TextView mAppdetailTextView;

	/**
	 * The type is stored before init(), though only changeToOriginal reads it.
	 */
	public UninstallSmallItem(Context context, int type) {
		super(context);
		this.mType = type;
		init();
	}

	/**
	 * Inflated with the host activity from PAAnydoor; the download icon and progress bar are
	 * looked up inside the download area, not the whole layout.
	 */
	private void init() {
		View view = AppResources.inflate(
				PAAnydoor.getInstance().getActivity(),
				R.layout.rym_left_view_uninstalled_small_item, null);
		this.addView(view, new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mMaskImgView = (ImageView) view
				.findViewById(R.id.anydoor_smallitem_mask_imgview);
		mBackImgView = (ImageView) view
				.findViewById(R.id.anydoor_bigitem_back_imgview);
		mBigAppnameTextView = (TextView) view
				.findViewById(R.id.anydoor_smallitem_appbigname_tv);
		mSmallAppnameTextView = (TextView) view
				.findViewById(R.id.anydoor_smallitem_appsmallname_tv);

		mDownloadArea = (LinearLayout) view
				.findViewById(R.id.anydoor_smallitem_download_ll);
		mDownloadIcon = (ImageView) mDownloadArea
				.findViewById(R.id.anydoor_smallitem_download_text_iv);
		mProgressBar = (RoundProgressBar) mDownloadArea
				.findViewById(R.id.smallitem_progressBar);

		mAppdetailTextView = (TextView) view
				.findViewById(R.id.anydoor_smallitem_appdetailtv);

	}

	@Override
	public void setAppName(String name) {
		mBigAppnameTextView.setText(name);
		mSmallAppnameTextView.setText(name);
	}

	@Override
	public void setPackgeSize(String size) {
		mAppdetailTextView.setText(size);
	}

	/**
	 * Setter and getter let the ObjectAnimator property "AppNameMarginTop" animate the big name's
	 * top margin; both assume the view sits in a RelativeLayout.
	 */
	public void setAppNameMarginTop(int margin) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBigAppnameTextView
				.getLayoutParams();
		params.topMargin = margin;
		mBigAppnameTextView.setLayoutParams(params);
	}

	public int getAppNameMarginTop() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBigAppnameTextView
				.getLayoutParams();
		return params.topMargin;
	}

	/**
	 * Called midway through a flip, so the mask disappears and the color appears while the tile is
	 * edge-on; the color is skipped when the tag is unset.
	 */
	@Override
	public void onRotateHalf() {
		mMaskImgView.setVisibility(View.INVISIBLE);
		AppInfo info = getAppinfoByTag();
		if (info != null) {
			setBackgroundColor(AnydoorTools.parseColor(info.bgColor));
		}
		changeRotatedState();
	}

	@Override
	public void onRotateEnd() {

	}

	@Override
	public void playImgAnim(boolean isImgRipple) {

		// Below Honeycomb nothing happens, so no event 46 is posted.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			if (mState == 3) {
				// A visible detail line means the name is already shrunken, so the tap reverses
				// it.
				if (View.VISIBLE == mAppdetailTextView.getVisibility()) {
					fromSmallToBig();
				} else {
					fromBigToSmall();
				}
			} else {
				EventBus.getDefault().post(new BusEvent(46, null));
			}
		}
	}

	/**
	 * 应用名称字体缩小及位移动画处理
	 */
	protected void fromBigToSmall() {
		// Pivot at the top-left corner keeps the name's left edge fixed while it scales down.
		ViewHelper.setPivotX(mBigAppnameTextView, 0.0f);
		ViewHelper.setPivotY(mBigAppnameTextView, 0.0f);

		ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(mBigAppnameTextView,
				"scaleX", 1.0f, 0.7f);
		scaleAnim.setDuration(500L);

		ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mBigAppnameTextView,
				"scaleY", 1.0f, 0.7f);
		scaleYAnim.setDuration(500L);

		// With a single value, the animator starts from getAppNameMarginTop() and ends at the
		// small top margin.
		ObjectAnimator layoutAnim = ObjectAnimator.ofInt(this, "AppNameMarginTop",
				(int) AppResources.getResources().getDimension(
						R.dimen.rym_appname_to_top_small));

		layoutAnim.setDuration(500L);

		final ObjectAnimator textAlpha = ObjectAnimator.ofFloat(mAppdetailTextView, "Alpha",
				0.0f, 1.0f);

		textAlpha.setDuration(600L); // 应用大小文本透明度变化

		final AnimatorSet set = new AnimatorSet();
		// Sequence: the detail fades in over 600 ms, then scaling to 0.7 and the margin move run
		// together for 500 ms, 1100 ms in all.
		set.play(textAlpha).before(scaleAnim);
		set.play(scaleAnim).with(scaleYAnim).with(layoutAnim);

		// The fade is the set's first animation and starts inside set.start(), so its listener
		// goes on before.
		textAlpha.addListener(new SimpleAnimListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				mAppdetailTextView.setVisibility(View.VISIBLE);
				AppInfo info = getAppinfoByTag();
				mAppdetailTextView.setText(info.description);
			}
		});

		set.start();

		// Once the whole set ends, the event is posted and both listeners are dropped.
		set.addListener(new SimpleAnimListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				EventBus.getDefault()
						.post(new BusEvent(
								46, null));
				set.removeAllListeners();
				textAlpha.removeAllListeners();
			}
		});
	}

	/**
	 * 应用名称字体恢复大小放大及位移动画处理
	 */
	protected void fromSmallToBig() {
		ViewHelper.setPivotX(mBigAppnameTextView, 0.0f);
		ViewHelper.setPivotY(mBigAppnameTextView, 0.0f);
		// Single end value 1.0 means the scale grows from its current value, for example 0.7 after
		// fromBigToSmall.
		ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(mBigAppnameTextView,
				"scaleX", 1.0f);
		scaleAnim.setDuration(500L);

		ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mBigAppnameTextView,
				"scaleY", 1.0f);
		scaleYAnim.setDuration(500L);

		ObjectAnimator layoutAnim = ObjectAnimator.ofInt(this, "AppNameMarginTop",
				(int) AppResources.getResources().getDimension(
						R.dimen.rym_appname_to_top));

		layoutAnim.setDuration(500L);

		ObjectAnimator textAlpha = ObjectAnimator.ofFloat(mAppdetailTextView, "Alpha",
				1.0f, 0.0f);

		textAlpha.setDuration(300L);

		final AnimatorSet set = new AnimatorSet();
		// Reverse order: scaling and margin run 500 ms together, then the detail fades out over
		// 300 ms, 800 ms in all.
		set.play(scaleAnim).before(textAlpha);
		set.play(scaleAnim).with(scaleYAnim).with(layoutAnim);

		set.start();

		set.addListener(new SimpleAnimListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Alpha goes back to 1 after hiding, so a later state that makes the detail
				// visible shows it fully opaque.
				mAppdetailTextView.setVisibility(View.INVISIBLE);
				ViewHelper.setAlpha(mAppdetailTextView, 1.0f);

				EventBus.getDefault()
						.post(new BusEvent(
								46, null));
				set.removeAllListeners();
			}
		});
	}

	@Override
	public AppInfo getAppinfoByTag() {
		return (AppInfo) getTag();
	}

	@Override
	public void updateProgress(int precent) {
		// Out-of-range values are ignored: -1 or 101 leave the bar as is, while 0 and 100 are
		// applied.
		if (precent < 0 || precent > 100) {
			return;
		}
		mProgressBar.setProgress(precent);
	}

	@Override
	protected void changeToOriginal() {
		// Resets scale and margin directly, so a tile left shrunken by fromBigToSmall shows the
		// big name again.
		mState = 3;
		ViewHelper.setScaleX(mBigAppnameTextView, 1f);
		ViewHelper.setScaleY(mBigAppnameTextView, 1f);
		setAppNameMarginTop((int) AppResources.getResources().getDimension(
				R.dimen.rym_appname_to_top));

		AppInfo info = getAppinfoByTag();
		if (info != null) {
			setAppName(info.appName);
			setAppDescribetion(info.description);

			mBigAppnameTextView.setVisibility(View.VISIBLE);
			mSmallAppnameTextView.setVisibility(View.INVISIBLE);

			mAppdetailTextView.setVisibility(View.INVISIBLE);
			mDownloadIcon.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);

			// Type 0 gets the mask and dimmed text; any other type stays unmasked with full white
			// text.
			if (mType == 0) {
				mMaskImgView.setVisibility(View.VISIBLE);
				changeTextAlpha(true);
			} else {
				mMaskImgView.setVisibility(View.INVISIBLE);
				changeTextAlpha(false);
			}

			// Only the whole tile reacts to taps in this state.
			mDownloadArea.setClickable(false);

			setOnClickListener(null);
			setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onOriginalClicked();
				}
			});

		}
	}

	/**
	 * Waiting state: small name, size, download icon; a tap on the tile and a tap on the download
	 * area go to different handlers.
	 */
	@Override
	protected void changeToWaitDownload() {
		mState = 0;
		AppInfo info = (AppInfo) getTag();
		if (info != null) {
			setPackgeSize(info.appSize);
			setAppName(info.appName);
			mBigAppnameTextView.setVisibility(View.INVISIBLE);
			mSmallAppnameTextView.setVisibility(View.VISIBLE);
			mAppdetailTextView.setVisibility(View.VISIBLE);
			Resources resources = AppResources.getResources();
			Drawable drawable = resources
					.getDrawable(R.drawable.rym_app_item_icon_download);
			mDownloadIcon.setImageDrawable(drawable);
			mDownloadIcon.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mMaskImgView.setVisibility(View.INVISIBLE);
			changeTextAlpha(false);
			setOnClickListener(null);

			setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onWaitDownloadSelfClicked(UninstallSmallItem.this);
				}
			});

			mDownloadArea.setClickable(true);

			mDownloadArea.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtils.log("zhangsan", "onWaitDownloadClicked");
					onWaitDownloadClicked(UninstallSmallItem.this);
				}
			});
		}
	}

	/**
	 * The tile's click handler is cleared and the download area made unclickable, so taps are
	 * ignored while the progress bar is shown.
	 */
	@Override
	protected void changeToDownloading() {
		mState = 1;
		setOnClickListener(null);
		mDownloadArea.setClickable(false);
		AppInfo info = (AppInfo) getTag();
		if (info != null) {
			setPackgeSize(info.appSize);
			setAppName(info.appName);
			mBigAppnameTextView.setVisibility(View.INVISIBLE);
			mSmallAppnameTextView.setVisibility(View.VISIBLE);
			mAppdetailTextView.setVisibility(View.VISIBLE);
			mDownloadIcon.setVisibility(View.GONE);
			changeTextAlpha(false);
			mProgressBar.setVisibility(View.VISIBLE);
			mMaskImgView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Uses the same open icon as the downloaded state, but a tap on the tile goes to
	 * onInstalledClicked.
	 */
	@Override
	protected void changeToInstalled() {
		mState = 4;
		AppInfo info = (AppInfo) getTag();
		if (info != null) {
			setPackgeSize(info.appSize);
			setAppName(info.appName);
			mBigAppnameTextView.setVisibility(View.INVISIBLE);
			mSmallAppnameTextView.setVisibility(View.VISIBLE);
			mAppdetailTextView.setVisibility(View.INVISIBLE);
			Resources resources = AppResources.getResources();
			Drawable drawable = resources
					.getDrawable(R.drawable.rym_app_item_icon_open);
			mDownloadIcon.setImageDrawable(drawable);
			mDownloadIcon.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mMaskImgView.setVisibility(View.INVISIBLE);
			changeTextAlpha(false);

			setOnClickListener(null);

			mDownloadArea.setClickable(false); // 安装后 整体可点击打开应用

			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onInstalledClicked(v);
				}
			});
		}
	}

	/**
	 * Looks like the installed state, but a tap goes to onDownloadedClicked, and mState is 2.
	 */
	@Override
	public void changeToDownloaded() {
		mState = 2;
		AppInfo info = (AppInfo) getTag();
		if (info != null) {
			setPackgeSize(info.appSize);
			setAppName(info.appName);
			mDownloadArea.setClickable(false);
			mBigAppnameTextView.setVisibility(View.INVISIBLE);
			mSmallAppnameTextView.setVisibility(View.VISIBLE);
			mAppdetailTextView.setVisibility(View.INVISIBLE);
			Resources resources = AppResources.getResources();
			Drawable drawable = resources
					.getDrawable(R.drawable.rym_app_item_icon_open);
			mDownloadIcon.setImageDrawable(drawable);
			mDownloadIcon.setVisibility(View.VISIBLE);
			mMaskImgView.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.GONE);
			changeTextAlpha(false);
			setOnClickListener(null);
			setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onDownloadedClicked(v);
				}
			});

		}
	}

	/**
	 * The remote image goes into the background view, not the mask.
	 */
	@Override
	protected void loadImage(String url) {
		ImageLoaderUtils.getInstance().displayImage(url, mBackImgView);
	}

	@Override
	protected void changeTextAlpha(boolean isHilight) {
		// Highlight lowers alpha to 0x99, 153 of 255 or about 60 percent; otherwise all three
		// texts are opaque white.
		int textColor = 0xFFFFFFFF;
		if (isHilight) {
			textColor = 0x99FFFFFF;
		}
		mBigAppnameTextView.setTextColor(textColor);
		mSmallAppnameTextView.setTextColor(textColor);
		mAppdetailTextView.setTextColor(textColor);
	}

}
