/*
 * Passes a volume reading to the activity's waveView when run, reaching the activity through the
 * listener. Readings of 22 or below are dropped and leave the wave unchanged.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

class VolumeUpdateTask implements Runnable {

    final VoiceRecognizerListener listener;
    final int                     volume;

    VolumeUpdateTask(final VoiceRecognizerListener listener, final int volume) {
        this.listener = listener;
        this.volume = volume;
    }

    @Override
    public void run() {
        if (volume > 22) {
            listener.activity.waveView.setChangeValue(volume);
        }
    }
}
