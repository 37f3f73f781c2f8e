/*
 * Contract for registration: validate a mobile and send a code, verify the entered code, then
 * continue.
 */
package com.sysanix.panda.app.login.presenter;

import android.content.Context;

import com.sysanix.panda.widget.CountDownView;

public interface RegisterPresenter {
  void checkMobile(String mobile, CountDownView btn_send);

  void checkAuthCode(String authCode, Context context);

  void doNext(Context context);
}
