/*
 * Runs WiFiSupplier connect or disconnect calls off the UI thread. The constructor builds a
 * BeiWeiMessageHandler and initialises the supplier with a BeiWeiSupplierListener, and both hold
 * this task, so supplier events can reach the handler and, through it, the ConnectorCallback.
 * doInBackground picks which call to make from its first argument.
 */
package com.pingan.wifi;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.bw.wftapi.supplier.WiFiSupplier;
import com.bw.wftapi.supplier.impl.WiFiSupplierImpl;

public final class BeiWeiLoginTask extends AsyncTask{
	
	private WiFiSupplier supplier;
	private Context context;
	Handler handler;
	ConnectorCallback listener;

	public BeiWeiLoginTask(final Context context, final ConnectorCallback listener) {
		this.handler = new BeiWeiMessageHandler(this);
		this.context = context;
		this.listener = listener;
		this.supplier = new WiFiSupplierImpl();
		this.supplier.init(context, new BeiWeiSupplierListener(this));
	}
	
	// args: action, then for login the open id, open key and account
	@Override
	protected final Object doInBackground(final Object... args) {
    	final String[] arr = (String[])args;
		if("BeiWeiAsyncTask.Login".equals(arr[0])) {
			final String openId = arr[1];
			final String openKey = arr[2];
			final String account = arr[3];
			WifiLogger.logToString(String.format("login bw %s use openId: %s", account, openId));
			this.supplier.connect(openId, openKey, account);
		}
		else{
			// Any first argument other than the login action disconnects, including null, because
			// the equals check is made on the constant string.
			this.supplier.disconnect();
		}
		return null;
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
