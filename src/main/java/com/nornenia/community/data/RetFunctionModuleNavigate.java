/*
 * Carries the server's function menu as a tree, where each FunctionModuleInfo may hold child
 * modules of the same type. One object serves both as a list item through its ServiceItemBean base
 * and as a Serializable argument. clone gives a shallow copy whose own String and int fields can
 * be changed, for example the span or selection, without affecting the original. There is no clear
 * override, so the list survives the inherited empty clear.
 */
package com.nornenia.community.data;

import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.utils.LogUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 功能模块导航: 服务器下发的功能菜单, 每个模块可带子模块 (modules)
 */
public class RetFunctionModuleNavigate extends RetBase {
	private static final String TAG = "FunctionModuleNavigate";
	/**
	 * Null until setList is called, so callers must handle a null list.
	 */
	private List<FunctionModuleInfo> mList;

	public RetFunctionModuleNavigate() {
		super(TAG);
	}

	public void setList(List<FunctionModuleInfo> list) {
		mList = list;
	}

	public List<FunctionModuleInfo> getList() {
		return mList;
	}

	/**
	 * 一个功能模块. 菜单列表中作为 ServiceItemBean 使用, 也作为 Intent 的参数传递.
	 */
	public static class FunctionModuleInfo extends ServiceItemBean implements Serializable, Cloneable {
		/**
		 * A fixed serialVersionUID keeps serialized instances readable while the fields stay
		 * compatible; changing the value makes previously serialized instances fail to
		 * deserialize.
		 */
		private static final long serialVersionUID = 6427715035628125394L;
		private static final String TAG = "FunctionModuleInfo";
		private String id;// 模块ID
		private String code;// 模块编码, 如 M0501
		private String name;// 模块名称
		private String busCode;// 业务编码
		private String busName;// 业务名称
		private String businessID;// 业务ID
		private String classify;// 业务分类ID
		private String viewType;// 业务分类展示方式
		private String img;// 图标
		private String selectImg;// 选中时的图标
		private String url;// 网页地址
		private String system;// 所属系统
		private String showType;// 打开方式
		private String useQrCode;// 1:使用二维码
		/**
		 * Compared as the text "Y", not as a boolean.
		 */
		private String isForbidden;// Y:禁用
		private String androidVersion;// 支持的最低版本
		private String isRecommend;// 1:推荐的服务
		private String isSelected;// 1:已选为常用服务
		/**
		 * Any non-zero value means more children exist; it is a separate field from modules, so it
		 * can be set even when modules is null or empty.
		 */
		private int hasModules;// 非0:有更多子模块
		/**
		 * Never set by parsing in this class; an int default of 0 means nothing has assigned a
		 * span yet.
		 */
		private int spanSize;// 网格中所占列数 (客户端使用)
		private List<FunctionModuleInfo> modules;// 子模块

		public FunctionModuleInfo() {

		}

		public String getId() {
			return id;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getBusCode() {
			return busCode;
		}

		public void setBusCode(String busCode) {
			this.busCode = busCode;
		}

		public String getBusName() {
			return busName;
		}

		public String getBusinessID() {
			return businessID;
		}

		public String getClassify() {
			return classify;
		}

		public String getViewType() {
			return viewType;
		}

		public String getImg() {
			return img;
		}

		public String getSelectImg() {
			return selectImg;
		}

		public String getUrl() {
			return url;
		}

		public String getSystem() {
			return system;
		}

		public String getShowType() {
			return showType;
		}

		public void setShowType(String showType) {
			this.showType = showType;
		}

		public String getUseQrCode() {
			return useQrCode;
		}

		public String getIsForbidden() {
			return isForbidden;
		}

		public String getAndroidVersion() {
			return androidVersion;
		}

		public String getIsRecommend() {
			return isRecommend;
		}

		public String getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(String isSelected) {
			this.isSelected = isSelected;
		}

		public int getHasModules() {
			return hasModules;
		}

		/** 列表中的数据类型 (客户端使用), 即列表适配器读取的 itemType */
		public int getDataType() {
			return getItemType();
		}

		/**
		 * Writes through to the inherited item type, so getDataType and getItemType always agree;
		 * there is no separate dataType field.
		 */
		public void setDataType(int dataType) {
			setItemType(dataType);
		}

		public int getSpanSize() {
			return spanSize;
		}

		public void setSpanSize(int spanSize) {
			this.spanSize = spanSize;
		}

		public List<FunctionModuleInfo> getModules() {
			return modules;
		}

		public void setModules(List<FunctionModuleInfo> modules) {
			this.modules = modules;
		}

		/**
		 * 浅拷贝: 子模块列表与原对象共用
		 */
		@Override
		public FunctionModuleInfo clone() throws CloneNotSupportedException {
			// Because modules is shared, adding children to or removing them from the copy's list
			// changes the original's list; give the copy a new list with setModules before editing
			// it.
			return (FunctionModuleInfo) super.clone();
		}

		@Override
		public void print() {
			// Logs only the child count, not the children themselves, and reports 0 for a null
			// list.
			LogUtils.d(TAG, "info:id=" + id + ",code=" + code + ",name=" + name + ",busCode=" + busCode
					+ ",showType=" + showType + ",url=" + url + ",modules=" + (modules != null ? modules.size() : 0));
		}
	}
}
