/*
 * Works like AddScoreButton: the click listener posts a ReduceScoreCallbackTask to the button's
 * queue, so the callback runs after click handling returns, not inside it.
 */
package com.pingan.wanlitong.business.laba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 减注按钮（每次 -50）
 */
public class ReduceScoreButton extends ImageView {

    public interface ReduceScoreButtonListener {
        void onReduceScore();
    }

    /**
     * Null until setOnReduceTriggerListener is called. A click before that still posts the task.
     */
    ReduceScoreButtonListener listener;

    public ReduceScoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ReduceScoreListener(this));
    }

    public void setOnReduceTriggerListener(ReduceScoreButtonListener listener) {
        this.listener = listener;
    }

    /**
     * A static nested class, so it reaches the button only through its own field.
     */
    static class ReduceScoreListener implements View.OnClickListener {
        final ReduceScoreButton button;

        ReduceScoreListener(ReduceScoreButton button) {
            this.button = button;
        }

        @Override
        public void onClick(View v) {
            button.post(new ReduceScoreCallbackTask(this));
        }
    }
}
