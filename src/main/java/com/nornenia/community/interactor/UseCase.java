/*
 * Base for use cases: a subclass supplies the Observable, and execute subscribes the given
 * observer so the work runs on the ThreadExecutor and results arrive on the PostExecutionThread's
 * scheduler. Every subscription goes into one CompositeDisposable. dispose cancels all of them at
 * once and leaves the use case usable, because clear, unlike CompositeDisposable.dispose, keeps
 * the container open for later adds.
 */
package com.nornenia.community.interactor;

import com.nornenia.community.excutor.PostExecutionThread;
import com.nornenia.community.excutor.ThreadExecutor;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 用例基类: buildUseCaseObservable 在 ThreadExecutor(后台线程)上执行, 结果在
 * PostExecutionThread(主线程)上交给观察者。
 *
 * @param <T>      结果类型
 * @param <Params> 参数类型
 */
public abstract class UseCase<T, Params> {

	private final ThreadExecutor threadExecutor;
	private final PostExecutionThread postExecutionThread;
	private final CompositeDisposable disposables;

	/**
	 * The constructor is package-private, so only subclasses in this package can call it.
	 */
	UseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
		this.threadExecutor = threadExecutor;
		this.postExecutionThread = postExecutionThread;
		this.disposables = new CompositeDisposable();
	}

	/**
	 * 构造本用例要执行的 Observable
	 */
	protected abstract Observable<T> buildUseCaseObservable(Params params);

	/**
	 * 执行用例, observer 收到结果(主线程)
	 */
	public void execute(DisposableObserver<T> observer, Params params) {
		final Observable<T> observable = this.buildUseCaseObservable(params)
				.subscribeOn(Schedulers.from(threadExecutor))
				.observeOn(postExecutionThread.getScheduler());
		addDisposable(observable.subscribeWith(observer));
	}

	/**
	 * 取消正在执行的请求, 之后仍可再次 execute
	 */
	public void dispose() {
		disposables.clear();
	}

	private void addDisposable(Disposable disposable) {
		disposables.add(disposable);
	}
}
