/*
 * Posts each sent message to every registered handler whose observed ids contain its id, so
 * handleMessage runs on that handler's own looper.
 */
package com.garnonia.hyperion.core.hfmessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine's message post: a message sent with sendMessage reaches every registered handler that
 * observes its id.
 */
public final class HFMessage {
	/**
	 * Copy-on-write, so a send loop works on a snapshot while handlers register or unregister.
	 */
	private static final List<HFHandler> HANDLERS = new CopyOnWriteArrayList<HFHandler>();

	private HFMessage() {
	}

	public static void registerMessageHandler(HFHandler handler) {
		// A handler already present is skipped, so careAbout runs once.
		if (!HANDLERS.contains(handler)) {
			handler.careAbout();
			HANDLERS.add(handler);
		}
	}

	public static void unregisterMessageHandler(HFHandler handler) {
		HANDLERS.remove(handler);
	}

	public static void sendMessage(int what, Object obj) {
		sendMessage(what, 0, 0, obj);
	}

	public static void sendMessage(int what, int arg1, int arg2, Object obj) {
		for (HFHandler handler : HANDLERS) {
			if (handler.observed.contains(what)) {
				handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
			}
		}
	}
}
