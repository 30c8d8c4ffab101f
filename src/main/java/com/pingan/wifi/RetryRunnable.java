/*
 * Runs the delayed retry by sending the verification code again, on the register activity reached
 * through both owners.
 */
package com.pingan.wifi;

import com.pingan.pinganwifi.home.RegisterActivity;

final class RetryRunnable implements Runnable {
			final RetryListener owner;

			RetryRunnable(RetryListener o) {
				owner = o;
			}

			@Override
			public void run() {
				RegisterActivity.sendVerificationCode(owner.owner.activity);
			}
		}
