/*
 * Dagger factory for NoticeMVPRecyclerViewAdapter. On get it takes an Activity from the injected
 * provider and passes it to the module's provideNoticeMVPRecyclerViewAdapter, which constructs a
 * new adapter on every call. A null result causes a NullPointerException.
 */
package com.nornenia.community.di.modules;

import android.app.Activity;

import com.nornenia.community.adapter.NoticeMVPRecyclerViewAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoticeModule_ProvideNoticeMVPRecyclerViewAdapterFactory implements Factory<NoticeMVPRecyclerViewAdapter> {
  private final NoticeModule module;

  private final Provider<Activity> activityProvider;

  public NoticeModule_ProvideNoticeMVPRecyclerViewAdapterFactory(
      NoticeModule module, Provider<Activity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public NoticeMVPRecyclerViewAdapter get() {
    // The module method is @PerActivity, so the component can cache the first adapter rather than
    // calling this for every injection.
    return Preconditions.checkNotNull(
        module.provideNoticeMVPRecyclerViewAdapter(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NoticeMVPRecyclerViewAdapter> create(
      NoticeModule module, Provider<Activity> activityProvider) {
    return new NoticeModule_ProvideNoticeMVPRecyclerViewAdapterFactory(module, activityProvider);
  }
}
