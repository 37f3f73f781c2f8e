/*
 * Holds one notice in public fields: its number, title, body, up to four photo numbers, project,
 * publisher, publish time and view count.
 */
package com.sysanix.panda.bean;

import java.io.Serializable;

/**
 * 公告的实体类
 */
public class NoticeBean implements Serializable {
	
	/**
	 * 公告编号
	 */
	public int No;
	
	/**
	 * 标题
	 */
	public String Title;
	
	/**
	 * 正文
	 */
	public String Content;
	
	/**
	 * 图片编号0
	 */
	public Integer PhotoNo0;
	
	/**
	 * 图片编号1
	 */
	public Integer PhotoNo1;
	
	/**
	 * 图片编号2
	 */
	public Integer PhotoNo2;
	
	/**
	 * 图片编号3
	 */
	public Integer PhotoNo3;
	
	/**
	 * 所属项目编号
	 */
	public int ProjectNo;
	
	/**
	 * 发布人编号
	 */
	public int PublishUserNo;
	
	/**
	 * 发布时间
	 */
	public String PublishTime;
	
	/**
	 * 浏览次数
	 */
	public int ViewCount;
	
	/**
	 * 发布人姓名
	 */
	public String PublishUserName;

	/**
	 * Empty photo slots print as null because they are Integer, while the int fields print 0 when
	 * unset.
	 */
	@Override
	public String toString() {
		return "NoticeBean{No=" + No + ", Title='" + Title + "', Content='"
				+ Content + "', PhotoNo0=" + PhotoNo0 + ", PhotoNo1="
				+ PhotoNo1 + ", PhotoNo2=" + PhotoNo2 + ", PhotoNo3="
				+ PhotoNo3 + ", ProjectNo=" + ProjectNo + ", PublishUserNo="
				+ PublishUserNo + ", PublishTime='" + PublishTime
				+ "', ViewCount=" + ViewCount + ", PublishUserName='"
				+ PublishUserName + "'}";
	}

}
