package com.nornenia.community.download;

/**
 * 报修详情(旧版工单): 与 RepairDetailElement 同样的参数和解析, 另一个接口
 */
public class RepairYgxyDetailElement extends RepairDetailElement {

	@Override
	protected String path() {
		return "/incident/getIncidentDetailYgxy";
	}
}
