package com.fenbenor.core;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * Entry of the wallet's pay SDK. The SDK itself is not part of the app: this stand-in pays
 * nothing and answers every payment as failed (unpaid).
 */
public final class a_2 {

	/** Outcome of a payment. */
	public interface a {
		/** Status unknown. */
		void a(String result);

		/** Paid. */
		void b(String result);

		/** Failed. */
		void c(String result);

		/** Cancelled by the user. */
		void d(String result);

		/** Another pay tool was chosen. */
		void e(String result);

		/** The wallet has to be installed first. */
		void a();

		/** Error. */
		void f(String result);
	}

	private a_2() {
	}

	public static void a(Activity activity, String businessCode, Map<String, String> params, List<t> otherPayTools,
			Object extra, Map<String, String> headers, String signature, a callback, Object options) {
		callback.c("{\"resultCode\":\"unpaid\",\"resultMsg\":\"the wallet pay SDK is not available\"}");
	}
}
