/*
 * Abstracts an RxJava Scheduler that implementations supply through a single getter.
 */
package com.nornenia.community.excutor;

import io.reactivex.Scheduler;

public interface PostExecutionThread {

	Scheduler getScheduler();
}
