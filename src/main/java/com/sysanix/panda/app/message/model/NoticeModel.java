/*
 * Contract for fetching one page of notices for a person type, delivered as raw JSON or an error.
 */
package com.sysanix.panda.app.message.model;

public interface NoticeModel {

    void getNotice(int pageIndex, int pageSize, int personType, OnNoticeListener listener);

    interface OnNoticeListener {
        void onGetNoticeError(String error);

        void onGetNoticeSucess(String json);
    }
}
