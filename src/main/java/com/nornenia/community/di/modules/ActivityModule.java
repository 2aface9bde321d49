/*
 * Module exposing the Activity passed to its constructor. @PerActivity lets a component cache it,
 * which DaggerNoticeComponet does with DoubleCheck.
 */
package com.nornenia.community.di.modules;

import android.app.Activity;

import com.nornenia.community.di.PerActivity;

import dagger.Module;
import dagger.Provides;

/**
 * 提供页面(Activity)本身, 生命周期同页面
 */
@Module
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @PerActivity
    Activity provideActivity() {
        return this.activity;
    }
}
