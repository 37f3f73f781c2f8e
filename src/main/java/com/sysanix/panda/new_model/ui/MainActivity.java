package com.sysanix.panda.new_model.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.tencent.bugly.crashreport.CrashReport;
import com.sysanix.panda.R;
import com.sysanix.panda.app.main.presenter.MainPresenter;
import com.sysanix.panda.app.main.presenter.impl.MainPresenterImpl;
import com.sysanix.panda.app.main.view.MainView;
import com.sysanix.panda.bean.event.LoginOnOtherDeviceEvent;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.CommonData;
import com.sysanix.panda.common.HMSPushHelper;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.common.PandaHelper;
import com.sysanix.panda.common.StatusBarCompat;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.BadgeRadioButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class MainActivity extends FragmentActivity implements MainView {
    private long lastTime = 0;
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.rb_work)
    RadioButton rbWork;
    @BindView(R.id.rb_message)
    BadgeRadioButton rbMessage;
    @BindView(R.id.rb_contact)
    RadioButton rbContact;
    @BindView(R.id.rb_user)
    RadioButton rbUser;
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    private MainPresenter mPresenter;
    private Context mContext;
    private Dialog logoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        StatusBarCompat.compat(this, UIUtil.getColor(R.color.main_color));
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EMClient.getInstance().chatManager().loadAllConversations();
        EMClient.getInstance().groupManager().loadAllGroups();
        mPresenter = new MainPresenterImpl(this);
        mPresenter.initFragment();
        mPresenter.initListener(rgMain);
        mPresenter.getUnReadMsgCount();
        PandaHelper.getInstance().initContactList();
        EventBus.getDefault().register(this);
        //通过H5消息提醒跳转进来
        Uri uri = getIntent().getData();
        if (uri != null) {
            String reportNo = uri.getQueryParameter("reportNo");
            if (!TextUtils.isEmpty(reportNo)) {
                LogUtil.d("---->网页报告编号: " + reportNo);
                if (LocalManager.getInstance().getUserBean() != null) {
                    try {
                        mPresenter.getReportByNo(Integer.valueOf(reportNo));
                    } catch (Exception e) {
                    }
                }
            }
        }
        //初始化推送
        initPush();
        initBugly();
    }

    /**
     * 设置 Bugly ，需要用户id
     */
    private void initBugly() {
        StringBuffer buffer = new StringBuffer()
                .append(LocalManager.getInstance().getUserBean().No)//主键
                .append("$")
                .append(LocalManager.getInstance().getUserBean().UserName)//姓名
                .append("$")
                .append(LocalManager.getInstance().getUserBean().EasemobId);//环信账号
        CrashReport.setUserId(buffer.toString());
    }

    /**
     * 初始化推送
     */
    private void initPush() {
        HMSPushHelper.getInstance().getHMSToken(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getUnReadMsgCount();
    }

    @Override
    public void onBackPressed() {
        long l = System.currentTimeMillis();
        if (lastTime == 0) {
            lastTime = l;
            ToastUtil.show("再按一次推出");
        } else if (l - lastTime > 1000) {
            lastTime = l;
            ToastUtil.show("再按一次推出");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public FragmentTransaction getFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    @Override
    public void updUnReadMsgCount(int unReadMsgCount) {
        rbMessage.setBadgeNumber(unReadMsgCount);
    }

    @Override
    public void showWranDialog(String message) {

    }

    @Override
    protected void onDestroy() {
        mPresenter.onAtivityDestory();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginOtherDevice(LoginOnOtherDeviceEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        logoutDialog = new Dialog(mContext, R.style.dialog_style);
        logoutDialog.setContentView(R.layout.dialog_logout);
        logoutDialog.setCanceledOnTouchOutside(false);
        logoutDialog.setCancelable(false);
        TextView tvTitle = (TextView) logoutDialog.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) logoutDialog.findViewById(R.id.tv_content);
        View tvConfirm = logoutDialog.findViewById(R.id.tv_confirm);
        tvContent.setText(event.getContent());
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logoutDialog != null && logoutDialog.isShowing()) {
                    logoutDialog.dismiss();
                }
                startActivity(new Intent(mContext, LoginActivity.class));
                CommonData.release();
                AppManager.getInstance().detachAllActivity();
            }
        });
        logoutDialog.show();
    }

    @Override
    public Activity getMainActivity() {
        return this;
    }
}
