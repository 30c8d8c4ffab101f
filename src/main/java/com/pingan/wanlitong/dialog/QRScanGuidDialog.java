/*
 * A dialog that any touch closes: each constructor turns on cancel-on-outside-touch, and touches
 * that reach the dialog window itself dismiss it.
 */
package com.pingan.wanlitong.dialog;

import android.content.Context;
import android.view.MotionEvent;

public class QRScanGuidDialog extends LabaBaseDialog<String> {

    /**
     * Returning true marks the touch as consumed after the dialog is dismissed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return true;
    }

    public QRScanGuidDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    public QRScanGuidDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setUIDataAndShow(String response) {
    }

}
