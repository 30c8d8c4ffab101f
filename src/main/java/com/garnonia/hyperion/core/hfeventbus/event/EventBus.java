package com.garnonia.hyperion.core.hfeventbus.event;

/**
 * The engine's name for the event bus: the app's one greenrobot bus, so that events posted by
 * either side reach the subscribers of both.
 */
public final class EventBus {
	private EventBus() {
	}

	public static de.greenrobot.event.EventBus getDefault() {
		return de.greenrobot.event.EventBus.getDefault();
	}
}
