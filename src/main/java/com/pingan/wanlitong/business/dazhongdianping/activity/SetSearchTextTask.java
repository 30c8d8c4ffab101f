/*
 * Sets the voice search activity's contentView to the given text when run. Wrapping the update as
 * a Runnable lets it be posted instead of called directly.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

class SetSearchTextTask implements Runnable {

    final DianpingVoiceSearchActivity activity;
    final String text;

    SetSearchTextTask(final DianpingVoiceSearchActivity activity, final String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.contentView.setText(text);
    }
}
