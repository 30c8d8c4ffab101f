/*
 * Service that offers no binding and ignores every response delivered to it.
 */
package com.pingan.wanlitong.service.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pingan.a.a.callback.ResponseCallback;

public class PollingServiceForMpush extends Service implements ResponseCallback {

	@Override
	public IBinder onBind(Intent arg0) {
		// Null means clients cannot bind to this service.
		return null;
	}

	@Override
	public void deliver(Object result, int type) {

	}


}
