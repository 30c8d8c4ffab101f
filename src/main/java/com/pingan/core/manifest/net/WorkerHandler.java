/*
 * Serves channel-2 requests to worker threads. It moves the first pending channel-2 request into
 * the active list, drops it from that list when finished, and parks an idle thread on its own
 * monitor until ensureWorker notifies it.
 */
package com.pingan.core.manifest.net;

import com.pingan.core.manifest.Logger2;

import java.util.Iterator;

class WorkerHandler implements WorkerCallback {
	final RequestManager owner;

	WorkerHandler(RequestManager owner) {
		this.owner = owner;
	}

	@Override
	public HttpRequest nextRequest() {
		synchronized (RequestManager.lock) {
			if (owner.pendingRequests.size() > 0) {
				for (Iterator<HttpRequest> iterator = owner.pendingRequests.iterator(); iterator.hasNext();) {
					HttpRequest request = iterator.next();
					if (request.getChannel() == 2) {
						// The request is removed through the Vector, not the iterator, but the
						// method returns at once, so the iterator is never used again.
						owner.pendingRequests.remove(request);
						owner.activeRequests.add(request);
						return request;
					}
				}
			}
			// Null means no channel-2 request is pending, while requests for other channels may
			// still be queued.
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
			try {
				Logger2.debug(RequestManager.TAG, "Thread : " + thread.getName() + " is waiting...");
				// wait releases the thread's monitor until ensureWorker calls notify; an interrupt
				// is logged and the method returns normally.
				thread.wait();
			} catch (InterruptedException e) {
				Logger2.error(RequestManager.TAG, e.toString());
			}
		}
	}

}
