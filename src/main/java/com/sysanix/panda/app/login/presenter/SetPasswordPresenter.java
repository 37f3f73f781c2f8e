/*
 * Contract for setting a password: find the user by mobile, check both entries, return to login.
 */
package com.sysanix.panda.app.login.presenter;

import android.content.Context;

public interface SetPasswordPresenter {
  void getUserInfoByMobile(String mobile);

  void checkPassword(String password, String surePassword);

  void startLogin(Context context);
}
