/*
 * Dagger factory that builds GetNoticeDetail from four providers and then runs a members injector
 * on it. The static create method and the constructor only store the five dependencies. get reads
 * every provider again on each call and passes the values in the order the GetNoticeDetail
 * constructor takes them: NoticeInfo, repository, thread executor, post-execution thread. It
 * builds a new instance on every call, so any caching must come from how the factory is wrapped.
 */
package com.nornenia.community.interactor;

import com.nornenia.community.data.RetNotice;
import com.nornenia.community.excutor.PostExecutionThread;
import com.nornenia.community.excutor.ThreadExecutor;
import com.nornenia.community.repository.NoticeRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetNoticeDetail_Factory implements Factory<GetNoticeDetail> {
  private final MembersInjector<GetNoticeDetail> getNoticeDetailMembersInjector;
  private final Provider<RetNotice.NoticeInfo> articlePathProvider;
  private final Provider<NoticeRepository> noticeRepositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public GetNoticeDetail_Factory(
      MembersInjector<GetNoticeDetail> getNoticeDetailMembersInjector,
      Provider<RetNotice.NoticeInfo> articlePathProvider,
      Provider<NoticeRepository> noticeRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    this.getNoticeDetailMembersInjector = getNoticeDetailMembersInjector;
    this.articlePathProvider = articlePathProvider;
    this.noticeRepositoryProvider = noticeRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetNoticeDetail get() {
    // injectMembers runs field and method injection on the new instance and returns it, so callers
    // receive an object that has been both constructed and injected.
    return MembersInjectors.injectMembers(
        getNoticeDetailMembersInjector,
        new GetNoticeDetail(
            articlePathProvider.get(),
            noticeRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  /**
   * Static entry point that only wraps the five arguments in a new factory; nothing is read from
   * the providers until get is called.
   */
  public static Factory<GetNoticeDetail> create(
      MembersInjector<GetNoticeDetail> getNoticeDetailMembersInjector,
      Provider<RetNotice.NoticeInfo> articlePathProvider,
      Provider<NoticeRepository> noticeRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new GetNoticeDetail_Factory(
        getNoticeDetailMembersInjector,
        articlePathProvider,
        noticeRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
