/*
 * Gives each thread its own FormatBuffer, created on that thread's first get.
 */
package com.pingan.wifi;

/** 每个线程一个FormatBuffer */
final class FormatBufferThreadLocal extends ThreadLocal<FormatBuffer> {
	@Override
	protected final FormatBuffer initialValue() {
		return new FormatBuffer();
	}
}
