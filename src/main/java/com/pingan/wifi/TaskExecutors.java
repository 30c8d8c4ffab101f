/*
 * Shared cached thread pool: threads are created as needed and reused when idle, so the number of
 * threads has no fixed limit.
 */
package com.pingan.wifi;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** SDK后台任务共用的线程池 */
public final class TaskExecutors {
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	public static Executor getExecutor() {
		return executor;
	}

	public static void execute(Runnable task) {
		executor.execute(task);
	}
}
