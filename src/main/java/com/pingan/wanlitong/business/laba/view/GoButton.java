/*
 * A click disables the button before notifying the listener, so a second tap cannot start another
 * round. setEnabled shows laba_go1 when disabled and posts GoButtonResetTask when enabled.
 */
package com.pingan.wanlitong.business.laba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pingan.wanlitong.R;

/**
 * 拉霸的 GO 按钮：按下后暂不可用，由页面在一轮结束或出错时重新启用
 */
public class GoButton extends ImageView implements View.OnClickListener {

    public interface GoButtonListener {
        void onGoClick();
    }

    private GoButtonListener listener;

    public GoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnGoClickListener(GoButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            // Posted rather than run inline, so the reset happens after the current event on the
            // UI thread.
            post(new GoButtonResetTask(this));
        } else {
            setBackgroundResource(R.drawable.laba_go1);
        }
    }

    @Override
    public void onClick(View v) {
        setEnabled(false);
        if (listener != null) {
            listener.onGoClick();
        }
    }
}
