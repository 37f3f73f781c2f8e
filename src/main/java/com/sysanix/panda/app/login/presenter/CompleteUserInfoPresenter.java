/*
 * Contract for validating and submitting a user's remaining account details, then going to login.
 */
package com.sysanix.panda.app.login.presenter;

import android.content.Context;

public interface CompleteUserInfoPresenter {
  void checkUserInfo(String... params);

  void startLogin(Context context);
}
