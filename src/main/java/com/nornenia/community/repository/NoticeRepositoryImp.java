/*
 * Turns the callback-based Volley requests into RxJava Observables. Each subscription builds a
 * fresh element and wraps it in a request whose listener emits one item and completes, or reports
 * an error. It then registers a cancellable that cancels pending requests for that element, and
 * only after that queues the request. Nothing is sent until subscribe, and every subscriber
 * triggers its own network call.
 */
package com.nornenia.community.repository;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetNotice;
import com.nornenia.community.data.RetNoticeDetails;
import com.nornenia.community.download.NoticeDetailsElement;
import com.nornenia.community.download.NoticeElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.ListStringRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 从服务器取公告: 用 NoticeElement / NoticeDetailsElement 组织请求, 交给 Volley 请求队列。
 * 取消订阅时取消还未完成的请求。
 */
public class NoticeRepositoryImp implements NoticeRepository {

	@Inject
	public NoticeRepositoryImp() {
	}

	@Override
	public Observable<List<RetNotice.NoticeInfo>> getNoticeList(final String projectId, final String pageNum) {
		return Observable.create(new ObservableOnSubscribe<List<RetNotice.NoticeInfo>>() {
			@Override
			public void subscribe(final ObservableEmitter<List<RetNotice.NoticeInfo>> emitter) throws Exception {
				final NoticeElement element = new NoticeElement();
				element.setParams(projectId, pageNum);
				ListStringRequest request = new ListStringRequest(element, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						List<RetNotice.NoticeInfo> list;
						try {
							list = element.parseListResponse(response).getList();
						} catch (Exception e) {
							// tryOnError, not onError, so an error after the subscriber has
							// disposed is dropped instead of going to RxJava's global error
							// handler.
							emitter.tryOnError(e);
							return;
						}
						// A null list becomes an empty one, so subscribers always get exactly one
						// non-null item before completion.
						emitter.onNext(list == null ? new ArrayList<RetNotice.NoticeInfo>() : list);
						emitter.onComplete();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						emitter.tryOnError(error);
					}
				});
				// Registered before queueing, so disposing while the request is in flight cancels
				// it by its element.
				emitter.setCancellable(new Cancellable() {
					@Override
					public void cancel() throws Exception {
						MyApplication.getInstance().cancelPendingRequests(element);
					}
				});
				MyApplication.getInstance().addToRequestQueue(request);
			}
		});
	}

	@Override
	public Observable<RetNoticeDetails.NoticeDetailsInfo> getNoticeDetail(final String noticeId) {
		return Observable.create(new ObservableOnSubscribe<RetNoticeDetails.NoticeDetailsInfo>() {
			@Override
			public void subscribe(final ObservableEmitter<RetNoticeDetails.NoticeDetailsInfo> emitter) throws Exception {
				final NoticeDetailsElement element = new NoticeDetailsElement();
				element.setParams(noticeId);
				// GsonRequest parses the response straight into NoticeDetailsInfo, so unlike the
				// list call there is no manual parse step or try block.
				GsonRequest<RetNoticeDetails.NoticeDetailsInfo> request = new GsonRequest<>(element,
						RetNoticeDetails.NoticeDetailsInfo.class, new Response.Listener<RetNoticeDetails.NoticeDetailsInfo>() {
					@Override
					public void onResponse(RetNoticeDetails.NoticeDetailsInfo response) {
						// One emission followed by completion, matching the list call's contract.
						emitter.onNext(response);
						emitter.onComplete();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						emitter.tryOnError(error);
					}
				});
				emitter.setCancellable(new Cancellable() {
					@Override
					public void cancel() throws Exception {
						MyApplication.getInstance().cancelPendingRequests(element);
					}
				});
				MyApplication.getInstance().addToRequestQueue(request);
			}
		});
	}
}
