/*
 * Holds one rectification report in public fields, along with its latest flow step. Besides its
 * number, id, subject, problem text and up to four problem photo numbers, it carries the creator,
 * the rectifier and the copied users with their chat ids. It also holds the chat group id and
 * several time strings. LastState, SendTime, State, ViewTime and DealUserNo describe the flow
 * step, and FromNo and FromSubject point to the report it came from when transferred. Numbers that
 * may be absent are Integer and stay null until set, while No, LastState and State are int and
 * default to 0.
 */
package com.sysanix.panda.bean;

import java.io.Serializable;

/**
 * 整改单的实体类
 */
public class ReportBean implements Serializable {

	/**
	 * 编号
	 */
	public int No;
	
	/**
	 * 整改通知单编号
	 */
	public String Id;
	
	/**
	 * 主题
	 */
	public String Subject;
	
	/**
	 * 问题描述
	 */
	public String Problem;
	
	/**
	 * 问题图片编号0
	 */
	public Integer ProblemPhotoNo0;
	
	/**
	 * 问题图片编号1
	 */
	public Integer ProblemPhotoNo1;
	
	/**
	 * 问题图片编号2
	 */
	public Integer ProblemPhotoNo2;
	
	/**
	 * 问题图片编号3
	 */
	public Integer ProblemPhotoNo3;
	
	/**
	 * 创建人编号
	 */
	public Integer CreateUserNo;
	
	/**
	 * 创建人姓名
	 */
	public String CreateUserName;
	
	/**
	 * 创建人环信id
	 */
	public String CreateUserEasemobId;
	
	/**
	 * 项目编号
	 */
	public Integer ProjectNo;
	
	/**
	 * 整改人编号
	 */
	public Integer RectifierNo;
	
	/**
	 * 整改人姓名
	 */
	public String RectifierName;
	
	/**
	 * 整改人环信id
	 */
	public String RectifierEasemobId;
	
	/**
	 * 抄送人编号们
	 */
	public String SupervisorNos;
	
	/**
	 * 抄送人
	 */
	public String SupervisorNames;
	
	/**
	 * 抄送人环信id们
	 */
	public String SupervisorEasemobIds;
	
	/**
	 * 创建时间
	 */
	public String CreateTime;
	
	/**
	 * 处理时间
	 */
	public String DealTime;
	
	/**
	 * 处理时间间隔
	 */
	public String DealTimespan;
	
	/**
	 * 环信群组id
	 */
	public String EasemobGroupId;
	
	/**
	 * 上一条流程状态
	 */
	public int LastState;
	
	/**
	 * 上一条流程发送时间
	 */
	public String SendTime;
	
	/**
	 * 整改单流程的 state
	 */
	public int State;
	
	/**
	 * 浏览时间
	 */
	public String ViewTime;
	
	/**
	 * 处理人编号
	 */
	public Integer DealUserNo;
	
	/**
	 * 流转前编号
	 */
	public Integer FromNo;
	
	/**
	 * 流转前主题
	 */
	public String FromSubject;

	/**
	 * Prints every field; each Supervisor field prints as one string, even though it may list
	 * several people.
	 */
	@Override
	public String toString() {
		return "ReportBean{" +
				"No=" + No +
				", Id='" + Id + '\'' +
				", Subject='" + Subject + '\'' +
				", Problem='" + Problem + '\'' +
				", ProblemPhotoNo0=" + ProblemPhotoNo0 +
				", ProblemPhotoNo1=" + ProblemPhotoNo1 +
				", ProblemPhotoNo2=" + ProblemPhotoNo2 +
				", ProblemPhotoNo3=" + ProblemPhotoNo3 +
				", CreateUserNo=" + CreateUserNo +
				", CreateUserName='" + CreateUserName + '\'' +
				", CreateUserEasemobId='" + CreateUserEasemobId + '\'' +
				", ProjectNo=" + ProjectNo +
				", RectifierNo=" + RectifierNo +
				", RectifierName='" + RectifierName + '\'' +
				", RectifierEasemobId='" + RectifierEasemobId + '\'' +
				", SupervisorNos='" + SupervisorNos + '\'' +
				", SupervisorNames='" + SupervisorNames + '\'' +
				", SupervisorEasemobIds='" + SupervisorEasemobIds + '\'' +
				", CreateTime='" + CreateTime + '\'' +
				", DealTime='" + DealTime + '\'' +
				", DealTimespan='" + DealTimespan + '\'' +
				", EasemobGroupId='" + EasemobGroupId + '\'' +
				", LastState=" + LastState +
				", SendTime='" + SendTime + '\'' +
				", State=" + State +
				", ViewTime='" + ViewTime + '\'' +
				", DealUserNo=" + DealUserNo +
				", FromNo=" + FromNo +
				", FromSubject='" + FromSubject + '\'' +
				'}';
	}
}
