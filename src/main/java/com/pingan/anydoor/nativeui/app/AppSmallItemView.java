/*
 * Small app tile that inflates its own layout and switches among display states through the
 * changeTo methods. Each state method records a code in mState (0 wait download, 1 downloading, 2
 * downloaded, 3 original, 4 installed), toggles the mask image and progress bar, and installs a
 * click handler that forwards to the matching on...Clicked callback. If inflating the layout
 * returns null, mCanRun is set false, and each state method then returns before touching child
 * views.
 */
package com.pingan.anydoor.nativeui.app;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.db.AnydoorDatabase;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.module.app.model.AppInfo;

public class AppSmallItemView extends AppItemView {

	public AppSmallItemView(Context context, int type) {
		super(context);
		// Set before init; changeToOriginal reads it to decide whether the mask and dimmed text
		// are shown.
		mType  = type;
		init();
	}

	public AppSmallItemView(Context context) {
		super(context);
		init();
	}

	/**
	 * 初始化子views
	 */
	private void init() {
		// Without resources nothing is inflated, and mCanRun keeps its existing value.
		if (AppResources.getResources() == null)
			return;
		// Inflates with the PAAnydoor activity rather than the context passed to the constructor.
		View view = AppResources.inflate(PAAnydoor.getInstance().getActivity(), R.layout.rym_left_view_uninstalled_small_item, null);
		if (view == null) {
			mCanRun = false;
			return;
		}
		this.addView(view, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mMaskImgView = (ImageView) view.findViewById(R.id.anydoor_smallitem_mask_imgview);
		mBackImgView = (ImageView) view.findViewById(R.id.anydoor_bigitem_back_imgview);
		mAppnameTextView = (TextView) view.findViewById(R.id.anydoor_smallitem_appbigname_tv);

		RelativeLayout reosurceDownloadLL = (RelativeLayout) view.findViewById(R.id.anydoor_smallitem_download_ll);
		mIcon = (ImageView) reosurceDownloadLL.findViewById(R.id.anydoor_smallitem_icon);
		// Looked up through this view's whole tree rather than only the inflated child.
		mProgressBar = (RoundProgressBar) findViewById(R.id.smallitem_progressBar);
		mAppdetailTextView = (TextView) view.findViewById(R.id.anydoor_smallitem_appdetailtv);

	}
	@Override
	public void changeToDownloaded() {
		// mState is recorded even when mCanRun is false, unlike in changeToDownloading and
		// changeToOriginal.
		mState = 2;
		if (!mCanRun) {
			return;
		}
		mMaskImgView.setVisibility(View.INVISIBLE);
		setAppName(getAppinfoByTag().appName);
		setAppDescribetion(getAppinfoByTag().description);
		mProgressBar.setVisibility(View.GONE, false);
		changeTextAlpha(false);
		setOnClickListener(null);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onDownloadedClicked(getAppinfoByTag());
			}
		});
	}
	@Override
	protected void changeToDownloading() {
		if (!mCanRun) {
			return;
		}
		mState = 1;
		mProgressBar.setVisibility(View.VISIBLE, false);
		// Removes the progress bar's click handler, so taps on it do nothing during download.
		mProgressBar.setOnClickListener(null);
	}
	@Override
	protected void changeToInstalled() {
		mState = 4;
		if (!mCanRun) {
			return;
		}
		final AppInfo data = (AppInfo) getTag();
		// An untagged tile keeps its current text and listeners.
		if (data == null) {
			return;
		}
		setAppDescribetion(data.description);
		setAppName(data.appName);
		mProgressBar.setVisibility(View.GONE, false);
		mMaskImgView.setVisibility(View.INVISIBLE);
		changeTextAlpha(false);
		setOnClickListener(null);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					onInstalledClicked(getAppinfoByTag());
			}
		});
	}
	@Override
	protected void changeToOriginal() {
		if (!mCanRun) {
			return;
		}
		mState = 3;
		this.setAppNameMarginTop((int)AppResources.getResources().getDimension(R.dimen.rym_appname_to_top));
		AppInfo data = getAppinfoByTag();

		setAppName(data.appName);
		setAppDescribetion(data.description);
		mAppnameTextView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE, false);
		// Type 0 shows the mask and dims the text; any other type shows the tile plainly.
		if (mType == 0) {
			mMaskImgView.setVisibility(View.VISIBLE);
			changeTextAlpha(true); 
		} else {
			mMaskImgView.setVisibility(View.INVISIBLE);
			changeTextAlpha(false);
		}
		mProgressBar.setSizeText(data.appSize);
		setOnClickListener(null);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps within 700 ms of a previous one, or taps made while the progress bar
				// animates, are dropped.
				if (!AnydoorDatabase.InitialConfigTable.isFastDoubleClick(700L) && !mProgressBar.isAnimate()) {
					onOriginalClicked();
				}
			}
		});
	}
	/**
	 * 恢复到未下载状态但可以触发下载状态
	 */
	@Override
	protected void changeToUnDownload() {
		if (!mCanRun) {
			return;
		}
		// Leaves mState and every click listener unchanged.
		mMaskImgView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE, false);
	}
	@Override
	protected void changeToWaitDownload() {
		mState = 0;
		// The tile itself stops reacting to taps; only the progress bar responds, and only while
		// it is not animating.
		setOnClickListener(null);			
		if (!mCanRun) {
			return;
		}
		mProgressBar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {					
				if (!mProgressBar.isAnimate()) {
					onWaitDownloadClicked(getAppinfoByTag());
				}
			}
		});
	}
	@Override
	public void setAppDescribetion(String str) {
		if (!mCanRun) {
			return;
		}
		// The passed string is not shown: the description is set first and then replaced by
		// getProcessDetail(false).
		String title = getAppinfoByTag().description;
		mAppdetailTextView.setText(title);
		str = getProcessDetail(false);
		mAppdetailTextView.setText(str);
	}
	@Override
	public void setAppName(String str) {
		if (!mCanRun) {
			return;
		}
		mAppnameTextView.setText(str);
	}
	public void setAppNameMarginTop(int top) {
		if (!mCanRun) {
			return;
		}
		// Edits the existing RelativeLayout params in place; setLayoutParams then requests a new
		// layout.
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) mAppnameTextView.getLayoutParams(); 
		layout.topMargin = top;
		mAppnameTextView.setLayoutParams(layout);
	}
}
