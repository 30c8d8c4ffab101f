package com.pingan.core.manifest.net;

import com.pingan.core.manifest.Logger2;

import java.util.Iterator;

/**
 * Feeds the worker of channel 1 (the cache's version and manifest files), as WorkerHandler feeds
 * channel 2.
 */
class ManifestCacheHelper implements WorkerCallback {
	final RequestManager owner;

	ManifestCacheHelper(RequestManager owner) {
		this.owner = owner;
	}

	@Override
	public HttpRequest nextRequest() {
		synchronized (RequestManager.lock) {
			for (Iterator<HttpRequest> it = owner.pendingRequests.iterator(); it.hasNext();) {
				HttpRequest request = it.next();
				if (request.getChannel() == 1) {
					it.remove();
					owner.activeRequests.add(request);
					return request;
				}
			}
			return null;
		}
	}

	@Override
	public void onRequestFinished(HttpRequest request) {
		synchronized (RequestManager.lock) {
			owner.activeRequests.remove(request);
		}
	}

	@Override
	public void waitForWork(WorkerThread thread) {
		synchronized (thread) {
			if (hasPendingRequest()) {
				return;
			}
			try {
				thread.wait();
			} catch (InterruptedException e) {
				Logger2.error(RequestManager.TAG, e.toString());
			}
		}
	}

	private boolean hasPendingRequest() {
		synchronized (RequestManager.lock) {
			for (HttpRequest request : owner.pendingRequests) {
				if (request.getChannel() == 1) {
					return true;
				}
			}
			return false;
		}
	}
}
