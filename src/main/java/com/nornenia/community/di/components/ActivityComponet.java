/*
 * Activity-scoped Dagger component that builds on ApplicationComponent's exported bindings plus
 * ActivityModule, and exposes the Activity binding to whatever depends on it.
 */
package com.nornenia.community.di.components;

import android.app.Activity;

import com.nornenia.community.di.PerActivity;
import com.nornenia.community.di.modules.ActivityModule;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponet {
    Activity activity();
}
