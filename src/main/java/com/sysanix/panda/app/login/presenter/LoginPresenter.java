/*
 * Contract for the login screen: prefill the account, validate and submit credentials, load
 * projects, and open register, password-reset or main.
 */
package com.sysanix.panda.app.login.presenter;

import android.content.Context;
import android.widget.TextView;

public interface LoginPresenter {
  void inputAccount(TextView et_account);

  void checkInfo(String account, String password, Context context);

  void doLogin(Context context);

  void getProjs(int userNo);

  void startRegister(Context context);

  void startForgetPassword(Context context);

  void startMain(Context context);
}
