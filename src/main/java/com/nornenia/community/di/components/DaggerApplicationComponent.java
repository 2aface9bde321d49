/*
 * Application-wide component. build() requires an ApplicationModule, and initialize wraps every
 * binding in DoubleCheck.provider, so each accessor returns the same instance on every call after
 * the first. ThreadExecutor and PostExecutionThread resolve to the single JobExecutor and UIThread
 * passed through the module. NoticeRepository resolves to the NoticeRepositoryImp built by its
 * factory. Child components such as DaggerNoticeComponet reach these objects through the accessor
 * methods. inject leaves the activity unchanged.
 */
package com.nornenia.community.di.components;

import android.content.Context;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.di.modules.ApplicationModule;
import com.nornenia.community.di.modules.ApplicationModule_ProvideApplicationContextFactory;
import com.nornenia.community.di.modules.ApplicationModule_ProvideGsonFactory;
import com.nornenia.community.di.modules.ApplicationModule_ProvideNoticeRepositoryFactory;
import com.nornenia.community.di.modules.ApplicationModule_ProvidePostExecutionThreadFactory;
import com.nornenia.community.di.modules.ApplicationModule_ProvideThreadExecutorFactory;
import com.nornenia.community.excutor.JobExecutor;
import com.nornenia.community.excutor.JobExecutor_Factory;
import com.nornenia.community.excutor.PostExecutionThread;
import com.nornenia.community.excutor.ThreadExecutor;
import com.nornenia.community.excutor.UIThread;
import com.nornenia.community.excutor.UIThread_Factory;
import com.nornenia.community.repository.NoticeRepository;
import com.nornenia.community.repository.NoticeRepositoryImp_Factory;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * After initialize, each provider field holds a DoubleCheck wrapper that runs its factory once
   * and then returns the cached result.
   */
  private Provider<Context> provideApplicationContextProvider;

  private Provider<JobExecutor> jobExecutorProvider;

  private Provider<ThreadExecutor> provideThreadExecutorProvider;

  private Provider<UIThread> uIThreadProvider;

  private Provider<PostExecutionThread> providePostExecutionThreadProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<NoticeRepository> provideNoticeRepositoryProvider;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideApplicationContextProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule));
    // JobExecutor is cached on its own and passed into the ThreadExecutor binding, so both resolve
    // to one object.
    this.jobExecutorProvider = DoubleCheck.provider(JobExecutor_Factory.create());
    this.provideThreadExecutorProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideThreadExecutorFactory.create(
                builder.applicationModule, jobExecutorProvider));
    // The UIThread is cached the same way before being bound as PostExecutionThread.
    this.uIThreadProvider = DoubleCheck.provider(UIThread_Factory.create());
    this.providePostExecutionThreadProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePostExecutionThreadFactory.create(
                builder.applicationModule, uIThreadProvider));
    this.provideGsonProvider =
        DoubleCheck.provider(ApplicationModule_ProvideGsonFactory.create(builder.applicationModule));
    // NoticeRepositoryImp_Factory itself is not wrapped, but the outer DoubleCheck runs the module
    // method only once, so only one repository is built.
    this.provideNoticeRepositoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideNoticeRepositoryFactory.create(
                builder.applicationModule, NoticeRepositoryImp_Factory.create()));
  }

  @Override
  public void inject(BaseSwipBackAppCompatActivity baseActvity) {}

  @Override
  public Context context() {
    // The first call runs the module method through its factory; later calls return the cached
    // Context.
    return provideApplicationContextProvider.get();
  }

  @Override
  public ThreadExecutor threadExecutor() {
    return provideThreadExecutorProvider.get();
  }

  @Override
  public PostExecutionThread postExecutionThread() {
    return providePostExecutionThreadProvider.get();
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  @Override
  public NoticeRepository noticeRepository() {
    return provideNoticeRepositoryProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
      // There is no default here because ApplicationModule can only be built from an Application.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module is rejected at this call rather than at build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
