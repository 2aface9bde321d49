/*
 * Dagger factory that returns GetNoticeDetail.Params by calling the module's
 * provideNoticeDetailsElement on every get. A null result is rejected with a NullPointerException,
 * and the static create method builds the factory.
 */
package com.nornenia.community.di.modules;

import com.nornenia.community.interactor.GetNoticeDetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoticeModule_ProvideNoticeDetailsElementFactory implements Factory<GetNoticeDetail.Params> {
  private final NoticeModule module;

  public NoticeModule_ProvideNoticeDetailsElementFactory(NoticeModule module) {
    this.module = module;
  }

  @Override
  public GetNoticeDetail.Params get() {
    return Preconditions.checkNotNull(
        module.provideNoticeDetailsElement(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetNoticeDetail.Params> create(NoticeModule module) {
    return new NoticeModule_ProvideNoticeDetailsElementFactory(module);
  }
}
