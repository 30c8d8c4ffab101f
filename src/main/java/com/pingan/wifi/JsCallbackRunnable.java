/*
 * Carries one talkdata parameter from a page prompt and, when run, passes it to reportTalkData on
 * the owning client's activity.
 */
package com.pingan.wifi;

final class JsCallbackRunnable implements Runnable {
		final HotChromeClient owner;

		private final String param;

		JsCallbackRunnable(HotChromeClient owner,
				String param) {
			super();
			this.owner = owner;
			this.param = param;
		}

		@Override
		public void run() {
			owner.activity.reportTalkData(param);
		}
	}
