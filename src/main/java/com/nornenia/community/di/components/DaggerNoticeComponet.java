/*
 * Per-screen component that injects NoticeListFragment. build() needs an ActivityModule and the
 * ApplicationComponent, and creates a NoticeModule with its no-arg constructor if none was given.
 * The repository, thread executor and post-execution thread are fetched from the application
 * component on each get() through three small adapter providers that reject null. GetNoticeList is
 * unscoped, but the presenter provider around it is DoubleCheck-cached. So one component instance
 * builds one presenter, and with it one GetNoticeList, plus one adapter.
 */
package com.nornenia.community.di.components;

import android.app.Activity;

import com.nornenia.community.adapter.NoticeMVPRecyclerViewAdapter;
import com.nornenia.community.di.modules.ActivityModule;
import com.nornenia.community.di.modules.ActivityModule_ProvideActivityFactory;
import com.nornenia.community.di.modules.NoticeModule;
import com.nornenia.community.di.modules.NoticeModule_ProvideNoticeElmentFactory;
import com.nornenia.community.di.modules.NoticeModule_ProvideNoticeMVPRecyclerViewAdapterFactory;
import com.nornenia.community.excutor.PostExecutionThread;
import com.nornenia.community.excutor.ThreadExecutor;
import com.nornenia.community.interactor.GetNoticeList;
import com.nornenia.community.interactor.GetNoticeList_Factory;
import com.nornenia.community.mvp.presenters.NoticeListPresenter;
import com.nornenia.community.mvp.presenters.NoticeListPresenter_Factory;
import com.nornenia.community.notice.NoticeListFragment;
import com.nornenia.community.notice.NoticeListFragment_MembersInjector;
import com.nornenia.community.repository.NoticeRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNoticeComponet implements NoticeComponet {
  private Provider<Activity> provideActivityProvider;

  /**
   * These three adapters do no caching themselves; repeated gets return the same object only
   * because the application component's own providers are cached.
   */
  private com_nornenia_community_di_components_ApplicationComponent_noticeRepository
      noticeRepositoryProvider;

  private com_nornenia_community_di_components_ApplicationComponent_threadExecutor
      threadExecutorProvider;

  private com_nornenia_community_di_components_ApplicationComponent_postExecutionThread
      postExecutionThreadProvider;

  /**
   * Not wrapped, so each get() builds a new GetNoticeList. Here it is only reached through the
   * cached presenter provider.
   */
  private Provider<GetNoticeList> getNoticeListProvider;

  private Provider<GetNoticeList.Params> provideNoticeElmentProvider;

  private Provider<NoticeListPresenter> noticeListPresenterProvider;

  private Provider<NoticeMVPRecyclerViewAdapter> provideNoticeMVPRecyclerViewAdapterProvider;

  private DaggerNoticeComponet(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
    this.noticeRepositoryProvider =
        new com_nornenia_community_di_components_ApplicationComponent_noticeRepository(
            builder.applicationComponent);
    this.threadExecutorProvider =
        new com_nornenia_community_di_components_ApplicationComponent_threadExecutor(
            builder.applicationComponent);
    this.postExecutionThreadProvider =
        new com_nornenia_community_di_components_ApplicationComponent_postExecutionThread(
            builder.applicationComponent);
    // The no-op members injector means no fields of GetNoticeList are injected after construction.
    this.getNoticeListProvider =
        GetNoticeList_Factory.create(
            MembersInjectors.<GetNoticeList>noOp(),
            noticeRepositoryProvider,
            threadExecutorProvider,
            postExecutionThreadProvider);
    // The Params from NoticeModule are cached per component.
    this.provideNoticeElmentProvider =
        DoubleCheck.provider(NoticeModule_ProvideNoticeElmentFactory.create(builder.noticeModule));
    this.noticeListPresenterProvider =
        DoubleCheck.provider(
            NoticeListPresenter_Factory.create(getNoticeListProvider, provideNoticeElmentProvider));
    // The adapter is built once with the component's cached Activity.
    this.provideNoticeMVPRecyclerViewAdapterProvider =
        DoubleCheck.provider(
            NoticeModule_ProvideNoticeMVPRecyclerViewAdapterFactory.create(
                builder.noticeModule, provideActivityProvider));
  }

  @Override
  public Activity activity() {
    return provideActivityProvider.get();
  }

  @Override
  public void inject(NoticeListFragment noticeListFragment) {
    injectNoticeListFragment(noticeListFragment);
  }

  /**
   * Both providers are cached, so repeated inject calls on the same component hand the fragment
   * the same presenter and adapter.
   */
  private NoticeListFragment injectNoticeListFragment(NoticeListFragment instance) {
    NoticeListFragment_MembersInjector.injectNoticeListPresenter(
        instance, noticeListPresenterProvider);
    NoticeListFragment_MembersInjector.injectMAdapter(
        instance, provideNoticeMVPRecyclerViewAdapterProvider);
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private NoticeModule noticeModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public NoticeComponet build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      // Of the three inputs, only NoticeModule has a fallback; the other two throw
      // IllegalStateException when missing.
      if (noticeModule == null) {
        this.noticeModule = new NoticeModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNoticeComponet(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder noticeModule(NoticeModule noticeModule) {
      this.noticeModule = Preconditions.checkNotNull(noticeModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts an ApplicationComponent accessor to Provider. Each get() calls the accessor again, and
   * Dagger's Preconditions.checkNotNull throws NullPointerException with the message below if it
   * returns null.
   */
  private static class com_nornenia_community_di_components_ApplicationComponent_noticeRepository
      implements Provider<NoticeRepository> {
    private final ApplicationComponent applicationComponent;

    com_nornenia_community_di_components_ApplicationComponent_noticeRepository(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public NoticeRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.noticeRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern for the thread executor.
   */
  private static class com_nornenia_community_di_components_ApplicationComponent_threadExecutor
      implements Provider<ThreadExecutor> {
    private final ApplicationComponent applicationComponent;

    com_nornenia_community_di_components_ApplicationComponent_threadExecutor(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ThreadExecutor get() {
      return Preconditions.checkNotNull(
          applicationComponent.threadExecutor(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern for the post-execution thread.
   */
  private static class com_nornenia_community_di_components_ApplicationComponent_postExecutionThread
      implements Provider<PostExecutionThread> {
    private final ApplicationComponent applicationComponent;

    com_nornenia_community_di_components_ApplicationComponent_postExecutionThread(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostExecutionThread get() {
      return Preconditions.checkNotNull(
          applicationComponent.postExecutionThread(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
