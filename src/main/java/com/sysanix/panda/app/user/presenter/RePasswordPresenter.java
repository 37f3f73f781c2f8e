/*
 * Contract for a password change screen: checking the entered passwords, then going to login.
 */
package com.sysanix.panda.app.user.presenter;

import android.content.Context;

public interface RePasswordPresenter {

    void checkPassword(String passwordOne, String passwordTwo, String oldPassword);

    void startLogin(Context context);
}
