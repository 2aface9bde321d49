/*
 * Supplies a PostExecutionThread to the dependency graph by handing a UIThread from a provider to
 * ApplicationModule.providePostExecutionThread. get() delegates to the static provideInstance,
 * which delegates to proxyProvidePostExecutionThread, so the same path can run without an instance
 * of this class.
 */
package com.nornenia.community.di.modules;

import com.nornenia.community.excutor.PostExecutionThread;
import com.nornenia.community.excutor.UIThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePostExecutionThreadFactory implements Factory<PostExecutionThread> {
  private final ApplicationModule module;

  private final Provider<UIThread> uiThreadProvider;

  public ApplicationModule_ProvidePostExecutionThreadFactory(ApplicationModule module, Provider<UIThread> uiThreadProvider) {
    this.module = module;
    this.uiThreadProvider = uiThreadProvider;
  }

  @Override
  public PostExecutionThread get() {
    return provideInstance(module, uiThreadProvider);
  }

  public static PostExecutionThread provideInstance(ApplicationModule module, Provider<UIThread> uiThreadProvider) {
    // The provider is asked on every call and this factory caches nothing; whether the result is
    // shared depends on the module and the provider.
    return proxyProvidePostExecutionThread(module, uiThreadProvider.get());
  }

  public static ApplicationModule_ProvidePostExecutionThreadFactory create(ApplicationModule module, Provider<UIThread> uiThreadProvider) {
    return new ApplicationModule_ProvidePostExecutionThreadFactory(module, uiThreadProvider);
  }

  public static PostExecutionThread proxyProvidePostExecutionThread(ApplicationModule instance, UIThread uiThread) {
    // A null from the module becomes a NullPointerException with this message instead of a null
    // injected downstream.
    return Preconditions.checkNotNull(
        instance.providePostExecutionThread(uiThread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
