/*
 * Dagger factory for NoticeRepositoryImp. create() always returns the one shared INSTANCE. Each
 * get() call, and each static method, builds a new NoticeRepositoryImp with no arguments.
 */
package com.nornenia.community.repository;

import dagger.internal.Factory;

public final class NoticeRepositoryImp_Factory implements Factory<NoticeRepositoryImp> {
  private static final NoticeRepositoryImp_Factory INSTANCE = new NoticeRepositoryImp_Factory();

  @Override
  public NoticeRepositoryImp get() {
    return provideInstance();
  }

  public static NoticeRepositoryImp provideInstance() {
    return new NoticeRepositoryImp();
  }

  public static NoticeRepositoryImp_Factory create() {
    return INSTANCE;
  }

  public static NoticeRepositoryImp newNoticeRepositoryImp() {
    return new NoticeRepositoryImp();
  }
}
