package com.nornenia.community.download;

/**
 * 报修/投诉详情(新版工单): 与 RepairDetailElement 同一个接口
 */
public class RepairDetailNewElement extends RepairDetailElement {
}
