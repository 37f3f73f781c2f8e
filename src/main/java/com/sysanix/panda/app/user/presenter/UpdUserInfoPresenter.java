/*
 * Contract for editing one user field: take the old value and field type, then check and submit
 * new data.
 */
package com.sysanix.panda.app.user.presenter;

import com.sysanix.panda.type.UpdInfoType;

public interface UpdUserInfoPresenter {

    void initView();

    void getOldData(String oldData);

    void getUpdType(UpdInfoType updType);

    void getContactNo(int contactPosition);

    void doUpdData(Object data);

    void decideData(String newData);
}
