/*
 * Runnable that calls the add-score callback of the button that owns the given press listener, and
 * does nothing if no callback is set.
 */
package com.pingan.wanlitong.business.laba.view;

class AddScoreRunnable implements Runnable {
    final AddScoreButton.PressListener listener;

    AddScoreRunnable(AddScoreButton.PressListener listener) {
        this.listener = listener;
    }

    public void run() {
        if (listener.owner.onAddScoreListener != null) {
            listener.owner.onAddScoreListener.onAddScoreClick();
        }
    }
}
