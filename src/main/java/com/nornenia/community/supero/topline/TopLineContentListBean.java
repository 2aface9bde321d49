/*
 * Models one headline entry: the template and data type strings, a nested ShowDataBean with the
 * fields shown on screen, and a local viewType. The viewType lets the list adapter add a footer
 * row built with the int constructor. Both classes are Serializable, so entries can be placed in
 * an Intent or a Bundle.
 */
package com.nornenia.community.supero.topline;

import com.nornenia.community.supero.data.ServiceItemBean;
import java.io.Serializable;

/**
 * 头条列表的一条: 模板类型 (NEWS, VR, EDU)、数据类型与展示数据
 */
public class TopLineContentListBean extends ServiceItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String templetType;
	private String dataType;
	private ShowDataBean showData;
	/**
	 * 列表行的类型: 0 头条, 1 列表末尾的提示行 (不来自服务器)
	 */
	private int viewType;

	public TopLineContentListBean() {
	}

	/**
	 * Builds a row with no server data, so every other field stays null.
	 */
	public TopLineContentListBean(int viewType) {
		this.viewType = viewType;
	}

	public int getViewType() {
		return viewType;
	}

	public String getTempletType() {
		return templetType;
	}

	public String getDataType() {
		return dataType;
	}

	public ShowDataBean getShowData() {
		return showData;
	}

	/**
	 * 头条的展示数据
	 */
	public static class ShowDataBean extends ServiceItemBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		/**
		 * Per the field note, only the values 1 and 2 mark entries that come with an image.
		 */
		private String type;// 1,2: 带图
		private String title;
		private String newsTypeName;
		private String publishTime;
		private String conver;
		private String vrId;
		private String vrTempletTitle;
		private String templetType;
		private String dataType;

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		public String getNewsTypeName() {
			return newsTypeName;
		}

		public String getPublishTime() {
			return publishTime;
		}

		public String getConver() {
			return conver;
		}

		public String getVrId() {
			return vrId;
		}

		public String getVrTempletTitle() {
			return vrTempletTitle;
		}

		public String getTempletType() {
			return templetType;
		}

		/**
		 * templetType and dataType are the only fields of the shown data that can be changed after
		 * parsing; every other field is read-only.
		 */
		public void setTempletType(String templetType) {
			this.templetType = templetType;
		}

		public String getDataType() {
			return dataType;
		}

		public void setDataType(String dataType) {
			this.dataType = dataType;
		}
	}
}
