/*
 * Each timer tick decrements the activity's remainingSeconds and posts countdownMessageWhat to its
 * handler. At zero it clears running, cancels the timer and posts a what-0 message. The activity's
 * fields are state shared with the timer thread.
 */
package com.pingan.wanlitong.business.common.sendvalidatecode.activity;

import android.os.Message;

import com.pingan.common.tools.StringUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final SendValidateCodeActivity activity;

	CountdownTask(SendValidateCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// On the first tick, record the start time of the countdown
		if (activity.remainingSeconds == 60) {
			try {
				long currentTimeSeconds = StringUtils.currentTimeSeconds();
				// Formatting and then parsing with dateFormat drops any precision the format
				// lacks, so lastTime holds the start time at that granularity.
				activity.lastTime = activity.dateFormat.parse(activity.dateFormat.format(new Date(currentTimeSeconds * 1000L))).getTime();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}
		activity.remainingSeconds--;
		Message handlerMessage = new Message();
		handlerMessage.what = activity.countdownMessageWhat;
		activity.handler.sendMessage(handlerMessage);
		if (activity.remainingSeconds == 0) {
			activity.running = false;
			activity.timer.cancel();
			Message message = new Message();
			message.what = 0;
			activity.handler.sendMessage(message);
		}
	}

}
