/*
 * Use case that loads a page of notices for a project as an Observable list.
 * buildUseCaseObservable hands projectId and pageNum from Params to NoticeRepository.getNoticeList
 * and returns its Observable as is. The executors are passed up to UseCase. Params are built only
 * through forNoticeList.
 */
package com.nornenia.community.interactor;

import com.nornenia.community.data.RetNotice;
import com.nornenia.community.excutor.PostExecutionThread;
import com.nornenia.community.excutor.ThreadExecutor;
import com.nornenia.community.repository.NoticeRepository;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class GetNoticeList extends UseCase<List<RetNotice.NoticeInfo>, GetNoticeList.Params> {

    private final NoticeRepository noticeRepository;

    @Inject
    public GetNoticeList(NoticeRepository noticeRepository,
                           ThreadExecutor threadExecutor,
                           PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.noticeRepository = noticeRepository;
    }

    @Override
    protected Observable<List<RetNotice.NoticeInfo>> buildUseCaseObservable(Params params) {
        // Both values reach the repository as Strings, unparsed, so any numeric check on pageNum
        // must happen there.
        return noticeRepository.getNoticeList(params.projectId, params.pageNum);
    }

    public static final class Params {

        public final String projectId;
        /**
         * pageNum is not final, so a caller can change it on an existing Params before the next
         * request, while projectId stays fixed.
         */
        public String pageNum;

        /**
         * The first argument becomes projectId and the second becomes pageNum; for example
         * forNoticeList("12", "2") asks for page "2" of project "12".
         */
        private Params(String loginName, String pwd) {
            this.projectId = loginName;
            this.pageNum = pwd;
        }

        public static Params forNoticeList(String loginName, String pwd) {
            return new Params(loginName, pwd);
        }
    }
}
