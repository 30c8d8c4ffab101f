package com.pingan.common.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.tools.StringUtils;
import com.pingan.common.view.ButtonDialog;
import com.pingan.common.view.LoadingDialog;
import com.pingan.wanlitong.R;

/**
 * <对话框>
 */

public class DialogTools {
    LoadingDialog loadingDialog;
    ButtonDialog confirmDialog;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    Activity activity;

    public DialogTools(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(boolean cancelable) {
        if (activity instanceof AbsBaseActivity) {
            ((AbsBaseActivity) activity).showLoadingPopupWindow(cancelable);
        }
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoadingDialog(boolean cancelable) {
        if (StringUtils.isNetworkConnected(activity)) {
            loadingDialog = new LoadingDialog(activity, R.layout.loading_view, R.style.dialog);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        }
    }

    public void showLoadingDialog() {
        showLoadingDialog(false);
    }

    public void showConfirmDialog(String content, Activity fromAtivity, boolean FinishFromActivity) {
        showConfirmDialog(content, fromAtivity, "", FinishFromActivity);
    }

    public void showConfirmDialog(
            String content,
            Activity fromAtivity,
            String okText,
            boolean FinishFromActivity) {
        showConfirmDialogWithListener(content, fromAtivity, okText, new FinishActivityClickListener(this, FinishFromActivity, fromAtivity));
    }

    public void showConfirmDialogWithIntent(String content, Activity fromActivity, String okText, Intent intent) {
        showConfirmDialogWithListener(content, fromActivity, okText, new StartActivityFinishClickListener(this, intent, fromActivity));
    }

    public void showConfirmDialogWithListener(String content, Activity fromActivity, String okText, View.OnClickListener listener) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (!fromActivity.isFinishing()) {
            confirmDialog = new ButtonDialog(
                    fromActivity,
                    R.layout.layout_confirm_dialog,
                    R.style.dialog,
                    false);
            confirmDialog.setConfirmText(okText);
            confirmDialog.setMessage(content);
            confirmDialog.setConfirmClickListener(new DismissThenForwardClickListener(this, listener));
            confirmDialog.show();
        }
    }

    public void showTwoButtonDialog(
            String content,
            Activity fromAtivity,
            String oneText,
            String twoText,
            Intent goIntent,
            Intent altIntent) {
        showTwoButtonDialog(content, fromAtivity, oneText, twoText, goIntent, altIntent, false);
    }

    public void showTwoButtonDialog(
            String content,
            Activity fromAtivity,
            String oneText,
            String twoText,
            Intent goIntent,
            Intent altIntent,
            boolean isGoIntentJumpToHome) {
        showTwoButtonDialogWithListeners(content, fromAtivity, oneText, twoText, new StartActivityJumpHomeClickListener(this, goIntent, isGoIntentJumpToHome, fromAtivity), new StartActivityAltClickListener(this, altIntent, fromAtivity));
    }

    public void showTwoButtonDialogWithListeners(
            String content,
            Activity fromActivity,
            String oneText,
            String twoText,
            View.OnClickListener leftListener,
            View.OnClickListener rightListener) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (!fromActivity.isFinishing()) {
            confirmDialog = new ButtonDialog(
                    fromActivity,
                    R.layout.layout_confirm_dialog,
                    R.style.dialog,
                    true);
            confirmDialog.setLeftText(oneText);
            confirmDialog.setRightText(twoText);
            confirmDialog.setMessage(content);
            confirmDialog.setLeftClickListener(new ConfirmPositiveClickListener(this, leftListener));
            confirmDialog.setRightClickListener(new ConfirmNegativeClickListener(this, rightListener));
            confirmDialog.show();
        }
    }

    public void showThreeButtonDialog(String content,
                                      Activity fromAtivity,
                                      String oneText,
                                      String twoText,
                                      String threeText,
                                      View.OnClickListener leftListener,
                                      View.OnClickListener centerListener,
                                      View.OnClickListener rightListener) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (!fromAtivity.isFinishing()) {
            confirmDialog = new ButtonDialog(
                    fromAtivity,
                    R.layout.layout_confirm_dialog,
                    R.style.dialog,
                    false,
                    true);
            confirmDialog.setThreeTexts(oneText, twoText, threeText);
            confirmDialog.setMessage(content);
            confirmDialog.setThreeClickListeners(new ConfirmFirstClickListener(this, leftListener),
                    new ConfirmSecondClickListener(this, centerListener),
                    new ForwardClickListener(this, rightListener));
            confirmDialog.show();
        }

    }

    public void dismissLoading() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mainHandler.post(new DismissLoadingRunnable(this));
    }
}
