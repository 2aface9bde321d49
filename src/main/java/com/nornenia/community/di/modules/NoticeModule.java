/*
 * Dagger module that supplies the notice screens. It provides request parameters for the notice
 * list and notice detail use cases, and a recycler adapter bound to the current Activity. Each
 * provider is @PerActivity, so a component caches one instance of each.
 */
package com.nornenia.community.di.modules;

import android.app.Activity;

import com.nornenia.community.adapter.NoticeMVPRecyclerViewAdapter;
import com.nornenia.community.data.RetNotice;
import com.nornenia.community.di.PerActivity;
import com.nornenia.community.interactor.GetNoticeDetail;
import com.nornenia.community.interactor.GetNoticeList;
import com.nornenia.community.utils.CacheUtils;

import dagger.Module;
import dagger.Provides;

@Module
public class NoticeModule {

    /**
     * Set only by the one-argument constructor; provideNoticeDetailsElement reads its id.
     */
    private RetNotice.NoticeInfo  noticeInfo;

    public NoticeModule() {
    }

    public NoticeModule(RetNotice.NoticeInfo noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    @PerActivity
    @Provides
    GetNoticeList.Params provideNoticeElment(){
        // List parameters combine the project id cached in CacheUtils with the fixed string "1" as
        // passed to forNoticeList.
        return GetNoticeList.Params.forNoticeList(CacheUtils.getProjectId(), "1");
    }

    @PerActivity
    @Provides
    GetNoticeDetail.Params provideNoticeDetailsElement() {
        return GetNoticeDetail.Params.forNoticeDetail(noticeInfo.getId());
    }

    @PerActivity
    @Provides
    NoticeMVPRecyclerViewAdapter provideNoticeMVPRecyclerViewAdapter(Activity activity) {
        return new NoticeMVPRecyclerViewAdapter(activity);
    }

}
