package com.pingan.core.manifest.net;

import com.pingan.core.manifest.Logger2;

/**
 * Runs the requests of one channel, one after the other, and waits when there are none.
 */
class WorkerThread extends Thread {
	private final WorkerCallback callback;

	WorkerThread(WorkerCallback callback) {
		this.callback = callback;
		setDaemon(true);
	}

	WorkerCallback getCallback() {
		return callback;
	}

	@Override
	public void run() {
		while (true) {
			HttpRequest request = callback.nextRequest();
			if (request == null) {
				callback.waitForWork(this);
				continue;
			}
			HttpResponse2 response = null;
			Exception error = null;
			try {
				response = RequestManager.execute(request);
			} catch (Exception e) {
				error = e;
				Logger2.error(RequestManager.TAG, request.getUrl() + ": " + e);
			}
			request.deliver(response, error);
			callback.onRequestFinished(request);
		}
	}
}
