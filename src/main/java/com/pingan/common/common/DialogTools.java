/*
 * Shows and hides loading indicators and button dialogs for one activity. Loading goes one of two
 * ways: showLoading drives the AbsBaseActivity overlay, while showLoadingDialog creates a
 * LoadingDialog; dismissLoading posts a DismissLoadingRunnable to the main thread that hides both.
 * Button dialogs are built one at a time: each show method dismisses the loading dialog and any
 * previous dialog, then stores the new ButtonDialog in confirmDialog, which the package-level
 * click listeners read to dismiss it before forwarding the click. The many public methods at the
 * end are aliases that forward unchanged to one of these forms.
 */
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
    /**
     * Package-private so DismissLoadingRunnable can dismiss it; it stays null until
     * showLoadingDialog runs with a network connection.
     */
    LoadingDialog loadingDialog;
    /**
     * Holds the only live button dialog; the wrapping click listeners read this field when
     * clicked, so it must point at the dialog that is showing.
     */
    ButtonDialog confirmDialog;
    /**
     * Bound to the main looper, so dismissLoading may be called from any thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    Activity activity;

    public DialogTools(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(boolean cancelable) {
        // For an activity that is not an AbsBaseActivity this does nothing.
        if (activity instanceof AbsBaseActivity) {
            ((AbsBaseActivity) activity).showLoadingPopupWindow(cancelable);
        }
    }

    public void showLoading() {
        showLoading(true);
    }

    /**
     * Does nothing unless StringUtils.isNetworkConnected returns true; otherwise the previous
     * dialog is dismissed and replaced, so only one loading dialog is kept.
     */
    public void showLoadingDialog(boolean cancelable) {
        if (StringUtils.isNetworkConnected(activity)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog(activity, R.layout.loading_view, R.style.dialog);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        }
    }

    public void showLoadingDialog() {
        // Unlike showLoading(), the no-argument form here is not cancelable.
        showLoadingDialog(false);
    }

    public void showConfirmDialog(String content, Activity fromAtivity, boolean FinishFromActivity) {
        // Passes an empty okText to the four-argument form.
        showConfirmDialog(content, fromAtivity, "", FinishFromActivity);
    }

    public void showConfirmDialog(
            String content,
            Activity fromAtivity,
            String okText,
            boolean FinishFromActivity) {
        // FinishActivityClickListener finishes fromAtivity only when FinishFromActivity is true;
        // it is wrapped in DismissThenForwardClickListener, so the dialog is dismissed first.
        showConfirmDialogWithListener(content, fromAtivity, okText, new FinishActivityClickListener(this, FinishFromActivity, fromAtivity));
    }

    public void showConfirmDialogWithIntent(String content, Activity fromActivity, String okText, Intent intent) {
        // The click dismisses the dialog and then, for a non-null intent, starts it and finishes
        // fromActivity; with a null intent it only dismisses.
        showConfirmDialogWithListener(content, fromActivity, okText, new StartActivityFinishClickListener(this, intent, fromActivity));
    }

    public void showConfirmDialogWithListener(String content, Activity fromActivity, String okText, View.OnClickListener listener) {
        // Only the loading dialog is dismissed here; the AbsBaseActivity overlay is left as it is.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            // Cleared before the finishing check, so when fromActivity is finishing nothing is
            // shown and confirmDialog stays null.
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
            // A null listener gives a button that only dismisses the dialog.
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
        // The left button starts goIntent, adding the jump-home extra when isGoIntentJumpToHome is
        // true; the right button starts altIntent. Both then finish fromAtivity, and a null intent
        // makes its button do nothing, while the ConfirmPositive and ConfirmNegative wrappers
        // still dismiss the dialog first.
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
            // Both buttons dismiss the dialog before calling their listener, and a null listener
            // only dismisses.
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
            // The first two buttons dismiss before forwarding; the right button uses
            // ForwardClickListener, which does not dismiss, so the dialog stays showing unless
            // rightListener closes it.
            confirmDialog.setThreeClickListeners(new ConfirmFirstClickListener(this, leftListener),
                    new ConfirmSecondClickListener(this, centerListener),
                    new ForwardClickListener(this, rightListener));
            confirmDialog.show();
        }

    }

    public void dismissLoading() {
        // On a missing or finishing activity nothing is hidden, neither the overlay nor the
        // loading dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Posted rather than run inline, so even a main-thread caller sees the loading hidden only
        // after its current message finishes.
        mainHandler.post(new DismissLoadingRunnable(this));
    }

    /*
     * The screens call these dialogs under other names; each name below is one of the forms above.
     */
    public void showModelessLoadingDialog() {
        showLoading();
    }
    public void showProgress() {
        showLoading();
    }
    public void showProgressDialog() {
        showLoading();
    }
    public void showProgress(boolean cancelable) {
        showLoading(cancelable);
    }
    /**
     * Every cancel, dismiss and hide alias below shares dismissLoading's skip for a finishing
     * activity and its deferred run.
     */
    public void cancelLoading() {
        dismissLoading();
    }
    public void dismiss() {
        dismissLoading();
    }
    public void dismissDialog() {
        dismissLoading();
    }
    public void dismissLoadingDialog() {
        dismissLoading();
    }
    public void dismissLoadingdialog() {
        dismissLoading();
    }
    public void dismissProgress() {
        dismissLoading();
    }
    public void dismissProgressDialog() {
        dismissLoading();
    }
    public void hideLoading() {
        dismissLoading();
    }
    /**
     * The aliases that take a boolean and no okText reach the one-button dialog with an empty
     * button text.
     */
    public void showAlert(String content, Activity fromActivity, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, finishFromActivity);
    }
    public void showAlertDialog(String content, Activity fromActivity, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, finishFromActivity);
    }
    public void showDialog(String content, Activity fromActivity, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, finishFromActivity);
    }
    public void showErrorDialog(String content, Activity fromActivity, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, finishFromActivity);
    }
    public void showMessage(String content, Activity fromActivity, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, finishFromActivity);
    }
    public void showMessageDialog(String content, Activity fromActivity, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, finishFromActivity);
    }
    public void showOneButtonAlertDialog(String content, Activity fromActivity, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, finishFromActivity);
    }
    public void showOneButtonDialog(String content, Activity fromActivity, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, finishFromActivity);
    }
    public void showTipDialog(String content, Activity fromActivity, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, finishFromActivity);
    }
    /**
     * These aliases pass okText through to the one-button dialog that finishes fromActivity on
     * click when finishFromActivity is true.
     */
    public void showAlert(String content, Activity fromActivity, String okText, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, okText, finishFromActivity);
    }
    public void showAlertDialog(String content, Activity fromActivity, String okText, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, okText, finishFromActivity);
    }
    public void showAlertDialogWithButton(String content, Activity fromActivity, String okText, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, okText, finishFromActivity);
    }
    public void showAlertWithButton(String content, Activity fromActivity, String okText, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, okText, finishFromActivity);
    }
    public void showButtonDialog(String content, Activity fromActivity, String okText, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, okText, finishFromActivity);
    }
    public void showDialog(String content, Activity fromActivity, String okText, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, okText, finishFromActivity);
    }
    public void showMessage(String content, Activity fromActivity, String okText, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, okText, finishFromActivity);
    }
    public void showMessageDialog(String content, Activity fromActivity, String okText, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, okText, finishFromActivity);
    }
    public void showMessageDialogWithButton(String content, Activity fromActivity, String okText, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, okText, finishFromActivity);
    }
    public void showMessageWithButton(String content, Activity fromActivity, String okText, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, okText, finishFromActivity);
    }
    public void showOneButtonAlertDialog(String content, Activity fromActivity, String okText, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, okText, finishFromActivity);
    }
    public void showOneButtonDialog(String content, Activity fromActivity, String okText, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, okText, finishFromActivity);
    }
    public void showSingleButtonDialog(String content, Activity fromActivity, String okText, boolean finishFromActivity) {
        showConfirmDialog(content, fromActivity, okText, finishFromActivity);
    }
    /**
     * The showAlert overloads taking an Intent and an OnClickListener in the last position are
     * both matched by a bare null, so the Java compiler rejects that call; a cast picks one.
     */
    public void showAlert(String content, Activity fromActivity, String okText, Intent intent) {
        showConfirmDialogWithIntent(content, fromActivity, okText, intent);
    }
    public void showIntentDialog(String content, Activity fromActivity, String okText, Intent intent) {
        showConfirmDialogWithIntent(content, fromActivity, okText, intent);
    }
    public void showMessageDialogWithIntent(String content, Activity fromActivity, String okText, Intent intent) {
        showConfirmDialogWithIntent(content, fromActivity, okText, intent);
    }
    public void showOneButtonAlertDialog(String content, Activity fromActivity, String okText, Intent intent) {
        showConfirmDialogWithIntent(content, fromActivity, okText, intent);
    }
    /**
     * These aliases go to showConfirmDialogWithListener, so a null listener only dismisses.
     */
    public void showActionDialog(String content, Activity fromActivity, String okText, View.OnClickListener listener) {
        showConfirmDialogWithListener(content, fromActivity, okText, listener);
    }
    public void showAlert(String content, Activity fromActivity, String okText, View.OnClickListener listener) {
        showConfirmDialogWithListener(content, fromActivity, okText, listener);
    }
    public void showDialog(String content, Activity fromActivity, String okText, View.OnClickListener listener) {
        showConfirmDialogWithListener(content, fromActivity, okText, listener);
    }
    public void showMessageWithListener(String content, Activity fromActivity, String okText, View.OnClickListener listener) {
        showConfirmDialogWithListener(content, fromActivity, okText, listener);
    }
    public void showOneButtonAlertDialog(String content, Activity fromActivity, String okText, View.OnClickListener listener) {
        showConfirmDialogWithListener(content, fromActivity, okText, listener);
    }
    /**
     * These aliases all reach showTwoButtonDialogWithListeners; the left listener runs for
     * oneText, the right for twoText.
     */
    public void showChoiceDialog(String content, Activity fromActivity, String oneText, String twoText,
            View.OnClickListener leftListener, View.OnClickListener rightListener) {
        showTwoButtonDialogWithListeners(content, fromActivity, oneText, twoText, leftListener, rightListener);
    }
    public void showConfirm(String content, Activity fromActivity, String oneText, String twoText,
            View.OnClickListener leftListener, View.OnClickListener rightListener) {
        showTwoButtonDialogWithListeners(content, fromActivity, oneText, twoText, leftListener, rightListener);
    }
    public void showTwoButtonAlertDialog(String content, Activity fromActivity, String oneText, String twoText,
            View.OnClickListener leftListener, View.OnClickListener rightListener) {
        showTwoButtonDialogWithListeners(content, fromActivity, oneText, twoText, leftListener, rightListener);
    }
    /**
     * The overloads of showConfirmDialog are told apart by arity: three or four arguments give the
     * one-button dialog, six give two buttons.
     */
    public void showConfirmDialog(String content, Activity fromActivity, String oneText, String twoText,
            View.OnClickListener leftListener, View.OnClickListener rightListener) {
        showTwoButtonDialogWithListeners(content, fromActivity, oneText, twoText, leftListener, rightListener);
    }

    /**
     * This overload and the Intent form of showTwoButtonDialog are both matched when the last two
     * arguments are bare nulls, and the Java compiler rejects that call; casting one of them
     * resolves it.
     */
    public void showTwoButtonDialog(String content, Activity fromActivity, String oneText, String twoText,
            View.OnClickListener leftListener, View.OnClickListener rightListener) {
        showTwoButtonDialogWithListeners(content, fromActivity, oneText, twoText, leftListener, rightListener);
    }

    public void showThreeButtonAlertDialog(String content, Activity fromActivity, String oneText, String twoText,
            String threeText, View.OnClickListener leftListener, View.OnClickListener centerListener,
            View.OnClickListener rightListener) {
        // Same argument order as showThreeButtonDialog, including the non-dismissing right button.
        showThreeButtonDialog(content, fromActivity, oneText, twoText, threeText, leftListener, centerListener, rightListener);
    }
}
