/*
 * Contract for a user profile screen: loading data and the user image, opening the image library
 * and parsing its result, and updating name, mobile, department or post.
 */
package com.sysanix.panda.app.user.presenter;

import android.content.Context;
import android.content.Intent;

import com.sysanix.panda.type.UpdInfoType;

public interface UserInfoPresenter {

    void setUserImage();

    void setUpdData(Object data, UpdInfoType updType);

    void initData();

    void openImageLib(Context context);

    void parseActivityResult(int requestCode, int resultCode, Intent data);

    void updUserName(String userName, Context context);

    void updMobile(String mobile, Context context);

    void updDepartment(String department, Context context);

    void updPost(String post, Context context);
}
