/*
 * Timer tick for VoiceWaveView: it advances the phase by one and requests a redraw from the timer
 * thread.
 */
package com.pingan.wanlitong.view;

import java.util.TimerTask;

class VoiceWaveTimerTask extends TimerTask
{

    final VoiceWaveView owner;

    VoiceWaveTimerTask(VoiceWaveView voicewaveview)
    {
        owner = voicewaveview;
    }

    public void run()
    {
    	owner.phase++;
        owner.postInvalidate();
    }
}
