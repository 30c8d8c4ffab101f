package com.valvabex.hybridframe.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Trace of what the frame did (start of an app, a failed cashier launch, ...): one node per step,
 * with its time, kept for the process.
 */
public final class Event {
	private static Event event;
	private final List<String> nodes = Collections.synchronizedList(new ArrayList<String>());

	private Event() {
	}

	public static synchronized Event getEvent(Context context) {
		if (event == null) {
			event = new Event();
		}
		return event;
	}

	public void addNode(String name, String detail) {
		nodes.add(System.currentTimeMillis() + " " + name + ": " + detail);
		LOG.d("Event", name + ": " + detail);
	}

	public List<String> getNodes() {
		return new ArrayList<String>(nodes);
	}
}
