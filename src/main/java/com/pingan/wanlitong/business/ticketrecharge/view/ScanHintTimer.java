/*
 * Posts a scan hint every 30 seconds, the first one 30 seconds after creation, from a Timer thread
 * to the handler, which shows the toast on the thread that created the timer.
 */
package com.pingan.wanlitong.business.ticketrecharge.view;

import android.app.Activity;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 每30秒提示一次扫描提示
 */
public class ScanHintTimer {
    /**
     * 计时器
     */
    private Timer timer;
    /**
     *Acitivty
     */
    Activity activity;


    /**
     * The timer is already running when this returns; handler is set by then because field
     * initializers run before the constructor body.
     */
    public ScanHintTimer(Activity activity) {
        this.activity = activity;
        timer = new Timer();
        timer.schedule(new ScanHintTimerTask(), 30 * 1000, 30 * 1000);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public void start() {
        // Skips while a timer is running, so hints are never doubled; a cancelled Timer cannot be
        // reused, so a new one is created.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new ScanHintTimerTask(), 30 * 1000, 30 * 1000);
        }
    }

    class ScanHintTimerTask extends TimerTask {
        @Override
        public void run() {
            handler.obtainMessage(1).sendToTarget();
        }
    }

    public Handler handler = new ScanHintHandler(this);
}
