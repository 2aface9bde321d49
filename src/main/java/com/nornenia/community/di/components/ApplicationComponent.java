/*
 * Singleton-scoped root Dagger component built from ApplicationModule. It injects
 * BaseSwipBackAppCompatActivity and exports the context, both executors, Gson and the notice
 * repository, so that components declaring it as a dependency, such as ActivityComponet and
 * NoticeComponet, can inject them.
 */
package com.nornenia.community.di.components;

import android.content.Context;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.di.modules.ApplicationModule;
import com.nornenia.community.excutor.PostExecutionThread;
import com.nornenia.community.excutor.ThreadExecutor;
import com.nornenia.community.repository.NoticeRepository;
import com.google.gson.Gson;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    void inject(BaseSwipBackAppCompatActivity baseActvity);

    //暴露ui的依赖参数给子组件提供依赖
    Context context();
    ThreadExecutor threadExecutor();
    PostExecutionThread postExecutionThread();
    Gson gson();
    NoticeRepository noticeRepository();
}
