/*
 * Rewinds the media player to its start when playback completes, so the next start plays the sound
 * from the beginning.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.media.MediaPlayer;

class PlaybackRewindListener implements MediaPlayer.OnCompletionListener {
    final QRScanActivity owner;

    PlaybackRewindListener(final QRScanActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
