/*
 * Defines a shipping address record with company and home variants, told apart by addrType. Codes
 * and names for province, city and district are kept side by side. Both boolean helpers return
 * true only for the exact string "1".
 */
package com.nornenia.community.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 收货地址. 公司地址(addrType 1)在园区的楼宇里, 住宅地址(addrType 2)由省市区和详细地址组成
 */
public class RetShippingAddress extends RetBase {

	public RetShippingAddress() {
		super("RetShippingAddress");
	}

	public static class ShippingAddressInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String addrType;//1-公司地址, 2-住宅地址
		private String userName;
		private String userPhone;
		private String projectId;
		private String areaId;
		private String buildingId;
		private String addr;
		private String procCode;
		private String procName;
		private String cityCode;
		private String cityName;
		private String districtCode;
		private String districtName;
		private String shortAddr;
		private String isDefault;//1-默认地址

		public String getId() {
			return id;
		}

		/**
		 * Returns true only for "1"; "2", any other value and null all give false.
		 */
		public boolean isCompanyAddress() {
			return "1".equals(addrType);
		}

		public String getUserName() {
			return userName;
		}

		public String getUserPhone() {
			return userPhone;
		}

		public String getProjectId() {
			return projectId;
		}

		public String getAreaId() {
			return areaId;
		}

		public String getBuildingId() {
			return buildingId;
		}

		/** 显示用的完整地址 */
		public String getViewAddList() {
			// Returns addr, or "" when addr is null or empty, so callers can display it without a
			// null check; no other address field is joined in.
			return TextUtils.isEmpty(addr) ? "" : addr;
		}

		public String getProcCode() {
			return procCode;
		}

		public String getProcName() {
			return procName;
		}

		public String getCityCode() {
			return cityCode;
		}

		public String getCityName() {
			return cityName;
		}

		public String getDistrictCode() {
			return districtCode;
		}

		public String getDistrictName() {
			return districtName;
		}

		public String getShortAddr() {
			return shortAddr;
		}

		/**
		 * Follows the same rule as isCompanyAddress: only the exact string "1" yields true, so
		 * "0", "" and null all mean not default.
		 */
		public boolean isDefault() {
			return "1".equals(isDefault);
		}
	}
}
