/*
 * Holds the home service messages. Each list entry is one of the six nested classes, chosen from
 * the message's template type during parsing and tagged with a matching item type, so consumers
 * switch on that type and cast. The nested classes have getters only; Gson fills their fields from
 * each message's showData object, by field name. print() logs the list size and then delegates to
 * each entry, giving one log line per message.
 */
package com.nornenia.community.supero.data;

import com.nornenia.community.utils.LogUtils;
import java.io.Serializable;
import java.util.List;

/**
 * 服务消息: 邀请(8)、小红花(9)、公告(10)、预约(11)、投诉(12)、报修(13), 各条按其条目类型放在 list 中
 */
public class ServiceMessageInfo extends ServiceItemBean implements Serializable {
	/**
	 * Fixed at 1 here and in every nested class, so serialized objects stay readable as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private static final String TAG = "ServiceMessageInfo";
	/**
	 * Null until setList runs; the entry types match the item types set during parsing.
	 */
	private List<ServiceItemBean> list;

	public List<ServiceItemBean> getList() {
		return list;
	}

	public void setList(List<ServiceItemBean> list) {
		this.list = list;
	}


	@Override
	public void print() {
		// Writes "null" instead of failing when the list is unset.
		LogUtils.d(TAG, "    :message size=" + (list == null ? "null" : list.size()));
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).print();
			}
		}
	}

	/**
	 * 访客邀请
	 */
	public static class MessageInvitationInfo extends ServiceItemBean implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Filled from the showData of an INVITATION message.
		 */
		private String id;
		private String guest;// 访客
		private String subscribeTime;// 来访时间
		private String description;// 说明
		/**
		 * Times here and in the sibling classes stay raw server strings; nothing parses them.
		 */
		private String createTime;

		public String getId() {
			return id;
		}

		public String getGuest() {
			return guest;
		}

		public String getSubscribeTime() {
			return subscribeTime;
		}

		public String getDescription() {
			return description;
		}

		public String getCreateTime() {
			return createTime;
		}


		@Override
		public void print() {
			LogUtils.d("MessageInvitationInfo", "invitation:id=" + id + ",guest=" + guest);
		}
	}

	/**
	 * 小红花奖励
	 */
	public static class MessageRewardInfo extends ServiceItemBean implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Filled from the showData of a REWARD message.
		 */
		private String id;
		private String userName;
		private String occupation;// 职业
		/**
		 * A count held as a string, so it must be parsed before any arithmetic.
		 */
		private String recordNum;// 小红花数量
		private String createTime;

		public String getId() {
			return id;
		}

		public String getUserName() {
			return userName;
		}

		public String getOccupation() {
			return occupation;
		}

		public String getRecordNum() {
			return recordNum;
		}

		public String getCreateTime() {
			return createTime;
		}


		@Override
		public void print() {
			LogUtils.d("MessageRewardInfo", "reward:id=" + id + ",userName=" + userName);
		}
	}

	/**
	 * 物业公告
	 */
	public static class MessageAnnouncementInfo extends ServiceItemBean implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Filled from the showData of an ANNOUNCEMENT message.
		 */
		private String id;
		private String title;
		private String publisher;// 发布者
		private String createTime;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getPublisher() {
			return publisher;
		}

		public String getCreateTime() {
			return createTime;
		}


		@Override
		public void print() {
			LogUtils.d("MessageAnnouncementInfo", "announcement:id=" + id + ",title=" + title);
		}
	}

	/**
	 * 预约
	 */
	public static class MessageSubInfo extends ServiceItemBean implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Filled from the showData of a SUB message; currStep is kept as sent.
		 */
		private String id;
		private String productName;
		private String currStep;// 当前进度
		private String createTime;

		public String getId() {
			return id;
		}

		public String getProductName() {
			return productName;
		}

		public String getCurrStep() {
			return currStep;
		}

		public String getCreateTime() {
			return createTime;
		}


		@Override
		public void print() {
			LogUtils.d("MessageSubInfo", "sub:id=" + id + ",productName=" + productName);
		}
	}

	/**
	 * 投诉回复
	 */
	public static class MessageCmplainInfo extends ServiceItemBean implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Filled from the showData of a CMPLAIN message.
		 */
		private String id;
		private String replyName;
		private String appraisalComment;
		private String createTime;

		public String getId() {
			return id;
		}

		public String getReplyName() {
			return replyName;
		}

		public String getAppraisalComment() {
			return appraisalComment;
		}

		public String getCreateTime() {
			return createTime;
		}


		@Override
		public void print() {
			LogUtils.d("MessageCmplainInfo", "cmplain:id=" + id + ",replyName=" + replyName);
		}
	}

	/**
	 * 报修进度
	 */
	public static class MessageRepairInfo extends ServiceItemBean implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Filled from the showData of a REPAIR message; incidentState is kept as sent.
		 */
		private String id;
		private String subject;
		private String incidentState;
		private String createTime;

		public String getId() {
			return id;
		}

		public String getSubject() {
			return subject;
		}

		public String getIncidentState() {
			return incidentState;
		}

		public String getCreateTime() {
			return createTime;
		}


		@Override
		public void print() {
			LogUtils.d("MessageRepairInfo", "repair:id=" + id + ",subject=" + subject);
		}
	}
}
