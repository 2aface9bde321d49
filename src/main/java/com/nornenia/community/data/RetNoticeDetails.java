/*
 * Holds a single property notice in full, adding a publisher and an HTML body that the list row in
 * RetNotice lacks; the nested info object implements Serializable and clear drops it.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 物业公告详情
 */
public class RetNoticeDetails extends RetBase {
	private static final String TAG = "NoticeDetails";
	private NoticeDetailsInfo mNoticeInfo;

	public RetNoticeDetails() {
		super(TAG);
	}

	public NoticeDetailsInfo getNoticeInfo() {
		return mNoticeInfo;
	}

	public void setNoticeInfo(NoticeDetailsInfo info) {
		mNoticeInfo = info;
	}

	@Override
	public void clear() {
		mNoticeInfo = null;
	}

	/**
	 * Shares id, title, createTime, images, importantDegree and announcementName with
	 * RetNotice.NoticeInfo but is a separate type, so a change to one does not carry over to the
	 * other.
	 */
	public static class NoticeDetailsInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String title;
		private String createTime;
		private String publisher;
		private String text;
		private String images;
		private String importantDegree;
		private String announcementName;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getPublisher() {
			return publisher;
		}

		/** 正文, HTML */
		public String getText() {
			return text;
		}

		public String getImages() {
			return images;
		}

		public String getImportantDegree() {
			return importantDegree;
		}

		public String getAnnouncementName() {
			return announcementName;
		}
	}
}
