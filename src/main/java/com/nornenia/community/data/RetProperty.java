/*
 * Declares a tag-only result with no fields of its own, so clear has nothing to reset.
 * PropertyInfo is a standalone Serializable pair of unit id and name, with getters and setters.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 物业(房屋单元)信息
 */
public class RetProperty extends RetBase {
	private static final String TAG = "Property";

	public RetProperty() {
		super(TAG);
	}

	@Override
	public void clear() {
	}

	public static class PropertyInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;// 单元ID
		private String unitName;// 单元名称

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getUnitName() {
			return unitName;
		}

		public void setUnitName(String unitName) {
			this.unitName = unitName;
		}
	}
}
