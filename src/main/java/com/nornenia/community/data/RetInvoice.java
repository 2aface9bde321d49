/*
 * Holds invoice titles; the list starts null and there is no clear override, so the inherited
 * empty clear leaves it as it was set.
 */
package com.nornenia.community.data;

import java.io.Serializable;
import java.util.List;

/**
 * 发票抬头列表
 */
public class RetInvoice extends RetBase {
	private List<InvoiceInfo> list;

	public RetInvoice() {
		super("RetInvoice");
	}

	public List<InvoiceInfo> getList() {
		return list;
	}

	public void setList(List<InvoiceInfo> list) {
		this.list = list;
	}

	/**
	 * 一个发票抬头. dataType 0 为抬头, 1 为列表末尾的提示行
	 */
	public static class InvoiceInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		/**
		 * A String, so compare it with "1" or "2", not with ints.
		 */
		private String invoiceType;//1:个人，2：公司
		private String invoiceName;//个人 / 公司
		private String invoiceDesc;//抬头
		private int dataType;

		/**
		 * Leaves dataType at 0, a real title; the int form builds the tip row.
		 */
		public InvoiceInfo() {
		}

		public InvoiceInfo(int dataType) {
			this.dataType = dataType;
		}

		public String getId() {
			return id;
		}

		public String getInvoiceType() {
			return invoiceType;
		}

		public String getInvoiceName() {
			return invoiceName;
		}

		public String getInvoiceDesc() {
			return invoiceDesc;
		}

		public int getDataType() {
			return dataType;
		}
	}
}
