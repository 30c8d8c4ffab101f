/*
 * Base view for one app tile that decides which face the tile shows, while subclasses draw each
 * face through the abstract changeTo methods. Clicks and bus events from the download and install
 * side move the tile between faces. Events are matched to the tile by the frontDisplayIndex of the
 * AppInfo held as the view tag. Many face changes are wrapped in a two-turn Y-axis flip, with
 * stored runnables fired when each turn ends. A per-package boolean preference remembers whether a
 * local package existed, so a later event can detect a change and animate it.
 */
package com.pingan.anydoor.nativeui.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.module.app.ADAppManager;
import com.pingan.anydoor.module.app.AppDownloader;
import com.pingan.anydoor.module.app.AppEventQueue;
import com.pingan.anydoor.module.app.PendingRemovalQueue;
import com.pingan.anydoor.module.app.model.AppInfo;

import java.util.HashMap;
import java.util.Locale;

/**
 * 容器的View
 */
public abstract class AppItemView extends RelativeLayout {

	//==================================== constants ========================================================//
	private final static String TAG = "UninstallItem";

	/**
	 * Suffix added to androidPkg to form the preference key, e.g. package "p" gives key
	 * "p_localExists".
	 */
	public final static String LOCAL_EXISTS = "_localExists";

	/**
	 * item 三种类型状态
	 */
	public final static int TYPE_NO_DOWNLOAD_NO_INSTALL = 0;
	/**
	 * mType takes one of these three values; changeRotatedState maps each to a face.
	 */
	public final static int TYPE_HAS_DOWNLOAD_NO_INSTALL = 1;
	public final static int TYPE_INSTALLED = 2;
	
	/**
	 * 点击状态
	 */
	public final static int STATE_WAIT_DOWNLOAD = 0;
	/**
	 * mState is read here to gate transitions, but this class writes it only in the off-screen
	 * branch of onDownloadSuccess.
	 */
	public final static int STATE_DOWNLOADING = 1;
	public final static int STATE_DOWNLOADED = 2;
	public final static int STATE_ORIGINAL = 3;
	public final static int STATE_INSTALLED = 4;
	
	//==================================== fields ========================================================//
	protected RoundProgressBar mProgressBar;
	protected ImageView mBackImgView;
	protected ImageView mIcon;
	protected TextView mAppnameTextView;
	protected TextView mAppdetailTextView;
	/**
	 * Copy of the last bound AppInfo, used by setItemData to skip rebinding when equal data
	 * arrives again.
	 */
	protected AppInfo mCurrentAppInfo;
	protected ImageView mMaskImgView;
	public int mType;
	public int mState = STATE_ORIGINAL;
	/**
	 * Stays 0 with the two constructors that take an AttributeSet, and also when AppResources has
	 * no Resources.
	 */
	public int mItemWidth = 0;

	/**
	 * 表示是否可运行
	 */
	public boolean mCanRun = true;

	/**
	 * Both tasks persist across animations until replaced, so a caller that wants no task for one
	 * phase must set it to null.
	 */
	Runnable mRotateHalfTask;
	Runnable mRotateEndTask;

	//==================================== methods ========================================================//
	public AppItemView(Context context) {
		super(context);

		// A screen width of 720 or more picks rym_middle_size, otherwise the three_col dimension
		// is used.
		if (AppResources.getResources() != null) {
			if (720 <= AnydoorTools.getScreenWidth(getContext())) {
				mItemWidth = (int) AppResources.getResources().getDimension(R.dimen.rym_middle_size);
			} else {
				mItemWidth = (int) AppResources.getResources().getDimension(R.dimen.rym_middle_size_three_col);
			}
		}
	}

