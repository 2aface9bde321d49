/*
 * Dagger factory that returns GetNoticeList.Params by calling the module's provideNoticeElment on
 * each get. It throws a NullPointerException if that method returns null; create builds the
 * factory.
 */
package com.nornenia.community.di.modules;

import com.nornenia.community.interactor.GetNoticeList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoticeModule_ProvideNoticeElmentFactory implements Factory<GetNoticeList.Params> {
  private final NoticeModule module;

  public NoticeModule_ProvideNoticeElmentFactory(NoticeModule module) {
    this.module = module;
  }

  @Override
  public GetNoticeList.Params get() {
    return Preconditions.checkNotNull(
        module.provideNoticeElment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetNoticeList.Params> create(NoticeModule module) {
    return new NoticeModule_ProvideNoticeElmentFactory(module);
  }
}
