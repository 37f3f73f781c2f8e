/*
 * Serializable unread-count record pairing a project number with its report count, printed as, for
 * example, ReportCountBean{ProjectNo=3, ReportCount=5}.
 */
package com.sysanix.panda.new_model.bean;

import java.io.Serializable;

/**
 * 未读数Bean
 */

public class ReportCountBean implements Serializable {
    public int ProjectNo;
    public int ReportCount;

    @Override
    public String toString() {
        return "ReportCountBean{" +
                "ProjectNo=" + ProjectNo +
                ", ReportCount=" + ReportCount +
                '}';
    }
}
