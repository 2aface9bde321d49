package com.nornenia.community.repository;

import com.nornenia.community.data.RetNotice;
import com.nornenia.community.data.RetNoticeDetails;

import io.reactivex.Observable;

import java.util.List;

/**
 * 物业公告的数据来源
 */
public interface NoticeRepository {

	/**
	 * 项目的公告列表, 第 pageNum 页(从1开始)
	 */
	Observable<List<RetNotice.NoticeInfo>> getNoticeList(String projectId, String pageNum);

	/**
	 * 一条公告的详情
	 */
	Observable<RetNoticeDetails.NoticeDetailsInfo> getNoticeDetail(String noticeId);
}