	public AppItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration lasts only while the view is attached; onDetachedFromWindow unregisters it.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		// mProgressBar must already be set by the subclass, because it is dereferenced without a
		// null check.
		mProgressBar.setOnClickListener(null);
		mProgressBar.clearAnimation();
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(BusEvent cmd) {
		
		// When mCanRun is false, every bus event is ignored.
		if(!mCanRun)
			return;
		
		switch (cmd.getType()) {
		// Event 45 carries the AppInfo being downloaded plus an int progress; a tile not yet in
		// the downloading state is switched to it before the bar is updated.
		case 45:

			AppInfo downloadinfo = (AppInfo) cmd.getParam();
			int progress = cmd.getIntParam();
			AppInfo itemTag = getAppinfoByTag();
			if ((itemTag != null) && (downloadinfo != null)) {
				if (itemTag.frontDisplayIndex.equals(downloadinfo.frontDisplayIndex)) {
					if (this.mState != STATE_DOWNLOADING) {
						changeToDownloading();
					}
					updateProgress(progress);
				}
			}
			break;
			
		case 46:

			AppInfo successInfo = (AppInfo) cmd.getParam();
			AppInfo itemTag2 = getAppinfoByTag();
			if ((itemTag2 != null) && (successInfo != null)) {
				if (itemTag2.frontDisplayIndex.equals(successInfo.frontDisplayIndex)) {
					// The flag is set on the tag object itself, so later isLocalExists calls on
					// this tile see the package as present.
					itemTag2.localExists = true;
					setTag(itemTag2);
					onDownloadSuccess();
				}
			}
			break;
			
		// Event 47 plays the reverse flip, and that flip returns the tile to its original face.
		case 47:

			AppInfo appInfo = (AppInfo) cmd.getParam();
			AppInfo itemTag3 = getAppinfoByTag();
			if ((itemTag3 != null) && (appInfo != null)) {
				if (itemTag3.frontDisplayIndex.equals(appInfo.frontDisplayIndex)) {
					onDownloadFailed();
				}
			}
			break;
			
		case 56:

			// Event 56 carries a String that is compared with frontDisplayIndex, not with
			// androidPkg.
			String packge = (String) cmd.getParam();
			
			AppInfo infoTag2 = getAppinfoByTag();
			if ((infoTag2 != null)
					&& !TextUtils.isEmpty(packge)
					&& packge.equals(infoTag2.frontDisplayIndex)) {
				// 从待删除队列中移除
				PendingRemovalQueue.getInstance().remove(packge);
				
				// Only a tile waiting to download hides its bar and, 350 ms later, returns to the
				// original face; in other states only the queue entry is removed.
				if (mState == STATE_WAIT_DOWNLOAD && mProgressBar != null) {
					mProgressBar.setVisibility(View.INVISIBLE);
					postDelayed(new Runnable() {
						public void run() {
							changeToOriginal();
						}
					}, 350);
				}
			}
			break;
			
		case 57:
			// Event 57 does work only when the param is false; a true value does nothing.
			boolean visible = (Boolean) cmd.getParam();
			if (!visible) {
				// Default false means a package with no stored value is treated as not present
				// before.
				boolean oldValue = PreferencesUtils.getBooleanWithDefault(getContext(), getAppinfoByTag().androidPkg
						+ LOCAL_EXISTS, false);
				// isLocalExists refreshes the tag through ADAppManager, so newValue reflects the
				// current install and download status.
				boolean newValue = isLocalExists();
				// 判断状态是否有变化
				if ((newValue ^ oldValue) && isInScreen()) {
					// On a change, the tile first shows the face that matches the old value, then
					// flips to the face for the current state 250 ms later.
					if (oldValue) {
						changeToDownloaded();
					} else {
						changeToUnDownload();
					}
					// Clears any end task left from an earlier flip so that only the half task
					// runs.
					setRotateEndTask(null);
					setRotateHalfTask(new Runnable() {

						@Override
						public void run() {
							AppInfo tag = getAppinfoByTag();
							if ("Y".equals(tag.isInstalled)) {
								changeToInstalled();
							} else {
								if (tag.localExists) {
									changeToDownloaded();
								} else {
									mType = TYPE_NO_DOWNLOAD_NO_INSTALL;
									changeToOriginal();
								}
							}
						}
					});
					this.postDelayed(new Runnable() {
						public void run() {
							startRotateAnimate();
						}
					}, 250);

					// The new value is saved right away, before the flip runs, so a repeat event
					// sees no change.
					PreferencesUtils.saveBoolean(getContext(), getAppinfoByTag().androidPkg + LOCAL_EXISTS,
							isLocalExists());
					// Leaves the switch so the no-change refresh below is skipped.
					break;
				}
				// 判断当前是否为上次进入时状态，如果是，刷一下图片
				if (!oldValue ^ isLocalExists()) {

					// Reached when the stored value equals the current one, since (!old) ^ now is
					// true exactly then; the face is redrawn without a flip, and a running
					// download is left alone.
					AppInfo tag = getAppinfoByTag();
					if ("Y".equals(tag.isInstalled)) {
						changeToInstalled();
					} else {
						if (tag.localExists) {
							changeToDownloaded();
						} else {
							if (mState != STATE_DOWNLOADING) {
								mType = TYPE_NO_DOWNLOAD_NO_INSTALL;
								changeToOriginal();
							}
						}
					}
				}
			}
			break;

		case 58:
			// Event 58 stores the current value, which becomes the baseline that event 57 compares
			// against.
			PreferencesUtils.saveBoolean(getContext(), getAppinfoByTag().androidPkg + LOCAL_EXISTS,
					isLocalExists());
			break;
		}
	}

