/*
 * Large app item that inflates its own layout and switches between wait-download, downloading,
 * downloaded, original and installed looks. Every state method except changeToUnDownload records a
 * code in mState (0, 1, 2, 3, 4) before touching widgets. Most states also wire a click handler
 * that calls the matching on...Clicked hook with the AppInfo kept as the view's tag. Widget
 * updates run only while mCanRun holds, which init clears when inflation fails, so the state
 * methods then only record mState.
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

public class AppBigItemView extends AppItemView {
    private static final String TAG = "UninstallBigItem";

    public AppBigItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
    	// With no resources this returns before inflating, leaving the item empty and every widget
    	// field unassigned.
    	if(AppResources.getResources() == null){
    		return;
    	}
        View item = AppResources.inflate(PAAnydoor.getInstance().getActivity(), R.layout.rym_left_view_uninstalled_big_item, null);
        if (item == null) {
            mCanRun = false;
            return;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(item, params);

        mMaskImgView = (ImageView) item.findViewById(R.id.anydoor_bigitem_mask_imgview);
        mBackImgView = (ImageView) item.findViewById(R.id.anydoor_bigitem_back_imgview);
        mAppnameTextView = (TextView) item.findViewById(R.id.anydoor_bigitem_appname_tv);
        mAppdetailTextView = (TextView) item.findViewById(R.id.anydoor_bigitem_appdetailtv);
        RelativeLayout backImgLayout = (RelativeLayout) item.findViewById(R.id.anydoor_bigitem_download_ll);
        // Looked up on this view rather than on item; it resolves only because item was already
        // added at the step above, so this must stay after addView.
        mProgressBar = (RoundProgressBar) findViewById(R.id.bigitem_progressBar);
        mIcon = (ImageView) backImgLayout.findViewById(R.id.anydoor_bigitem_icon);
    }

    /**
     * The type is stored before init; only changeToOriginal reads it, to choose mask and text
     * alpha.
     */
    public AppBigItemView(Context context, int type) {
        super(context);
        mType = type;
        init();
    }

    /**
     * 更新txt文字描述
     */
    @Override
    public void setAppDescribetion(String text) {
        if (mCanRun) {
            mAppdetailTextView.setText(text);
            // The passed text is shown first, then replaced by whatever getProcessDetail(true)
            // returns, so the helper decides the final description.
            String textDetail = getProcessDetail(true);
            mAppdetailTextView.setText(textDetail);
        }
    }

    /**
     * 更新应用名称
     */
    @Override
    public void setAppName(String text) {
        if (mCanRun) {
            mAppnameTextView.setText(text);
        }
    }

    /**
     * 将UI切换为已下载
     */
    @Override
    public void changeToDownloaded() {
        // The state code is set even when mCanRun is false, so it follows the caller's requests
        // although nothing is drawn.
        mState = 2;
        if (mCanRun) {
            mMaskImgView.setVisibility(View.INVISIBLE);

            setAppName(getAppinfoByTag().appName);
            setAppDescribetion(getAppinfoByTag().description);
            mProgressBar.setVisibility(View.GONE, false);
            changeTextAlpha(false);
            // The previous state's handler is cleared before the downloaded handler is installed,
            // so only one click behaviour applies at a time.
            setOnClickListener(null);
            setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onDownloadedClicked(getAppinfoByTag());

                }
            });
        }
    }

    /**
     * 将UI刷为下载中
     */
    @Override
    protected void changeToDownloading() {
        mState = 1;
        if (mCanRun) {
            mProgressBar.setVisibility(View.VISIBLE, false);
            // Progress restarts at 0 and the bar's own handler is removed, so tapping the bar does
            // nothing while downloading.
            mProgressBar.setProgress(0);
            mProgressBar.setOnClickListener(null);
        }
    }

    /**
     * 将UI刷为已安装
     */
    @Override
    protected void changeToInstalled() {
        mState = 4;
        if (mCanRun) {
            mProgressBar.setVisibility(View.GONE, false);
            mMaskImgView.setVisibility(View.INVISIBLE);
            setAppName(getAppinfoByTag().appName);
            setAppDescribetion(getAppinfoByTag().description);
            changeTextAlpha(false);
            setOnClickListener(null);
            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onInstalledClicked(getAppinfoByTag());

                }
            });
        }
    }

    /**
     * 将UI切换为初始背景
     */
    @Override
    protected void changeToOriginal() {
        mState = 3;
        if (mCanRun) {
            // Without an AppInfo tag, only mState changes and the old widgets and handlers remain.
            AppInfo appInfo = (AppInfo) getTag();
            if (appInfo != null) {
                this.setAppName(appInfo.appName);
                this.setAppDescribetion(appInfo.description);
                mIcon.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.INVISIBLE, false);
                // Type 0 shows the mask and calls changeTextAlpha(true); any other type hides the
                // mask and calls changeTextAlpha(false).
                if (mType == 0) {
                    mMaskImgView.setVisibility(View.VISIBLE);
                    changeTextAlpha(true);
                } else {
                    mMaskImgView.setVisibility(View.INVISIBLE);
                    changeTextAlpha(false);
                }

                mProgressBar.setSizeText(appInfo.appSize);
                setOnClickListener(null);
                setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Taps that isFastDoubleClick flags within 700 ms, or that come while the
                        // bar animates, are ignored, so one gesture cannot fire onOriginalClicked
                        // twice.
                        if (!AnydoorDatabase.InitialConfigTable.isFastDoubleClick(700L)) {
                            if (!mProgressBar.isAnimate()) {
                                onOriginalClicked();
                            }
                        }

                    }
                });
            }
        }
    }

    /**
     * 将UI切换为未下载
     */
    @Override
    protected void changeToUnDownload() {
        // Unlike the other states, this leaves mState and all click handlers untouched.
        if (mCanRun) {
            mMaskImgView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE, false);
        }
    }

    @Override
    protected void changeToWaitDownload() {
        mState = 0;
        // The item's own handler is cleared even when mCanRun is false; in this state only the
        // progress bar reacts to taps.
        setOnClickListener(null);
        if (mCanRun) {
            mProgressBar.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!mProgressBar.isAnimate()) {
                        onWaitDownloadClicked(getAppinfoByTag());
                    }
                }
            });
        }
    }
}
