/*
 * Declares asynchronous updates for user fields, contact remarks, group name and description, and
 * project fields. They all share one listener, which has a success and error pair per area.
 * Callers implement all six callbacks, even though each call uses only its own pair.
 */
package com.sysanix.panda.app.user.model;

import com.sysanix.panda.type.UpdInfoType;

public interface UpdUserInfoModel {

    interface OnUpdInfoListener {
        void onUpdSuccess(String message);
        void onUpdError(String message);

        /**
         * Group errors carry a numeric code from the chat SDK in addition to the message.
         */
        void onUpdGroupInfoSuccess();
        void onUpdGroupInfoError(int code, String message);

        void onUpdProjInfoSuccess();
        void onUpdProjInfoError(String message);
    }

    // update User Info
    void updUserInfo(Object value, UpdInfoType updInfoType, OnUpdInfoListener onUpdInfoListener);

    void updContactRemark(int emid, String remark, UpdInfoType updInfoType, OnUpdInfoListener onUpdInfoListener);

    // update Group Info
    void updGroupName(String groupId, String name, OnUpdInfoListener onUpdGroupInfoListener);

    void updGroupDescribe(String groupId, String describe, OnUpdInfoListener onUpdGroupInfoListener);

    // update Project Info
    void updProjInfo(int projId, String value, UpdInfoType updInfoType, OnUpdInfoListener onUpdProjInfoListener);

    void updProjInfo(Object value, UpdInfoType updInfoType, OnUpdInfoListener onUpdProjInfoListener);
}
