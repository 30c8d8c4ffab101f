/*
 * Turns four billing commands into background work: each static helper builds an explicit intent
 * carrying one action string and starts this service, and onHandleIntent maps that action to the
 * matching BillingManager call with the application context. IntentService handles the intents one
 * at a time on a worker thread, so commands run in the order they were sent.
 */
package com.pingan.pinganwifi.billing;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.pingan.wifi.BillingManager;

/**
 * The Class BillingService.
 */
public class BillingService extends IntentService {

	/** The Constant ACTION_START. */
	private static final String ACTION_START = "com.pingan.pinganwifi.billing.BILLING_SERVICE_START";

	/** The Constant ACTION_STOP. */
	private static final String ACTION_STOP = "com.pingan.pinganwifi.billing.BILLING_SERVICE_STOP";

	/** The Constant ACTION_CONNECTING. */
	private static final String ACTION_CONNECTING = "com.pingan.pinganwifi.billing.BILLING_SERVICE_CONNECTING";

	private static final String ACTION_UPLOAD = "com.pingan.pinganwifi.billing.BILLING_SERVICE_UPLOAD";

	/**
	 * Instantiates a new billing service.
	 */
	public BillingService() {
		super("BillingService");
		// With redelivery on, the system resends the last intent if the process dies before
		// onHandleIntent returns, so a pending command is not dropped.
		setIntentRedelivery(true);
	}

	/**
	 * Start billing.
	 * 
	 * @param context
	 *            the context
	 */
	public static void startBilling(Context context) {
		Intent intent = new Intent(context, BillingService.class);
		intent.setAction(ACTION_START);
		context.startService(intent);
	}

	/**
	 * Start connecting.
	 * 
	 * @param context
	 *            the context
	 */
	public static void startConnecting(Context context) {
		Intent intent = new Intent(context, BillingService.class);
		intent.setAction(ACTION_CONNECTING);
		context.startService(intent);
	}

	/**
	 * Stop billing.
	 * 
	 * @param context
	 *            the context
	 */
	public static void stopBilling(Context context) {
		Intent intent = new Intent(context, BillingService.class);
		intent.setAction(ACTION_STOP);
		context.startService(intent);
	}

	public static void uploadBilling(Context context) {
		Intent intent = new Intent(context, BillingService.class);
		intent.setAction(ACTION_UPLOAD);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		// equals is called on the constant, so a null action cannot throw; an unknown or null
		// action matches no branch and is ignored.
		if (ACTION_START.equals(action)) {
			BillingManager.getInstance().startBilling(getApplicationContext());
		} else if (ACTION_CONNECTING.equals(action)) {
			BillingManager.getInstance().onConnecting(getApplicationContext());
		} else if (ACTION_STOP.equals(action)) {
			BillingManager.getInstance().stopBilling(getApplicationContext());
		} else if (ACTION_UPLOAD.equals(action)) {
			BillingManager.getInstance();
			BillingManager.uploadBilling(getApplicationContext());
		}
	}
}
