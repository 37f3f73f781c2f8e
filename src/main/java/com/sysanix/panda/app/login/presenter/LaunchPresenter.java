/*
 * Contract for the launch screen: choose main or login, re-login with stored credentials, and
 * navigate.
 */
package com.sysanix.panda.app.login.presenter;

import android.content.Context;

public interface LaunchPresenter {
  void checkIsOnline();

  void checkPassword();

  void startLogin(Context context, int delayTime);

  void startMain(Context context);

  void doLogin(String account, String password);

  void initNotification();
}
