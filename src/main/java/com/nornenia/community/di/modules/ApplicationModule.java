/*
 * Module binding application-wide objects: the Application as Context, a new Gson, and the
 * ThreadExecutor, PostExecutionThread and NoticeRepository interfaces. Those three are bound to
 * the JobExecutor, UIThread and NoticeRepositoryImp instances that Dagger passes in. @Singleton
 * marks every binding for caching, which DaggerApplicationComponent applies with DoubleCheck.
 */
package com.nornenia.community.di.modules;

import android.app.Application;
import android.content.Context;

import com.nornenia.community.excutor.JobExecutor;
import com.nornenia.community.excutor.PostExecutionThread;
import com.nornenia.community.excutor.ThreadExecutor;
import com.nornenia.community.excutor.UIThread;
import com.nornenia.community.repository.NoticeRepository;
import com.nornenia.community.repository.NoticeRepositoryImp;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * 应用级的依赖: 上下文、后台线程池、主线程、Gson 和公告数据来源, 整个应用只有一份
 */
@Module
public class ApplicationModule {
    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Context provideApplicationContext() {
        // The Application object itself is returned, so every Context consumer gets the
        // application-level context.
        return this.application;
    }

    @Provides
    @Singleton
    ThreadExecutor provideThreadExecutor(JobExecutor jobExecutor) {
        return jobExecutor;
    }

    @Provides
    @Singleton
    PostExecutionThread providePostExecutionThread(UIThread uiThread) {
        return uiThread;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // Each call makes a new Gson; there is still only one because the component's cached
        // provider calls this once.
        return new Gson();
    }

    @Provides
    @Singleton
    NoticeRepository provideNoticeRepository(NoticeRepositoryImp noticeRepository) {
        return noticeRepository;
    }
}
