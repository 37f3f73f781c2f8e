/*
 * Holds a project's details in public fields; No is the value BaseSwitchModel sends when saving a
 * user's current project.
 */
package com.sysanix.panda.bean;

import java.io.Serializable;

/**
 * 项目信息的实体类
 */
public class ProjectBean implements Serializable {

	/**
	 * 项目编号
	 */
	public int No;
	
	/**
	 * 项目名称
	 */
	public String Name;
	
	/**
	 * 地址
	 */
	public String Address;
	
	/**
	 * 管理企业
	 */
	public String ManageEnterprise;
	
	/**
	 * 其他信息
	 */
	public String Remark;
	
	/**
	 * 开始日期
	 */
	public String BeginDate;
	
	/**
	 * 结束日期
	 */
	public String EndDate;
	
	/**
	 * 创建时间
	 */
	public String CreateTime;
	
	/**
	 * 创建人编号
	 */
	public int CreateUserNo;
	
	/**
	 * 是否是管理员
	 */
	public boolean IsAdmin;

	/**
	 * Dates and times are kept as strings in whatever format they were set; nothing here parses
	 * them.
	 */
	@Override
	public String toString() {
		return "ProjectBean{" +
				"No=" + No +
				", Name='" + Name + '\'' +
				", Address='" + Address + '\'' +
				", ManageEnterprise='" + ManageEnterprise + '\'' +
				", Remark='" + Remark + '\'' +
				", BeginDate='" + BeginDate + '\'' +
				", EndDate='" + EndDate + '\'' +
				", CreateTime='" + CreateTime + '\'' +
				", CreateUserNo=" + CreateUserNo +
				", IsAdmin=" + IsAdmin +
				'}';
	}
}
