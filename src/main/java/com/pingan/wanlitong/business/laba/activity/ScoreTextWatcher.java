package com.pingan.wanlitong.business.laba.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ScoreTextWatcher implements TextWatcher {
    final LabaNewActivity activity;

    ScoreTextWatcher(LabaNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a value that differs from currentBet is passed to setBetAmount; an unchanged number
        // triggers no update. Text that is no int (an emptied field, or digits beyond the int range)
        // is skipped: the field's own watcher has already put its clamped value in its place.
        try {
            if (Integer.parseInt(s.toString()) != this.activity.currentBet) {
                this.activity.setBetAmount(Integer.parseInt(s.toString()));
            }
        } catch (NumberFormatException e) {
        }
    }
}
