/*
 * Wraps a ProgressDialog as a loading indicator for one Activity. The three show variants build
 * the same dialog: transparent and undimmed, 55% of screen width, with a layout looked up by name
 * through PAResource, the message text, and a close button that is shown or hidden. They differ in
 * how they treat a dialog that is already showing and in whether they post to the UI thread.
 * mProgress, mTextContent and mBtnClose always refer to the latest dialog built. Listeners stored
 * beforehand are attached to each new dialog, and dismiss posts the dismissal to the UI thread.
 */
package com.jallelia.sdk.common.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jallelia.sdk.common.utils.PAResource;
import com.jallelia.sdk.common.utils.PAUtils;

public class PALoading {
	Activity mContext;
    ProgressDialog mProgress;
    TextView mTextContent;
    View.OnClickListener mOnClickListener;
    DialogInterface.OnDismissListener mOnDismissListener;
    View mBtnClose;

    public PALoading(Activity context) {
        mContext = context;
    }

    public boolean isShowing() {
        return mProgress != null && mProgress.isShowing();
    }

    /**
     * When a dialog is already showing, earlyFinish true leaves it untouched and ignores this
     * message; false replaces it with a new one.
     */
    public void show(final CharSequence message, final Boolean showCancel, final boolean earlyFinish) {
        PAUtils.e("showMessage:" + message + ", " + showCancel);
        Runnable action = new Runnable() {
            public void run() {
                // Nothing is shown for an Activity that is finishing, since its window is going
                // away.
                if (mContext.isFinishing()) {
                    return;
                }
                if (mProgress != null && isShowing()) {
                        // This runs on the UI thread, so dismiss's runOnUiThread executes at once
                        // and the old dialog closes before mProgress is reassigned.
                        if (earlyFinish)return;
                        else dismiss();
                }

                mProgress = new ProgressDialog(mContext);
                mProgress.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mProgress.setCancelable(true);
                // Window features must be requested before show() adds content, which is why this
                // comes first.
                mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mProgress.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                mProgress.setCanceledOnTouchOutside(false);

                // setContentView after show() replaces the ProgressDialog's own content with the
                // custom layout; the findViewById calls below depend on it.
                mProgress.show();

                mProgress.setContentView(PAResource.getIdByName(mContext,
                        "layout", "paf_loading"));

                mBtnClose = mProgress.findViewById(PAResource.getIdByName(
                        mContext, "id", "paf_btn_close"));
                // The close button dismisses first and then forwards the click to the listener
                // stored through setOnClickListener.
                mBtnClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (mOnClickListener != null) {
                            mOnClickListener.onClick(v);
                        }
                    }
                });
                if (mOnDismissListener != null) {
                    mProgress.setOnDismissListener(mOnDismissListener);
                }
                // 55% of screen width; for example, a 1080 px wide screen gives 594 px.
                int width = (int) (mProgress.getContext().getResources()
                        .getDisplayMetrics().widthPixels * 0.55);
                WindowManager.LayoutParams params = mProgress.getWindow()
                        .getAttributes();
                params.width = width;
                mProgress.getWindow().setAttributes(params);

                mTextContent = (TextView) mProgress.findViewById(PAResource
                        .getIdByName(mContext, "id", "papay_loadingText"));
                mTextContent.setText(message);

