/*
 * Changes the password through an update-type request and reports success or failure to a listener
 * with a message string.
 */
package com.sysanix.panda.app.user.model;

import com.sysanix.panda.type.UpdInfoType;

public interface RePasswordModel {

    interface OnRepasswordListener {
        void onRePasswordSuccess(String message);
        void onRePasswordError(String message);
    }

    void updPassword(String newPassord, UpdInfoType updInfoType, OnRepasswordListener onRepasswordListener);
}
