/*
 * Holds one friend-request record behind getters and setters: the sender's name, the message, a
 * time, a chat id, a photo number and a status.
 */
package com.sysanix.panda.bean;

import java.io.Serializable;

/**
 * 新的朋友申请记录实体类
 */
public class InviteMessageBean implements Serializable{

    /**
     *	姓名
     */
    private String from;
    
    /**
     *	留言
     */
    private String reaseon;
    
    /**
     *	时间
     */
    private long time;
    
    /**
     * 用户环信id
     */
    private String easemobId;
    
    /**
     * 用户头像编号
     */
    private Integer photoNo;
    
    /**
     * 加入状态
     */
    private String status;
    
    public InviteMessageBean() {
    }

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getReaseon() {
		return reaseon;
	}

	public void setReaseon(String reaseon) {
		this.reaseon = reaseon;
	}

	/**
	 * The time is a long; this class does not fix its unit.
	 */
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getEasemobId() {
		return easemobId;
	}

	public void setEasemobId(String easemobId) {
		this.easemobId = easemobId;
	}

	/**
	 * photoNo is boxed, so it is null until set; check it before unboxing.
	 */
	public Integer getPhotoNo() {
		return photoNo;
	}

	public void setPhotoNo(Integer photoNo) {
		this.photoNo = photoNo;
	}

	/**
	 * status is plain text, and this class does not restrict its values.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

    @Override
    public String toString() {
        return "InviteMessageBean{" +
                "from='" + from + '\'' +
                ", reaseon='" + reaseon + '\'' +
                ", time=" + time +
                ", easemobId='" + easemobId + '\'' +
                ", photoNo=" + photoNo +
                ", status='" + status + '\'' +
                '}';
    }
}