                View container = mProgress.findViewById(PAResource
                        .getIdByName(mContext, "id", "paf_loading_container"));
                // showCancel is unboxed here, so passing null throws a NullPointerException.
                if (showCancel) {
                    container.setBackgroundResource(PAResource.getIdByName(
                            mContext, "drawable", "paf_bg_dialog"));
                    mBtnClose.setVisibility(View.VISIBLE);
                } else {
                    // Without a close button the container is fixed at 54 dp; for example, at
                    // density 3.0 it becomes 162 px.
                    container.getLayoutParams().height = (int) (54f * mProgress
                            .getContext().getResources().getDisplayMetrics().density);
                    container
                            .setBackgroundResource(PAResource
                                    .getIdByName(mContext, "drawable",
                                            "paf_bg_dialog_without_close"));
                    mBtnClose.setVisibility(View.GONE);
                }


            }
        };

        // runOnUiThread runs the action at once on the UI thread and posts it from any other
        // thread.
        mContext.runOnUiThread(action);
    }

    /**
     * When a dialog is already showing, a non-null message only updates its text. A null message
     * dismisses it and builds a new one, which then shows empty text.
     */
    public void show(final CharSequence message, final Boolean showCancel) {
        PAUtils.e("showMessage:" + message + ", " + showCancel);
        Runnable action = new Runnable() {
            public void run() {
                if (mContext.isFinishing()) {
                    return;
                }
                if (mProgress != null && isShowing()) {
                    if (message != null) {
                        mTextContent.setText(message);
                        return;
                    }
                    dismiss();
                }

                mProgress = new ProgressDialog(mContext);
                mProgress.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mProgress.setCancelable(true);
                mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mProgress.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                mProgress.setCanceledOnTouchOutside(false);

                mProgress.show();

                mProgress.setContentView(PAResource.getIdByName(mContext,
                        "layout", "paf_loading"));

                mBtnClose = mProgress.findViewById(PAResource.getIdByName(
                        mContext, "id", "paf_btn_close"));
                mBtnClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (mOnClickListener != null) {
                            mOnClickListener.onClick(v);
                        }
                    }
                });
                if (mOnDismissListener != null) {
                    mProgress.setOnDismissListener(mOnDismissListener);
                }
                int width = (int) (mProgress.getContext().getResources()
                        .getDisplayMetrics().widthPixels * 0.55);
                WindowManager.LayoutParams params = mProgress.getWindow()
                        .getAttributes();
                params.width = width;
                mProgress.getWindow().setAttributes(params);

                mTextContent = (TextView) mProgress.findViewById(PAResource
                        .getIdByName(mContext, "id", "papay_loadingText"));
                mTextContent.setText(message);

                View container = mProgress.findViewById(PAResource
                        .getIdByName(mContext, "id", "paf_loading_container"));
                if (showCancel) {
                    container.setBackgroundResource(PAResource.getIdByName(
                            mContext, "drawable", "paf_bg_dialog"));
                    mBtnClose.setVisibility(View.VISIBLE);
                } else {
                    container.getLayoutParams().height = (int) (54f * mProgress
                            .getContext().getResources().getDisplayMetrics().density);
                    container
                            .setBackgroundResource(PAResource
                                    .getIdByName(mContext, "drawable",
                                            "paf_bg_dialog_without_close"));
                    mBtnClose.setVisibility(View.GONE);
                }

            }
        };

        mContext.runOnUiThread(action);
    }

    /**
     * Runs directly on the calling thread, so it must be called on the UI thread. If a dialog is
     * showing, only its text changes; otherwise it dismisses and builds a new one straight away.
     */
    public void showImmediately(final CharSequence message, final Boolean showCancel) {

        if ((mProgress != null && mProgress.isShowing())) {

            if (mProgress != null && mProgress.isShowing()) {
                mTextContent.setText(message);
            }
            return;
        }
        else dismiss();

        mProgress = new ProgressDialog(mContext);
        mProgress.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mProgress.setCancelable(true);
        mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgress.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        mProgress.setCanceledOnTouchOutside(false);

        mProgress.show();

        mProgress.setContentView(PAResource.getIdByName(mContext,
                "layout", "paf_loading"));

        mBtnClose = mProgress.findViewById(PAResource.getIdByName(
                mContext, "id", "paf_btn_close"));
        mBtnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
        if (mOnDismissListener != null) {
            mProgress.setOnDismissListener(mOnDismissListener);
        }
        int width = (int) (mProgress.getContext().getResources()
                .getDisplayMetrics().widthPixels * 0.55);
        WindowManager.LayoutParams params = mProgress.getWindow()
                .getAttributes();
        params.width = width;
        mProgress.getWindow().setAttributes(params);

        mTextContent = (TextView) mProgress.findViewById(PAResource
                .getIdByName(mContext, "id", "papay_loadingText"));
        mTextContent.setText(message);

        View container = mProgress.findViewById(PAResource
                .getIdByName(mContext, "id", "paf_loading_container"));
        if (showCancel) {
            container.setBackgroundResource(PAResource.getIdByName(
                    mContext, "drawable", "paf_bg_dialog"));
            mBtnClose.setVisibility(View.VISIBLE);
        } else {
            container.getLayoutParams().height = (int) (54f * mProgress
                    .getContext().getResources().getDisplayMetrics().density);
            container
                    .setBackgroundResource(PAResource
                            .getIdByName(mContext, "drawable",
                                    "paf_bg_dialog_without_close"));
            mBtnClose.setVisibility(View.GONE);
        }
    }

    /**
     * mBtnClose is cleared but mProgress is kept, so getDialog can still return the dismissed
     * dialog while isShowing reports false.
     */
    public void dismiss() {
        Runnable dismissLoadingView = new Runnable() {
            public void run() {
                if (isShowing()) {
                    mProgress.dismiss();
                    mBtnClose = null;
                }
            }
        };
        mContext.runOnUiThread(dismissLoadingView);
    }

    /**
     * Applied to the current dialog and stored so every dialog built later gets it too.
     */
    public void setOnDismissListener(
            DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        if (mProgress != null) {
            mProgress.setOnDismissListener(mOnDismissListener);
        }
    }

    public ProgressDialog getDialog() {
        return mProgress;
    }

    /**
     * Called by the close button after it dismisses the dialog; a null listener makes the button
     * only dismiss.
     */
    public void setOnClickListener(View.OnClickListener listener2) {
        // reset last one
        mOnClickListener = listener2;
    }
}
