package com.nornenia.community.interactor;

import io.reactivex.observers.DisposableObserver;

/**
 * 默认的观察者: 各回调为空实现, 使用者只覆写需要的回调。可被 dispose。
 *
 * @param <T> 结果类型
 */
public class DefaultObserver<T> extends DisposableObserver<T> {

	@Override
	public void onNext(T t) {
		// 默认不处理
	}

	@Override
	public void onComplete() {
		// 默认不处理
	}

	@Override
	public void onError(Throwable exception) {
		// 默认不处理
	}
}
