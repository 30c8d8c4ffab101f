/*
 * Shows a native dialog described by a PADialogInfo and routes its buttons to JavaScript and to a
 * UnionCashier.CashierListener. showDialog fills in the title, the text and up to three buttons.
 * Each button is bound to a listener that runs that button's script and may close the companion
 * WebDialog. The dismiss and cancel listeners report success or cancel according to the function
 * string. The webDialog field is not assigned in this class; it decides where scripts run when the
 * activity is not a LightCordovaActivity, and which close paths report a cancel.
 */
package com.fenbenor.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenbenor.core.UnionCashier;
import com.fenbenor.core.util.ResourceUtil;
import com.valvabex.cordova.LightCordovaActivity;
import com.jallelia.sdk.common.model.PADialogInfo;

public class CashierDialog extends Dialog {
    private Context context;

    private TextView titleView;
    private TextView contentView;
    private Button positiveButton;
    private Button negativeButton;
    private View backButton;

    PADialogInfo dialogInfo;
    WebDialog webDialog;
    UnionCashier.CashierListener callback;

    /**
     * Kind of dialog, taken from dialogInfo; the listeners compare it with alert, success, fail
     * and dialog. Only showDialog assigns it, so handleCancel requires showDialog to have run.
     */
    String function;

    /**
     * The context must be an Activity, because initViews receives it cast to one.
     */
    public CashierDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews((Activity) context);
    }

    /**
     * Views are found by resource name through ResourceUtil, so the layout must define these ids.
     * The window spans the full screen width in pixels, with wrapped height and a 0.7 dim.
     */
    private void initViews(Activity activity) {
        setContentView(ResourceUtil.getResourceId(context, "layout", "paf_dialog"));
        titleView = (TextView) findViewById(ResourceUtil.getResourceId(context, "id", "paf_text_title"));
        contentView = (TextView) findViewById(ResourceUtil.getResourceId(context, "id", "paf_text_content"));
        positiveButton = (Button) findViewById(ResourceUtil.getResourceId(context, "id", "paf_btn_positive"));
        negativeButton = (Button) findViewById(ResourceUtil.getResourceId(context, "id", "paf_btn_negative"));
        backButton = findViewById(ResourceUtil.getResourceId(context, "id", "paf_btn_back"));
        // Sets the default back action: a negative listener with an empty script, so a click only
        // dismisses the dialog and runs handleCancel. showDialog replaces it when showBack is set.
        View.OnClickListener backListener = createNegativeListener("", activity);
        backButton.setOnClickListener(backListener);
        setOnCancelListener(new CancelListener(this));
        setCanceledOnTouchOutside(false);

        //设置背景并设置窗口大小
        Window dialogWindow = this.getWindow();
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = dialogWindow.getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams layout = dialogWindow.getAttributes();
        layout.width = metrics.widthPixels;
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layout.dimAmount = 0.7f;
        layout.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layout);
    }

    /**
     * Sets a new dismiss listener on each call, so it captures this call's info and activity. An
     * empty negative or positive label hides that button.
     */
    public void showDialog(PADialogInfo dialogInfo, UnionCashier.CashierListener callback, Activity activity) {
        this.callback = callback;
        this.function = dialogInfo.function;
        this.dialogInfo = dialogInfo;

        //设置关闭监听器
        setOnDismissListener(new DismissListener(this, dialogInfo, activity));

        titleView.setText(dialogInfo.title);
        contentView.setText(dialogInfo.content);

        if (TextUtils.isEmpty(dialogInfo.negativeString)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(dialogInfo.negativeString);

            View.OnClickListener listener = createNegativeListener(dialogInfo.negativeJs, activity);
            View findView = findViewById(ResourceUtil.getResourceId(activity, "id", "paf_btn_negative"));
            findView.setOnClickListener(listener);
        }

        if (TextUtils.isEmpty(dialogInfo.positiveString)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(dialogInfo.positiveString);

            View.OnClickListener listener = createPositiveListener(dialogInfo.positiveJs, activity);
            View findView = findViewById(ResourceUtil.getResourceId(activity, "id", "paf_btn_positive"));
            findView.setOnClickListener(listener);
        }
        //如果显示返回按钮设置点击显示
        backButton.setVisibility(dialogInfo.showBack ? View.VISIBLE : View.GONE);
        if (dialogInfo.showBack) {
            backButton.setOnClickListener(createNegativeListener(dialogInfo.showBackJs, activity));
        }

        // show() is skipped for a finishing activity, but a LightCordovaActivity is still told
        // through dialogShow.
        if (!activity.isFinishing()) {
            show();
        }

        if (activity instanceof LightCordovaActivity) {
            LightCordovaActivity cordovaActivity = (LightCordovaActivity) activity;
            cordovaActivity.dialogShow();
        }
    }

    private View.OnClickListener createPositiveListener(String positiveJs, Activity activity) {
        return new PositiveClickListener(this, positiveJs, activity);
    }

    private View.OnClickListener createNegativeListener(String negativeJs, Activity activity) {
        return new NegativeClickListener(this, negativeJs, activity);
    }

    /**
     * Handle OnCancel in SDK Dialog
     */
    final void handleCancel() {
        // Closes the web dialog for alert, success and fail, and also reports onCancel with the
        // dialog content for alert and fail. Nothing is reported when webDialog is null or for any
        // other function.
        if (function.equals("alert") || function.equals("success") || function.equals("fail")) {
            if (webDialog != null) {
                webDialog.dismiss();
                if (function.equals("alert") || function.equals("fail")) {
                    callback.onCancel(dialogInfo.content);
                }
            }
        }
    }

    /**
     * Runs a non-empty script in the Cordova activity when there is one; otherwise it passes the
     * script to loadUrl on the web dialog's WebView. With neither available, the script is
     * dropped.
     */
    final void executeJs(String js, Activity activity) {
        Log.d(this.getClass().getName(), "executeJs");
        Log.d(this.getClass().getName(), "js is right" + (!TextUtils.isEmpty(js)));
        Log.d(this.getClass().getName(), "isLightCordovaActivity" + (activity instanceof LightCordovaActivity));
        if (!TextUtils.isEmpty(js)) {
            if (activity instanceof LightCordovaActivity) {
                LightCordovaActivity cordovaActivity = (LightCordovaActivity) activity;
                cordovaActivity.execJSNow(js);
            } else {
                if (webDialog != null) {
                    webDialog.getWebView().loadUrl(js);
                }
            }
        }
    }
}