	/**
	 * 判断item是否在屏幕内
	 */
	public boolean isInScreen() {
		boolean result = false;

		if (this.isShown()) {
			int location[] = new int[2];
			this.getLocationInWindow(location);

			// Only the left edge is tested: x = -15 counts as on screen, x = -30 does not.
			if (location[0] >= -20) {
				result = true;
			}
		}
		return result;
	}

	protected void onOriginalClicked() {
		if(!mCanRun)
			return;

		HFLogger.i("wuming", "onOriginalClicked");
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
			// The tile switches to waiting at once, but the queue is updated only after 350 ms;
			// the tag is read when the delayed task runs.
			postDelayed(new Runnable() {
				public void run() {
					// Clearing before enqueueing leaves this tile as the only pending entry.
					PendingRemovalQueue.getInstance().clear();
					PendingRemovalQueue.getInstance().enqueue(getAppinfoByTag().frontDisplayIndex);
				}
			}, 350);
		}
		changeToWaitDownload();
	}

	protected void onWaitDownloadClicked(AppInfo appinfo) {
		HFLogger.i("wuming", "onWaitDownloadClicked");
		if(!mCanRun)
			return;
		
		if ((AppResources.getResources() != null) && (appinfo != null)) {
			// The download starts only while AppEventQueue is disabled; while it is enabled, the
			// click does nothing.
			if (!AppEventQueue.getInstance().isEnabled()) {
				String androidUrl = appinfo.androidUrl;
				// The URL must be non-empty and contain "http" anywhere in it; otherwise the user
				// gets a toast and the tile goes back to original.
				if (TextUtils.isEmpty(androidUrl) || !androidUrl.contains("http")) {
					Toast.makeText(
							getContext(),
							AppResources.getResources().getString(R.string.rym_unInvilid_url),
							Toast.LENGTH_SHORT).show();
					changeToOriginal();
					// 将该元素移走
					PendingRemovalQueue.getInstance().remove(appinfo.frontDisplayIndex);
				} else {
					AppDownloader.getInstance().startDownload(appinfo);
					changeToDownloading();
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("TgtAppid", appinfo.appId);
					map.put("Loc", appinfo.displayIndex);
					AnydoorTools.recordEvent(getContext(),
							AppResources.getResources().getString(R.string.rym_TalkingData_App_download_Center),
							AppResources.getResources().getString(R.string.rym_TalkingData_Not_click_download), map);
				}

			}

		}
	}

	protected void onDownloadedClicked(AppInfo appinfo) {
		
		if(!mCanRun)
			return;
		
		if (appinfo != null) {

			// Three outcomes: launch an installed package, install a valid archive, or reset the
			// tile when neither exists.
			if (ADAppManager.getInstance().isPackageInstalled(appinfo.androidPkg)) {
				AppDownloader.getInstance().launchApp(appinfo.androidPkg);
			} else {
				// 判断安装包是否存在
				if (AppDownloader.getInstance().isArchiveValid(
						AppDownloader.getInstance().getApkPath(appinfo.androidPkg))) {
					// 安装
					AppDownloader.getInstance().installApk(appinfo.androidPkg);
				} else {
					// With no package and no archive, the tile is reset and the false flag is
					// persisted for the next event 57 comparison.
					mType = TYPE_NO_DOWNLOAD_NO_INSTALL;
					changeToOriginal();
					getAppinfoByTag().localExists = false;
					PreferencesUtils.saveBoolean(getContext(), getAppinfoByTag().androidPkg + LOCAL_EXISTS,
							isLocalExists());
					Toast.makeText(getContext(),
							AppResources.getResources().getString(R.string.rym_packge_is_not_found),
							Toast.LENGTH_LONG).show();
				}
			}

			// The event is recorded for all three outcomes above.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("TgtAppid", appinfo.appId);
			map.put("Loc", appinfo.displayIndex);
			AnydoorTools.recordEvent(getContext(),
					AppResources.getResources().getString(R.string.rym_TalkingData_App_download_Center),
					AppResources.getResources().getString(R.string.rym_TalkingData_Have_to_download_Click), map);
		}
	}

	protected void onInstalledClicked(AppInfo appinfo) {
		if(!mCanRun)
			return;
		
		if ((AppResources.getResources() != null) && (appinfo != null)) {

			if (ADAppManager.getInstance().isPackageInstalled(appinfo.androidPkg)) {
				AppDownloader.getInstance().launchApp(appinfo.androidPkg);
			} else {

				Toast.makeText(getContext(),
						AppResources.getResources().getString(R.string.rym_packge_is_not_uninstall),
						Toast.LENGTH_LONG).show();
				// The archive check decides whether the tile falls back to
				// downloaded-but-not-installed or to nothing downloaded.
				if (AppDownloader.getInstance()
						.isArchiveValid(
								AppDownloader.getInstance().getApkPath(appinfo.androidPkg))) {
					mType = TYPE_HAS_DOWNLOAD_NO_INSTALL;
					appinfo.isInstalled = "N";
					appinfo.localExists = true;
				} else {
					mType = TYPE_NO_DOWNLOAD_NO_INSTALL;
					appinfo.isInstalled = "N";
					appinfo.localExists = false;
				}
				// The key and the value both come from the tag, not from the appinfo argument.
				PreferencesUtils.saveBoolean(getContext(), getAppinfoByTag().androidPkg + LOCAL_EXISTS,
						isLocalExists());
				changeToOriginal();
			}

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("TgtAppid", appinfo.appId);
			map.put("Loc", appinfo.displayIndex);
			AnydoorTools.recordEvent(getContext(),
					AppResources.getResources().getString(R.string.rym_TalkingData_App_download_Center),
					AppResources.getResources().getString(R.string.rym_TalkingData_Have_to_installed_Click), map);
		}
	}
	
	/**
	 * 设置应用 item 图片
	 */
	public void setAppIcon(AppInfo appinfo) {
		if(!mCanRun)
			return;
		
		if ((AppResources.getResources() != null) && !TextUtils.isEmpty(appinfo.picSrc)) {
			// Any URL starting with http, ignoring case, is fetched remotely; anything else is
			// looked up as a bundled drawable.
			if (appinfo.picSrc.toLowerCase(Locale.CHINA).startsWith("http")) {
				PAAnydoor.getInstance().getImageFetcher().loadImage(appinfo.picSrc, mIcon);
			} else {
				// 动态load drawable
				int drawIdValue = AppResources.getInnerRIdValue("com.pingan.anydoor.R.drawable.rym_icon_"
						+ appinfo.appId.toLowerCase(Locale.CHINA));
				Drawable drawable = null;
				// -1 means no drawable with that built name exists, e.g. appId "ABC" looks up a
				// name ending in "rym_icon_abc"; the icon is then left unchanged.
				if (drawIdValue != -1) {
					drawable = AppResources.getResources().getDrawable(drawIdValue);
				}
				if (drawable != null) {
					mIcon.setBackgroundDrawable(drawable);
				}
			}
		}
	}
	
	/**
	 * 设置 item 名称
	 */
	public void setAppName(String appName) {
	}
	
	/**
	 * 设置 item 描述
	 */
	public void setAppDescribetion(String appDescribe) {
	}
	

	public void onDownloadSuccess() {

		HFLogger.i("wuming", "onDownloadSuccess()");
		// Forces the bar to full before hiding it.
		updateProgress(100);
		mProgressBar.setVisibility(View.INVISIBLE, false);
		// On screen, the flip sets the downloaded face, saves true and starts the install; off
		// screen, the install starts at once and no preference is written.
		if (isInScreen()) {
			setRotateHalfTask(new Runnable() {

				@Override
				public void run() {
					changeToDownloaded();
				}
			});
			setRotateEndTask(new Runnable() {

				@Override
				public void run() {
					PreferencesUtils.saveBoolean(getContext(),
							getAppinfoByTag().androidPkg + LOCAL_EXISTS, true);
					AppDownloader.getInstance().installApk(getAppinfoByTag().androidPkg);
				}
			});

			startRotateAnimate();
		} else {
			mState = AppItemView.STATE_DOWNLOADED;
			AppDownloader.getInstance().installApk(getAppinfoByTag().androidPkg);
		}

	}

	public void onReverseRotateHalf() {
		//从待删除队列中移除
		PendingRemovalQueue.getInstance().remove(getAppinfoByTag().frontDisplayIndex);
		changeToOriginal();
	}

	private void onDownloadFailed() {
		HFLogger.i("wuming", "onDownloadFailed()");
		startRotateReverse(false);
	}

	public AppInfo getAppinfoByTag() {
		// A fresh empty AppInfo is returned when there is no tag; it is not stored, so writes to
		// it are lost.
		AppInfo result = (AppInfo) getTag();
		if(result == null){
			result = new AppInfo();
		}
		return result;
	}

	/**
	 * 开始执行旋转动画，半程和结束时执行已设置的任务
	 */
	public void startRotateAnimate() {

		// Without resources nothing happens: no event, no flip and no task.
		if (AppResources.getResources() == null) {
			return;
		}
		
		// The event is recorded only when a real tag exists, unlike getAppinfoByTag, which would
		// supply an empty one.
		AppInfo info = (AppInfo) getTag();
		if (info != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("TgtAppid", info.appId);
			map.put("Loc", info.displayIndex);
			AnydoorTools.recordEvent(
					getContext(),
					AppResources.getResources().getString(R.string.rym_TalkingData_App_download_Center),
					AppResources.getResources().getString(R.string.rym_TalkingData_App_download_rotate_click), map);
		}

		AnimatorSet animatorSet = new AnimatorSet();

		// Animation
		final ObjectAnimator animFadeOut = ObjectAnimator.ofFloat(this, "rotationY",
				new float[]{0.0f, 90.0f});

		// Each turn lasts 300 ms, so a full flip takes 600 ms.
		animFadeOut.setDuration(300L);
		animFadeOut.setInterpolator(new LinearInterpolator());
		animFadeOut.addListener(new MyAnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				if (null != mRotateHalfTask) {
					mRotateHalfTask.run();
				}
			}

		});

		final ObjectAnimator animFadein = ObjectAnimator.ofFloat(this, "rotationY",
				new float[]{-90.0f, 0.0f});
		animFadein.setDuration(300L);
		animFadein.setInterpolator(new LinearInterpolator());
		animFadein.addListener(new MyAnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				if (null != mRotateEndTask) {
					mRotateEndTask.run();
				}
			}

		});

		// The -90 to 0 turn plays first and the 0 to 90 turn second, so mRotateEndTask runs when
		// the first turn ends and mRotateHalfTask when the second ends.
		animatorSet.play(animFadein).before(animFadeOut);
		animatorSet.start();
	}

	/**
	 * 设置到中间半程需要执行的事件
	 */

	public void setRotateHalfTask(Runnable halfTask) {
		mRotateHalfTask = halfTask;
	}

	/**
	 * 设置最终需要执行的事件
	 */

	public void setRotateEndTask(Runnable endTask) {
		mRotateEndTask = endTask;
	}

	/**
	 * 开始执行旋转动画反方向
	 */
	public void startRotateReverse(boolean quick) {
		// With quick false, as onDownloadFailed passes, the flip always runs; with quick true, it
		// runs only in the waiting state.
		if (this.getState() == STATE_WAIT_DOWNLOAD || !quick) {
			// Animation
			AnimatorSet animatorSet = new AnimatorSet();

			final ObjectAnimator animFadeOut = ObjectAnimator
					.ofFloat(this, "rotationY", new float[]{0.0f, -90.0f});
			animFadeOut.setDuration(500L);
			animFadeOut.setInterpolator(new LinearInterpolator());
			animFadeOut.addListener(new MyAnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					AppInfo info = getAppinfoByTag();
					// 将该元素移出下载队列
					AppEventQueue.getInstance().remove(info.frontDisplayIndex);
					AppEventQueue.getInstance().setEnabled(true);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					onReverseRotateHalf();
				}
			});

			final ObjectAnimator animFadein = ObjectAnimator.ofFloat(this, "rotationY",
					new float[]{90.0f, 0.0f});
			animFadein.setDuration(500L);
			animFadein.setInterpolator(new LinearInterpolator());
			animFadein.addListener(new MyAnimatorListenerAdapter(){
				@Override
				public void onAnimationEnd(Animator animation) {
					AppEventQueue.getInstance().setEnabled(false);
				}
			});
			
			// The 90 to 0 turn plays first and the 0 to -90 turn second, each 500 ms; the second
			// turn's end resets the tile through onReverseRotateHalf.
			animatorSet.play(animFadein).before(animFadeOut);
			animatorSet.start();
		}
	}

	/**
	 * 修改进度
	 */
	public void updateProgress(int progress) {
		if(!mCanRun)
			return;
		
		// Values outside 0 to 100, e.g. -1 or 101, are ignored and the bar keeps its last value.
		if (progress >= 0 && progress <= 100) {
			mProgressBar.setProgress(progress);
		}
	}

	/**
	 * 获取当前item展示的内容
	 */
	public String getProcessDetail(boolean isOnecolumn) {
		String displayedContent = "";
		try {
			// The detail TextView's text size is used to measure the description.
			float apptNameSize = mAppdetailTextView.getTextSize();
			Paint paint = new Paint();
			paint.setTextSize(apptNameSize);
			String content = getAppinfoByTag().description;
			float textWidth = paint.measureText(content);
			// Zero width means there is nothing to show, so an empty string is returned.
			if (textWidth <= 0) {
				return displayedContent;
			} else {
				float toLeft = AppResources.getResources().getDimension(R.dimen.rym_appname_to_left);
				float factor = 0.0f;
				if (isOnecolumn) {
					factor = LEN_FACTOR_OF_BIG;
				} else {
					factor = LEN_FACTOR_OF_SMALL;
				}
				// The usable width is the item width minus a margin on each side, scaled by a
				// factor of 2.32 for one column or 1.32 otherwise.
				float normalWidth = (mItemWidth - 2 * toLeft) * factor;
				if (textWidth <= normalWidth) {
					return content;
				}
				// Assumes each character is about as wide as the text size, then corrects by one.
				// Example: mItemWidth 300, toLeft 20, small factor: (300 - 40) * 1.32 = 343.2;
				// text size 30 gives 11. If 11 characters are too wide, 10 are kept. If 12 fit, 12
				// are kept; otherwise 11 are kept. The count is capped at the length and "..."
				// is appended.
				int idealFontNum = (int) (normalWidth / apptNameSize);
				int targetFontNum = idealFontNum;
				int momoed = 0;
				int max = content.length();
				if (idealFontNum < max
						&& paint.measureText(content.substring(0, idealFontNum)) > normalWidth) {
					// An estimate of 0 that is already too wide stays at 0, which leaves only
					// "...".
					targetFontNum = (idealFontNum - 1) >= 0 ? idealFontNum - 1 : momoed;
				} else {
					if ((idealFontNum + 1) <= max
							&& paint.measureText(content.substring(0, idealFontNum + 1)) <= normalWidth) {
						targetFontNum = ((idealFontNum + 1) > max) ? max : idealFontNum + 1;
					}
				}
				displayedContent = content.substring(0, targetFontNum > max ? max : targetFontNum) + "...";

			}

		} catch (Exception e) {
			// On any exception, the full description is returned untruncated.
			HFLogger.e(TAG, e);
			return getAppinfoByTag().description;
		}

		return displayedContent;
	}

	public void setItemData(AppInfo appinfo, int type, boolean refreshState) {
		
		if (!mCanRun || appinfo == null) {
			return;
		}
		
		// Equal data skips rebinding; if cloning fails, mCurrentAppInfo keeps its old value, so
		// the next call rebinds again.
		if (!appinfo.equals(mCurrentAppInfo)) {
			try {
				mCurrentAppInfo = (AppInfo) appinfo.clone();
			} catch (CloneNotSupportedException e) {
				HFLogger.i(TAG, e.toString());
			}
			
			// The tag is the caller's own object, not the clone, so event handlers change the
			// caller's AppInfo.
			setTag(appinfo);
			setUnInstalledInitImage(appinfo);
			// set app name
			setAppName(appinfo.appName);
			// set app describe info
			setAppDescribetion(appinfo.description);
			// set app icon pic
			setAppIcon(appinfo);
		}
		
		// Without refreshState, only the content is bound and the face is left as it is.
		if (refreshState) {
			this.mType = type;
			// Type 0 shows the mask over the original face; other types hide the mask and show
			// their rotated face.
			if (this.mType == AppItemView.TYPE_NO_DOWNLOAD_NO_INSTALL) {
				mMaskImgView.setVisibility(View.VISIBLE);
				changeToOriginal();
			} else {
				mMaskImgView.setVisibility(View.INVISIBLE);
				changeRotatedState();
			}
		}
	}

	/**
	 * 设置位置状态的背景图片
	 */
	public void setUnInstalledInitImage(AppInfo appinfo) {
		
		if (null != appinfo) {

			setBackgroundColor(AnydoorTools.parseColor(appinfo.bgColor));
			// Only the first background image is loaded; an empty or null list leaves just the
			// background color.
			if (null != appinfo.bgImgs && appinfo.bgImgs.size() > 0) {
				loadImage(appinfo.bgImgs.get(0).imgUrl);
			}
		}
	}
	
	/**
	 * 加载图片
	 */
	protected void loadImage(String picUrl) {
		
		if(!mCanRun)
			return;
		
		PAAnydoor.getInstance().getImageFetcher().loadImage(picUrl, mBackImgView);
	}

	/**
	 * 判断本地是否存在对应的安装包
	 */
	public boolean isLocalExists() {
		AppInfo info = getAppinfoByTag();
		// This refresh may rewrite isInstalled and localExists on the tag before they are read.
		ADAppManager.getInstance().updateAppStatus(info);
		return "Y".equals(info.isInstalled) || info.localExists;
	}

	/**
	 * Empty callbacks, so the anonymous listeners here override only the phases they use.
	 */
	public static class MyAnimatorListenerAdapter implements
			Animator.AnimatorListener {
		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationStart(Animator animation) {
		}
	}

	/**
	 * 获得item的状态
	 */
	public int getState() {
		return mState;
	}
	
	/**
	 * 根据 state 切换样式
	 */
	public void changeRotatedState() {
		// An mType outside the three constants leaves the face unchanged.
		switch (mType) {
		case TYPE_NO_DOWNLOAD_NO_INSTALL:
			changeToWaitDownload();
			break;
		case TYPE_HAS_DOWNLOAD_NO_INSTALL:
			changeToDownloaded();
			break;
		case TYPE_INSTALLED:
			changeToInstalled();
			break;
		}
	}

	protected void changeTextAlpha(boolean isOnFocusMode) {
		
		if(!mCanRun)
			return;
		
		int newColor = Color.WHITE;
		if(isOnFocusMode) {
			// White with alpha 0x99, about 60% opacity.
			newColor = 0x99ffffff;
		}
		mAppnameTextView.setTextColor(newColor);
		mAppdetailTextView.setTextColor(newColor);
	}

	abstract protected void changeToOriginal();

	abstract protected void changeToWaitDownload();

	abstract protected void changeToDownloading();

	abstract protected void changeToDownloaded();

	abstract protected void changeToInstalled();

	abstract protected void changeToUnDownload();
	
	/**
	 * Multipliers on the usable tile width in getProcessDetail; one-column layouts get the larger
	 * value.
	 */
	public final static float LEN_FACTOR_OF_SMALL = 1.32F;
	public final static float LEN_FACTOR_OF_BIG = 2.32F; 
}
