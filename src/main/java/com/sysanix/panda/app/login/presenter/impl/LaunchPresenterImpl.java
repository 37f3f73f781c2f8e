/*
 * Decides where the app goes after launch and can log in again silently from stored credentials.
 * checkIsOnline sends the view to main when LocalManager already holds a user bean, and to login
 * after DELAY_TIME otherwise. checkPassword calls doLogin with the stored account and password, or
 * goes to login when no password is stored. A successful login reply stores the user bean and, if
 * it carries an EasemobId, starts the model's IM login. Every failure path shows a toast and asks
 * the view for login with no delay. startLogin and startMain post delayed navigation on mHandler,
 * then detach the last activity from AppManager.
 */
package com.sysanix.panda.app.login.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.app.login.model.LaunchModel;
import com.sysanix.panda.app.login.model.impl.LaunchModelImpl;
import com.sysanix.panda.app.login.presenter.LaunchPresenter;
import com.sysanix.panda.app.login.view.LaunchView;
import com.sysanix.panda.common.ApiException;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.ui.LoginActivity;
import com.sysanix.panda.new_model.ui.MainActivity;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;

public class LaunchPresenterImpl implements LaunchPresenter, LaunchModel.OnLaunchListener {
  private LaunchView mLaunchView;
  private LaunchModel mLaunchModel;

  public LaunchPresenterImpl(LaunchView mLaunchView) {
    this.mLaunchView = mLaunchView;
    this.mLaunchModel = new LaunchModelImpl();
  }

  /**
   * Delay in milliseconds for postDelayed: 1500 means 1.5 seconds before the launch screen is
   * left.
   */
  private static final int DELAY_TIME = 1500;
  /**
   * Built while the presenter is constructed, so it posts to the looper of the thread that created
   * the presenter.
   */
  private Handler mHandler = new Handler();

  @Override
  public void checkIsOnline() {
    // 获取本地数据
    if (LocalManager.getInstance().getUserBean() != null) {
      // A stored user bean skips the credential login entirely.
      mLaunchView.startMain();
    } else {
      mLaunchView.startLogin(DELAY_TIME);
    }
  }

  @Override
  public void checkPassword() {
    String account = LocalManager.getInstance().getAccount();
    String password = LocalManager.getInstance().getPassword();
    // An empty stored password sends the user to login after the normal delay instead of
    // attempting a request.
    if (StringUtil.isEmpty(password)) {
      mLaunchView.startLogin(DELAY_TIME);
      return;
    }
    doLogin(account, password);
  }

  @Override
  public void startLogin(final Context context, final int delayTime) {
    // The delay is posted from inside a UI-thread Runnable; with delayTime 0 the navigation still
    // runs later through the queue, not inline.
    UIUtil.runOnUIThread(new Runnable() {
      @Override
      public void run() {
        mHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            // 转跳登陆界面
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
            // Detaching runs after startActivity, so the next screen is already requested when the
            // current one is dropped.
            AppManager.getInstance().detachLastActivity();
          }
        }, delayTime);
      }
    });
  }

  @Override
  public void startMain(final Context context) {
    // 转跳主界面
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
        AppManager.getInstance().detachLastActivity();
      }
    }, DELAY_TIME);
  }

  @Override
  public void doLogin(String account, String password) {
    // 调接口
    mLaunchModel.doLogin(account, password, this);
  }

  @Override
  public void initNotification() {
  }

  /**
   * An IM session that is already connected goes straight to main without a password login.
   */
  @Override
  public void onEasemobConnected() {
    mLaunchView.startMain();
  }

  /**
   * Without a connection the stored credentials are tried instead, which may still end at the
   * login screen.
   */
  @Override
  public void onEasemobNotConnected() {
    checkPassword();
  }

  @Override
  public void onLoginSuccess(String json) {
    JSONObject object = JSONObject.parseObject(json);
    int resultCode = object.getInteger("Result");
    switch (resultCode) {
      case 0:
        // 存储用户信息
        LocalManager.getInstance().storeUserBean(object.getString("Data"));
        // An empty EasemobId means the IM login cannot start, so the user goes to login at once
        // instead of after DELAY_TIME.
        if (StringUtil.isEmpty(LocalManager.getInstance().getUserBean().EasemobId)) {
          mLaunchView.showToast(UIUtil.getString(R.string.login_get_userinfo_error_from_json));
          mLaunchView.startLogin(0);
        } else {
          // A successful server login only starts the IM login; main opens from
          // onLoginEasemobSuccess.
          mLaunchModel.loginEasemob(LocalManager.getInstance().getUserBean().EasemobId,
              LocalManager.getInstance().getUserBean().EasemobPassword, this);
        }
        break;
      default:
        mLaunchView.showToast(ApiException.parseCode(resultCode));
        mLaunchView.startLogin(0);
        break;
    }
  }

  @Override
  public void onLoginError(String message) {
    mLaunchView.showToast(UIUtil.getString(R.string.login_get_userinfo_error) + "\n" + message);
    mLaunchView.startLogin(0);
  }

  @Override
  public void onLoginEasemobSuccess() {
    mLaunchView.startMain();
  }

  @Override
  public void onLoginEasemobError(final int code, final String message) {
    // The toast is posted to the UI thread, while startLogin(0) is called right after without
    // waiting for it.
    UIUtil.runOnUIThread(new Runnable() {
      @Override
      public void run() {
        mLaunchView.showToast(UIUtil.getString(R.string.login_easemob_error)
            + "\n" + code + "\n" + message);
      }
    });
    mLaunchView.startLogin(0);
  }
}
