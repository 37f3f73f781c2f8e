/*
 * Holds the report search filters: an optional state, and send-time bounds as yyyy-MM-dd strings
 * that the constructor fills with defaults and the setters can change.
 */
package com.sysanix.panda.bean;

import com.sysanix.panda.utils.DateUtil;
import com.sysanix.panda.utils.LogUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * 整改单的搜索条件
 */
public class ReportSearchBean implements Serializable {

    /**
     * Left null by the constructor until setState is called.
     */
    private Integer state;
    private String beginSendTime;
    private String endSendTime;

    public ReportSearchBean() {
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());// 注意，Date()认为是系统当前时间
        // Moves the date to tomorrow; Calendar is lenient by default, so on a month's last day the
        // day past the end rolls over into the next month.
        ca.set(java.util.Calendar.DAY_OF_MONTH, (ca.get(Calendar.DAY_OF_MONTH) + 1));
        // The end bound is tomorrow's date, formatted as yyyy-MM-dd.
        endSendTime = DateUtil.date2String(ca.getTime(), "yyyy-MM-dd");
        ca.set(Calendar.DAY_OF_MONTH, (ca.get(Calendar.DAY_OF_MONTH) - 30));
        beginSendTime = DateUtil.date2String(ca.getTime(), "yyyy-MM-dd");
        beginSendTime = "2000-01-01";
        // Logs both bounds at error level on every construction.
        LogUtil.e("startTime = " + beginSendTime + "  endTime = " + endSendTime);
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getBeginSendTime() {
        return beginSendTime;
    }

    public void setBeginSendTime(String beginSendTime) {
        this.beginSendTime = beginSendTime;
    }

    public String getEndSendTime() {
        return endSendTime;
    }

    public void setEndSendTime(String endSendTime) {
        this.endSendTime = endSendTime;
    }

    @Override
    public String toString() {
        return "ReportSearchBean{" +
                "state=" + state +
                ", beginSendTime='" + beginSendTime + '\'' +
                ", endSendTime='" + endSendTime + '\'' +
                '}';
    }
}
