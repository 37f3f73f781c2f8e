/*
 * Launch screen that waits DELAY_TIME and then opens MainActivity if a user is stored locally, or
 * LoginActivity otherwise. Both paths post a delayed task on the Handler, start the next screen,
 * and then call AppManager's detachLastActivity.
 */
package com.sysanix.panda.new_model.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;

import com.jaeger.library.StatusBarUtil;
import com.sysanix.panda.R;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.base.BaseActivity;

/**
 * 启动页
 */
public class LaunchActivity extends BaseActivity {

    private Handler mHandler = new Handler();
    /**
     * Delay in milliseconds before leaving the launch screen; both destinations use it.
     */
    private static final int DELAY_TIME = 1500;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, Color.WHITE, 80);
        // A stored UserBean is the only sign-in check here, and its contents are not examined.
        if (LocalManager.getInstance().getUserBean() != null) {
            startMain();
        } else {
            startLogin(DELAY_TIME);
        }
    }

    @Override
    protected void initData() {
    }

    private void startLogin(int time) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips navigation if the activity is already finishing, for example when the user
                // backed out during the delay.
                if (isFinishing()) return;
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
                AppManager.getInstance().detachLastActivity();
            }
        }, time);
    }

    private void startMain() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same guard as in startLogin, so a screen that is closing never starts
                // MainActivity.
                if (isFinishing()) return;
                Intent intent = new Intent();
                intent.setClass(mContext, MainActivity.class);
                startActivity(intent);
                AppManager.getInstance().detachLastActivity();
            }
        }, DELAY_TIME);
    }

}
