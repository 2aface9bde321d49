/*
 * Holds one list of property notices. The list may mix real notices with rows built through the
 * int constructor, and dataType tells them apart; clear drops only the list reference.
 */
package com.nornenia.community.data;

import java.io.Serializable;
import java.util.List;

/**
 * 物业公告列表
 */
public class RetNotice extends RetBase {
	private static final String TAG = "Notice";
	private List<NoticeInfo> mList;

	public RetNotice() {
		super(TAG);
	}

	public List<NoticeInfo> getList() {
		return mList;
	}

	public void setList(List<NoticeInfo> list) {
		mList = list;
	}

	@Override
	public void clear() {
		mList = null;
	}

	/**
	 * Only getters are shown for the string fields, so nothing in this class assigns them beyond
	 * their default null.
	 */
	public static class NoticeInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String title;
		private String createTime;
		private String reader;
		private String images;
		private String importantDegree;
		private String announcementName;
		/** 0: 公告, 1: 列表底部的提示项 */
		private int dataType;

		public NoticeInfo() {
		}

		/**
		 * Builds a row with only dataType set and every string field null, such as the tip item at
		 * the end of the list. The no-arg constructor leaves dataType at 0, which is the notice
		 * case.
		 */
		public NoticeInfo(int dataType) {
			this.dataType = dataType;
		}

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getCreateTime() {
			return createTime;
		}

		/** 已读时为阅读人, 未读时为空 */
		public String getReader() {
			return reader;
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

		public int getDataType() {
			return dataType;
		}
	}
}
