/*
 * Stand-in for the Fabric SDK's AsyncTask (io.fabric.sdk.android.services.concurrency.AsyncTask),
 * which no package registry serves. A working replacement: onPreExecute runs on the calling
 * thread, doInBackground runs on a worker thread of the executor, and onPostExecute is delivered
 * on the main thread through a Handler on the main Looper.
 */
package io.fabric.sdk.android.services.concurrency;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncTask<Params, Progress, Result> {

	private static final int CORE_POOL_SIZE = 2;
	private static final int MAXIMUM_POOL_SIZE = 4;
	private static final int KEEP_ALIVE_SECONDS = 1;

	private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "AsyncTask #" + count.getAndIncrement());
			// Worker threads never keep the process alive on their own.
			thread.setDaemon(true);
			return thread;
		}
	};

	/**
	 * Runs tasks in parallel on a small pool of worker threads.
	 */
	public static final Executor THREAD_POOL_EXECUTOR;

	static {
		// The library sizes this pool from the CPU count; here the sizes are fixed, and with the
		// unbounded queue no more than the two core threads ever run.
		ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
				KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
				THREAD_FACTORY);
		executor.allowCoreThreadTimeOut(true);
		THREAD_POOL_EXECUTOR = executor;
	}

	/**
	 * execute() runs tasks one after another, in the order they were started.
	 */
	private static final Executor SERIAL_EXECUTOR = new ThreadPoolExecutor(1, 1,
			KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), THREAD_FACTORY);

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	public final AsyncTask<Params, Progress, Result> execute(Params... params) {
		return executeOnExecutor(SERIAL_EXECUTOR, params);
	}

	/**
	 * Unlike the library, which throws IllegalStateException when the same task is started a
	 * second time, this stub simply runs it again.
	 */
	public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor,
			final Params... params) {
		onPreExecute();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Result result = doInBackground(params);
				// The result goes back to the main thread.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute(result);
					}
				});
			}
		});
		return this;
	}
}
