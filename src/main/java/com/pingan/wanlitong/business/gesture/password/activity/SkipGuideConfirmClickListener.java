package com.pingan.wanlitong.business.gesture.password.activity;

import android.view.View;

class SkipGuideConfirmClickListener implements View.OnClickListener {

    final SkipGuideClickListener listener;

    SkipGuideConfirmClickListener(SkipGuideClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // This is the same goToTargetPage-then-finish sequence used after a successful set in the
        // guide.
        listener.activity.goToTargetPage();
        listener.activity.finish();
    }
}
