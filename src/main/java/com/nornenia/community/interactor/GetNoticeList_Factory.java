/*
 * Dagger factory for GetNoticeList that stores a members injector and three providers. On each get
 * call it reads the repository, thread executor and post-execution thread providers afresh, builds
 * a new GetNoticeList from them and runs member injection on it. The argument order in get must
 * stay in step with the GetNoticeList constructor.
 */
package com.nornenia.community.interactor;

import com.nornenia.community.excutor.PostExecutionThread;
import com.nornenia.community.excutor.ThreadExecutor;
import com.nornenia.community.repository.NoticeRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetNoticeList_Factory implements Factory<GetNoticeList> {
  private final MembersInjector<GetNoticeList> getNoticeListMembersInjector;
  private final Provider<NoticeRepository> noticeRepositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public GetNoticeList_Factory(
      MembersInjector<GetNoticeList> getNoticeListMembersInjector,
      Provider<NoticeRepository> noticeRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    this.getNoticeListMembersInjector = getNoticeListMembersInjector;
    this.noticeRepositoryProvider = noticeRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetNoticeList get() {
    // The result of injectMembers is the same new instance after injection, and it is returned as
    // is without being cached.
    return MembersInjectors.injectMembers(
        getNoticeListMembersInjector,
        new GetNoticeList(
            noticeRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  /**
   * Wraps the arguments without touching them; providers are read only when get runs.
   */
  public static Factory<GetNoticeList> create(
      MembersInjector<GetNoticeList> getNoticeListMembersInjector,
      Provider<NoticeRepository> noticeRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new GetNoticeList_Factory(
        getNoticeListMembersInjector,
        noticeRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
