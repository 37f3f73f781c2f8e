/*
 * Turns numeric report codes into Chinese display labels through three static switches: deal
 * status with pass and dispatch flags, overall status refined by deal status, and a search filter.
 * No state is kept.
 */
package com.sysanix.panda.type;

import java.io.Serializable;

/**
 * 上报模块状态
 */
public class ReportStatusBean implements Serializable {

    /**
     * Codes 1 to 6 get labels and any other code returns the empty string.
     */
    public static String parseReportDealStatusBean(int status, boolean isThrough, Integer dispatch) {
        String statusStr = "";
        switch (status) {
            case 1:
                statusStr = "已提出";
                break;

            case 2:
                // A non-null dispatch wins over isThrough: status 2 with isThrough false and
                // dispatch 5 gives the forwarded label, not the refused one.
                if (dispatch != null) {
                    statusStr = "已转发";
                } else {
                    statusStr = isThrough ? "已完成处理" : "已拒绝处理";
                }
                break;

            case 3:
                statusStr = isThrough ? "已确认通过" : "已确认不通过";
                break;

            case 4:
                statusStr = "已归档";
                break;

            case 5:
                statusStr = "已废弃";
                break;

            case 6:
                // With isThrough false, code 6 shares the discarded label of code 5.
                statusStr = isThrough ? "已重新提出" : "已废弃";
                break;

        }
        return statusStr;
    }

    /**
     * Unknown status codes return the empty string.
     */
    public static String parsetStatus(int status, int dealStatus) {
        String statusStr = "";
        switch (status) {
            case 1:
                statusStr = "待提出";
                break;

            case 2:
                // Only deal codes 1, 2, 3 and 6 are matched; any other, such as 4, leaves status 2
                // with the empty string.
                if (dealStatus == 1) {
                    statusStr = "提出待处理";
                } else if (dealStatus == 3) {
                    statusStr = "确认不通过待重新处理";
                } else if (dealStatus == 6) {
                    statusStr = "重新提出待处理";
                } else if (dealStatus == 2) {
                    statusStr = "已转发";
                }
                break;

            case 3:
                statusStr = "待确认";
                break;

            case 4:
                statusStr = "已归档";
                break;

            case 5:
                    statusStr = "已废弃";
                break;

            case 6:
                statusStr = "拒绝处理已退回";
                break;
        }
        return statusStr;
    }

    /**
     * The default is the "all" label, so null and unmatched codes such as 1 both return it.
     */
    public static String parseSearchStatus(Integer status) {
        String statusStr = "全部";
        if (status == null) {
            return statusStr;
        }
        switch (status) {
            case 2:
                statusStr = "待处理";
                break;

            case 3:
                statusStr = "待确认";
                break;

            case 4:
                statusStr = "已归档";
                break;

            case 5:
                statusStr = "已废弃";
                break;

            case 6:
                statusStr = "拒绝处理已退回";
                break;
        }
        return statusStr;
    }


}
