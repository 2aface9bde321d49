/*
 * Supplies a ThreadExecutor to the dependency graph by handing a JobExecutor from a provider to
 * ApplicationModule.provideThreadExecutor. get() delegates to the static provideInstance, which
 * delegates to proxyProvideThreadExecutor, so the same path can run without an instance of this
 * class.
 */
package com.nornenia.community.di.modules;

import com.nornenia.community.excutor.JobExecutor;
import com.nornenia.community.excutor.ThreadExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideThreadExecutorFactory implements Factory<ThreadExecutor> {
  private final ApplicationModule module;

  private final Provider<JobExecutor> jobExecutorProvider;

  public ApplicationModule_ProvideThreadExecutorFactory(ApplicationModule module, Provider<JobExecutor> jobExecutorProvider) {
    this.module = module;
    this.jobExecutorProvider = jobExecutorProvider;
  }

  @Override
  public ThreadExecutor get() {
    return provideInstance(module, jobExecutorProvider);
  }

  public static ThreadExecutor provideInstance(ApplicationModule module, Provider<JobExecutor> jobExecutorProvider) {
    // The provider is asked on every call and this factory caches nothing; whether the result is
    // shared depends on the module and the provider.
    return proxyProvideThreadExecutor(module, jobExecutorProvider.get());
  }

  public static ApplicationModule_ProvideThreadExecutorFactory create(ApplicationModule module, Provider<JobExecutor> jobExecutorProvider) {
    return new ApplicationModule_ProvideThreadExecutorFactory(module, jobExecutorProvider);
  }

  public static ThreadExecutor proxyProvideThreadExecutor(ApplicationModule instance, JobExecutor jobExecutor) {
    // A null from the module becomes a NullPointerException with this message instead of a null
    // injected downstream.
    return Preconditions.checkNotNull(
        instance.provideThreadExecutor(jobExecutor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
