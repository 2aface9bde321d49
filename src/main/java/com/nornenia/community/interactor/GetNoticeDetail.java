/*
 * Use case that loads one notice's details as an Observable. buildUseCaseObservable passes the
 * notice id from Params straight to NoticeRepository.getNoticeDetail and returns that Observable
 * unchanged. The two executors go to UseCase, and the injected NoticeInfo is accepted but not
 * stored. Params can only be made through forNoticeDetail.
 */
package com.nornenia.community.interactor;

import com.nornenia.community.data.RetNotice;
import com.nornenia.community.data.RetNoticeDetails;
import com.nornenia.community.excutor.PostExecutionThread;
import com.nornenia.community.excutor.ThreadExecutor;
import com.nornenia.community.repository.NoticeRepository;

import io.reactivex.Observable;

import javax.inject.Inject;

public class GetNoticeDetail extends UseCase<RetNoticeDetails.NoticeDetailsInfo, GetNoticeDetail.Params>{

    private NoticeRepository noticeRepository;

    @Inject
    public GetNoticeDetail(RetNotice.NoticeInfo articlePath, NoticeRepository noticeRepository,
                           ThreadExecutor threadExecutor,
                           PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.noticeRepository = noticeRepository;
    }

    @Override
    protected Observable<RetNoticeDetails.NoticeDetailsInfo> buildUseCaseObservable(Params params) {
        // The repository does all the work; no check is made on noticeId here, so null or empty
        // values reach getNoticeDetail as they are.
        return noticeRepository.getNoticeDetail(params.noticeId);
    }

    public static final class Params {

        public final String noticeId;

        private Params(String noticeId) {
            this.noticeId = noticeId;
        }

        /**
         * The only way to build Params, since the constructor is private; noticeId is final once
         * set.
         */
        public static Params forNoticeDetail(String noticeId) {
            return new Params(noticeId);
        }
    }
}
