/*
 * Broadcast receiver that counts down the given latch on every broadcast it receives, letting a
 * waiting thread continue. It does not inspect the intent.
 */
package com.pingan.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;

/** 收到扫描结果时放开门栓 */
public final class ScanResultReceiver extends BroadcastReceiver {
	final Context owner;
	private final CountDownLatch latch;

	public ScanResultReceiver(Context owner, CountDownLatch latch) {
		this.owner = owner;
		this.latch = latch;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		latch.countDown();
	}
}
