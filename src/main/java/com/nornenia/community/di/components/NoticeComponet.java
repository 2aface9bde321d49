/*
 * Activity-scoped component that combines ActivityModule and NoticeModule with
 * ApplicationComponent's exported bindings; it inherits activity() and fills NoticeListFragment's
 * injected members.
 */
package com.nornenia.community.di.components;

import com.nornenia.community.di.PerActivity;
import com.nornenia.community.di.modules.ActivityModule;
import com.nornenia.community.di.modules.NoticeModule;
import com.nornenia.community.notice.NoticeListFragment;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, NoticeModule.class})
public interface NoticeComponet extends ActivityComponet {
    void inject(NoticeListFragment noticeListFragment);
}
