/*
 * Session phases. Failures, timeouts and lost connections send it back to Idle.
 */
package com.pingan.wifi;

/** SessionManager所处的阶段 */
public enum ControllerState {
	Idle, SearchWifi, Connecting, Connected
}
