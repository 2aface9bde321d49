/*
 * Dagger factory for NoticeListPresenter. get builds a new presenter on each call from whatever
 * the two providers currently return, create wraps the providers, and newNoticeListPresenter
 * builds a presenter from ready objects.
 */
package com.nornenia.community.mvp.presenters;

import com.nornenia.community.interactor.GetNoticeList;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoticeListPresenter_Factory implements Factory<NoticeListPresenter> {
  private final Provider<GetNoticeList> getNoticeListProvider;

  private final Provider<GetNoticeList.Params> paramsProvider;

  public NoticeListPresenter_Factory(
      Provider<GetNoticeList> getNoticeListProvider, Provider<GetNoticeList.Params> paramsProvider) {
    this.getNoticeListProvider = getNoticeListProvider;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public NoticeListPresenter get() {
    return provideInstance(getNoticeListProvider, paramsProvider);
  }

  public static NoticeListPresenter provideInstance(
      Provider<GetNoticeList> getNoticeListProvider, Provider<GetNoticeList.Params> paramsProvider) {
    // Each provider is asked once per presenter, so any sharing of GetNoticeList and its Params is
    // decided by the providers, not here.
    return new NoticeListPresenter(getNoticeListProvider.get(), paramsProvider.get());
  }

  public static NoticeListPresenter_Factory create(
      Provider<GetNoticeList> getNoticeListProvider, Provider<GetNoticeList.Params> paramsProvider) {
    return new NoticeListPresenter_Factory(getNoticeListProvider, paramsProvider);
  }

  public static NoticeListPresenter newNoticeListPresenter(
      GetNoticeList getNoticeList, GetNoticeList.Params params) {
    return new NoticeListPresenter(getNoticeList, params);
  }
}
