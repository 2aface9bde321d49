/*
 * Gives use cases the Android main-thread scheduler, so their results reach the UI on the thread
 * that may touch views.
 */
package com.nornenia.community.excutor;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 主线程(UI线程): 用例的结果在这里交给界面
 */
@Singleton
public class UIThread implements PostExecutionThread {

	@Inject
	public UIThread() {
	}

	@Override
	public Scheduler getScheduler() {
		return AndroidSchedulers.mainThread();
	}
}
