/*
 * Dagger factory for the NoticeRepository binding. On each get it takes a NoticeRepositoryImp from
 * its provider and passes it to the module's provideNoticeRepository, which adapts it to the
 * interface type. The static create method is the entry point that builds the factory.
 */
package com.nornenia.community.di.modules;

import com.nornenia.community.repository.NoticeRepository;
import com.nornenia.community.repository.NoticeRepositoryImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNoticeRepositoryFactory implements Factory<NoticeRepository> {
  private final ApplicationModule module;

  private final Provider<NoticeRepositoryImp> noticeRepositoryImpProvider;

  public ApplicationModule_ProvideNoticeRepositoryFactory(
      ApplicationModule module, Provider<NoticeRepositoryImp> noticeRepositoryImpProvider) {
    this.module = module;
    this.noticeRepositoryImpProvider = noticeRepositoryImpProvider;
  }

  @Override
  public NoticeRepository get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // method returns null, because the binding is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideNoticeRepository(noticeRepositoryImpProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NoticeRepository> create(
      ApplicationModule module, Provider<NoticeRepositoryImp> noticeRepositoryImpProvider) {
    return new ApplicationModule_ProvideNoticeRepositoryFactory(module, noticeRepositoryImpProvider);
  }
}
