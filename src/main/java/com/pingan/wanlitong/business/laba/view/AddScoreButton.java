/*
 * A click reaches PressListener, which posts an AddScoreRunnable to the button's message queue
 * instead of calling back at once. The callback therefore runs after the current click handling
 * finishes.
 */
package com.pingan.wanlitong.business.laba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 加注按钮（每次 +50）
 */
public class AddScoreButton extends ImageView {

    public interface AddScoreListener {
        void onAddScoreClick();
    }

    /**
     * Null until setOnAddTriggerListener is called, so it can still be null when a click arrives.
     */
    AddScoreListener onAddScoreListener;

    public AddScoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new PressListener(this));
    }

    public void setOnAddTriggerListener(AddScoreListener listener) {
        onAddScoreListener = listener;
    }

    static class PressListener implements View.OnClickListener {
        final AddScoreButton owner;

        PressListener(AddScoreButton owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            owner.post(new AddScoreRunnable(this));
        }
    }
}
