package com.pingan.core.manifest.net;

/**
 * Feeds a WorkerThread: the next request of its channel, the end of a request, and waiting when
 * there is none.
 */
interface WorkerCallback {
	HttpRequest nextRequest();

	void onRequestFinished(HttpRequest request);

	void waitForWork(WorkerThread thread);
}
