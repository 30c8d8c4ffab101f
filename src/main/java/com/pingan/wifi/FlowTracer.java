/*
 * Singleton that writes connection-flow trace lines to the debug log under the Flow tag.
 */
package com.pingan.wifi;

/** 连接流程的追踪日志 */
public final class FlowTracer {
	private static final FlowTracer instance = new FlowTracer();

	public static FlowTracer getInstance() {
		return instance;
	}

	public void trace(String msg) {
		WifiLogger.logDebugTagged("Flow", msg);
	}
}
