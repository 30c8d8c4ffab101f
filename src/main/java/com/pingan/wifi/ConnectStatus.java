/*
 * Holds a SessionManager's controller state and connect mode, starting at Idle and None, and
 * prints them as "[state,mode]".
 */
package com.pingan.wifi;

final class ConnectStatus {
	final SessionManager controller;
	public ControllerState state;
	public ConnectMode reason;

	private ConnectStatus(final SessionManager sessionManager) {
		this.controller = sessionManager;
		this.state = ControllerState.Idle;
		this.reason = ConnectMode.None;
	}

	/**
	 * The byte argument is ignored; this only forwards to the private constructor.
	 */
	ConnectStatus(SessionManager sessionManager, byte b) {
		this(sessionManager);
	}
	
	@Override
	public final String toString() {
		return "[" + this.state + "," + this.reason + "]";
	}
}
