/*
 * Holds one step in a report's flow in public fields: the step number, the report number, the
 * state, the handling user and name, a pass or fail result, a remark, up to four photo numbers and
 * the handling time. TransferReportNo is an Integer, so it can be null.
 */
package com.sysanix.panda.bean;

import java.io.Serializable;

/**
 * 整改流程的数据类型
 */
public class ReportFlowBean implements Serializable {

	/**
	 * 编号
	 */
	public int No;
	
	/**
	 * 整改编号
	 */
	public int ReportNo;
	
	/**
	 * 流程状态
	 */
	public int State;
	
	/**
	 * 处理人编号
	 */
	public int DealUserNo;
	
	/**
	 * 验收为true(1)不通过为false(0)
	 */
	public boolean Result;
	
	/**
	 * 处理意见
	 */
	public String Remark;
	
	/**
	 * 步骤图片0
	 */
	public Integer PhotoNo0;
	
	/**
	 * 步骤图片1
	 */
	public Integer PhotoNo1;
	
	/**
	 * 步骤图片2
	 */
	public Integer PhotoNo2;
	
	/**
	 * 步骤图片3
	 */
	public Integer PhotoNo3;
	
	/**
	 * 处理时间
	 */
	public String DealTime;
	
	/**
	 * 处理人姓名
	 */
	public String DealUserName;
	
	/**
	 * 流转新的整改单编号
	 */
	public Integer TransferReportNo;

	/**
	 * Result prints as true or false, and the four photo numbers print as null when unset.
	 */
	@Override
	public String toString() {
		return "ReportFlowBean{" +
				"No=" + No +
				", ReportNo=" + ReportNo +
				", State=" + State +
				", DealUserNo=" + DealUserNo +
				", Result=" + Result +
				", Remark='" + Remark + '\'' +
				", PhotoNo0=" + PhotoNo0 +
				", PhotoNo1=" + PhotoNo1 +
				", PhotoNo2=" + PhotoNo2 +
				", PhotoNo3=" + PhotoNo3 +
				", DealTime='" + DealTime + '\'' +
				", DealUserName='" + DealUserName + '\'' +
				", TransferReportNo=" + TransferReportNo +
				'}';
	}
}
