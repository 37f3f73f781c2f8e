/*
 * Screen calls used by UserInfoPresenterImpl: a text setter for each user field, toast and loading
 * and warning dialogs, and the logo ImageView for thumbnail downloads. It also has
 * setUpdUserInfoResult, called after an avatar upload succeeds.
 */
package com.sysanix.panda.app.user.view;

import android.content.Context;
import android.widget.ImageView;

public interface UserInfoView {
    void setUserName(String userName);
    void setMobile(String mobile);
    void setCreateTime(String createTime);
    void setDepartment(String department);
    void setPost(String post);
    Context getContext();
    void showToast(String msg);
    void showLoadingDialog(String msg);
    void dismissDialog();
    ImageView getUserLogo();
    void showWraningDialog(String msg);
    void setUpdUserInfoResult();
}
