/*
 * Shares one lazily created cached thread pool among all callers. shutdown drops it, so the next
 * execute or submit builds a fresh pool.
 */
package com.brivovia.payment.lib.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor {
	private static ExecutorService executor = null;

	public static synchronized void execute(Runnable runnable) {
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}
		executor.execute(runnable);
	}

	public static synchronized <T> Future<T> submit(Callable<T> task) {
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}
		return executor.submit(task);
	}

	public static synchronized void shutdown() {
		if (executor != null) {
			// Stops accepting new tasks but lets those already submitted finish.
			executor.shutdown();
			executor = null;
		}
	}
}
