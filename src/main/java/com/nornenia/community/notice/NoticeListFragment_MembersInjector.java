/*
 * Dagger members injector that fills the fragment's package-visible presenter and adapter fields
 * from two providers. Each injectMembers call takes one get() from each provider. Whether that
 * yields a shared or a new instance depends on the provider's scope. The static helpers set one
 * field at a time the same way.
 */
package com.nornenia.community.notice;

import com.nornenia.community.adapter.NoticeMVPRecyclerViewAdapter;
import com.nornenia.community.mvp.presenters.NoticeListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeListFragment_MembersInjector implements MembersInjector<NoticeListFragment> {
  private final Provider<NoticeListPresenter> noticeListPresenterProvider;
  private final Provider<NoticeMVPRecyclerViewAdapter> mAdapterProvider;

  public NoticeListFragment_MembersInjector(
      Provider<NoticeListPresenter> noticeListPresenterProvider,
      Provider<NoticeMVPRecyclerViewAdapter> mAdapterProvider) {  
    this.noticeListPresenterProvider = noticeListPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<NoticeListFragment> create(
    Provider<NoticeListPresenter> noticeListPresenterProvider, 
      Provider<NoticeMVPRecyclerViewAdapter> mAdapterProvider) {  
      return new NoticeListFragment_MembersInjector(
          noticeListPresenterProvider,   
        mAdapterProvider);
  }

  @Override
  public void injectMembers(NoticeListFragment instance) {  
    // A null target is rejected with a clear message instead of failing on the first field write.
    if (instance == null) {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    // The assignments work only because the fields are non-private and the injector lives in the
    // fragment's package.
    instance.noticeListPresenter = noticeListPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
  }
  
  public static void injectNoticeListPresenter(
      NoticeListFragment instance, Provider<NoticeListPresenter> noticeListPresenterProvider) {
    instance.noticeListPresenter = noticeListPresenterProvider.get();
  }
  
  public static void injectMAdapter(
      NoticeListFragment instance, Provider<NoticeMVPRecyclerViewAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }
}
