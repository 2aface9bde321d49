/*
 * Runs submitted Runnables on one background thread pool, shared through injection as a singleton.
 */
package com.nornenia.community.excutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 后台线程池: 用例(UseCase)在这里执行
 */
@Singleton
public class JobExecutor implements ThreadExecutor {

	private final ThreadPoolExecutor threadPoolExecutor;

	@Inject
	public JobExecutor() {
		// Core 3, max 5, idle 10 s; with an unbounded LinkedBlockingQueue, tasks beyond the three
		// core threads wait in the queue rather than starting extra threads.
		this.threadPoolExecutor = new ThreadPoolExecutor(3, 5, 10, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new JobThreadFactory());
	}

	@Override
	public void execute(Runnable runnable) {
		this.threadPoolExecutor.execute(runnable);
	}

	private static class JobThreadFactory implements ThreadFactory {
		private int counter = 0;

		@Override
		public Thread newThread(Runnable runnable) {
			// Threads are named android_0, android_1 and so on.
			return new Thread(runnable, "android_" + counter++);
		}
	}
}
