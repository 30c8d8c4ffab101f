/*
 * Full-screen dialog that closes on any touch. Touches outside cancel it, and any touch not taken
 * by a child view reaches onTouchEvent, which dismisses it and consumes the event.
 */
package com.pingan.wanlitong.d;

import android.content.Context;
import android.view.MotionEvent;

public class TouchDismissDialog extends FullscreenDialog<String> {
    public TouchDismissDialog(Context context, int contentLayoutId) {
        super(context, contentLayoutId);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return true;
    }
}
