/*
 * Each timer run posts empty message 201 to its ChinaNetLoginTask's handler, where the card time
 * is refreshed.
 */
package com.pingan.wifi;

import java.util.TimerTask;

final class HeartbeatTask extends TimerTask {
	final ChinaNetLoginTask task;

	HeartbeatTask(final ChinaNetLoginTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		this.task.handler.sendEmptyMessage(201);
	}
}
