/*
 * Container for firm feature items. The list is typed as the common base class so it fits shared
 * service code, and readers cast its entries back to FirmFeatureInfo. The nested items are
 * read-only and are filled by Gson in ServiceFirmFeatureElement.
 */
package com.nornenia.community.supero.data;

import java.io.Serializable;
import java.util.List;

/**
 * 企业特色列表
 */
public class ServiceFeatureInfo extends ServiceItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ServiceItemBean> list;

	public List<ServiceItemBean> getList() {
		return list;
	}

	public void setList(List<ServiceItemBean> list) {
		this.list = list;
	}

	/**
	 * 一项企业特色
	 */
	public static class FirmFeatureInfo extends ServiceItemBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String title;
		private String cover;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getCover() {
			return cover;
		}
	}
}
