/*
 * Answers the mobile-data popup: a retry resends the code 3000 ms later on the register activity's
 * handler. The two login callbacks do nothing.
 */
package com.pingan.wifi;

final class RetryListener implements PopupListener {
		final NetworkRetryCallback owner;

		RetryListener(NetworkRetryCallback o) {
			owner = o;
		}

		@Override
		public void onLoginFailed() {

		}

		@Override
		public void onRetry() {
			owner.activity.handler.postDelayed(new RetryRunnable(this),
					3000L);
		}

		@Override
		public void onLoginError() {

		}

	}
