/*
 * Carries a list of EnterpriseInfo records under the tag "Enterprise", and each record offers its
 * name as a sort key through SortBean. print emits RetBase's output, then the list size and each
 * record in list order. clear empties the list and then drops it.
 */
package com.nornenia.community.data;

import com.nornenia.community.sortlistview.SortBean;
import com.nornenia.community.utils.LogUtils;

import java.io.Serializable;
import java.util.List;

public class RetEnterprise extends RetBase {
	private final static String TAG = "Enterprise";
	
	private List<EnterpriseInfo> mList = null;
	
	public RetEnterprise() {
		super(TAG);
	}
	
	/**
	 * Keeps the caller's list object rather than a copy, so a later clear() also empties that list
	 * for anyone else holding it.
	 */
	public void setList(List<EnterpriseInfo> list) {
		mList = list;
	}
	
	public List<EnterpriseInfo> getList() {
		return mList;
	}
	
	public static class EnterpriseInfo extends SortBean implements Serializable {
		private final String TAG = "EnterpriseInfo";
		private static final long serialVersionUID = -6740717732792783088L;
		private String id;
		private String enterpriseName;
		private boolean exist;
		private String ipingyinName;
		private String pingyinName;
		
		public void setId(String id) {
			this.id = id;
		}
		
		public String getId() {
			return id;
		}
		
		public void setEnterpriseName(String name) {
			this.enterpriseName = name;
		}
		
		public String getEnterpriseName() {
			return this.enterpriseName;
		}
		
		public void setExist(boolean exist) {
			this.exist = exist;
		}
		
		public boolean getExist() {
			return this.exist;
		}
		
		public void print() {
			LogUtils.d(TAG, "info:id=" + id);
			LogUtils.d(TAG, "    :enterpriseName=" + enterpriseName);
			LogUtils.d(TAG, "    :exist=" + exist);
		}

		/**
		 * Gives SortBean the enterprise name as the value to sort by; it is null if
		 * setEnterpriseName was never called.
		 */
		@Override
		public String getSortName() {
			return enterpriseName;
		}
	}

	@Override
	public void print() {
		super.print();
		if (mList == null) {
			LogUtils.d(TAG, "data:null");
		} else {
			LogUtils.d(TAG, "data:size=" + mList.size());
			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).print();
			}
		}
	}

	@Override
	public void clear() {
		if (mList != null) {
			mList.clear();
			mList = null;
		}
	}
}
