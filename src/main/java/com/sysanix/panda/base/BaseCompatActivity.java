/*
 * AppCompat counterpart of BaseActivity, with the same lifecycle. It locks the screen to portrait,
 * tints the status bar and registers with EventBus on create, sets the title and back button on
 * start, and unregisters on destroy. It also hides both the framework and the support action bar,
 * so the layout's own title bar is the only header. One loading dialog field is shown, retitled or
 * closed on the UI thread. A sticky logout event forces a return to LoginActivity, and permission
 * results go to PermissionHelper.
 */
package com.sysanix.panda.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.bean.event.LoginOnOtherDeviceEvent;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.CommonData;
import com.sysanix.panda.common.StatusBarCompat;
import com.sysanix.panda.new_model.dialog.AlertDialog;
import com.sysanix.panda.new_model.dialog.DialogManager;
import com.sysanix.panda.new_model.ui.LoginActivity;
import com.sysanix.panda.permission.PermissionHelper;
import com.sysanix.panda.utils.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCompatActivity extends AppCompatActivity {
    /*-----权限回调-----*/
    public static final int REQUEST_PERMISSION_CODE = 200;
    /**
     * Found by R.id.title_back in onStart; it is null if the layout lacks it.
     */
    public View mBack;
    public TextView mTitle;
    /**
     * Holds the one open loading dialog, or null once closeLoading has run.
     */
    private AlertDialog mSingleLoadingDialog;
    /**
     * The current intent, refreshed by onNewIntent.
     */
    private Intent mFromIntent;
    private Dialog logoutDialog;//退出登录的Dialog
    public Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarCompat.compat(this, UIUtil.getColor(R.color.main_color));
        //上下文对象
        mContext = this;
        mFromIntent = getIntent();
        // Both bars are checked because an AppCompat theme may supply either one. Each is hidden
        // only if it exists, which avoids a null dereference.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Paired with the unregister in onDestroy, so sticky events posted before this activity
        // was created are delivered now.
        EventBus.getDefault().register(this);
    }

    /**
     * Posts to the UI thread, so workers may call it directly.
     */
    protected void showLoading(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Creates a dialog only when none is visible. Otherwise the message TextView is
                // updated, so repeated calls never stack several dialogs.
                if (mSingleLoadingDialog == null || !mSingleLoadingDialog.isShowing()) {
                    mSingleLoadingDialog = DialogManager.getInstance().showLoading(mContext, message);
                } else {
                    TextView loadingView = (TextView) mSingleLoadingDialog.getView(R.id.tv_dialog_message);
                    loadingView.setText(message);
                }
            }
        });
    }

    protected void closeLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSingleLoadingDialog != null && mSingleLoadingDialog.isShowing())
                    mSingleLoadingDialog.dismiss();
                // Nulling the field forces the next showLoading to create a new dialog rather than
                // reuse a dismissed one.
                mSingleLoadingDialog = null;
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mFromIntent = intent;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTitle = (TextView) findViewById(R.id.title_tag);
        if (mTitle != null && setTitle() != null) {
            // Any title of 9 or more characters is cut to 9 characters plus "...". For example,
            // "Inspection Report" becomes "Inspectio...".
            mTitle.setText((setTitle().length() < 9) ? setTitle() : setTitle().substring(0, 9) + "...");
        }
        mBack = findViewById(R.id.title_back);
        if (mBack != null && isShowBack()) {
            mBack.setVisibility(View.VISIBLE);
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {   //点击返回关闭activity
                    // Closing is delegated to AppManager rather than calling finish() here.
                    AppManager.getInstance().detachLastActivity();
                }
            });
        }
    }


    /*----------判断是否显示back----------*/
    public boolean isShowBack() {
        return true;
    }

    public abstract String setTitle(); //抽象接口 通过Activity 获取title

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //被挤下线通知
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginOtherDevice(LoginOnOtherDeviceEvent event) {
        // The event is consumed here so it is not replayed to subscribers that register
        // afterwards.
        EventBus.getDefault().removeStickyEvent(event);
        logoutDialog = new Dialog(mContext, R.style.dialog_style);
        logoutDialog.setContentView(R.layout.dialog_logout);
        logoutDialog.setCanceledOnTouchOutside(false);
        // Makes the dialog modal, so the user has to confirm before continuing.
        logoutDialog.setCancelable(false);
        TextView tvTitle = (TextView) logoutDialog.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) logoutDialog.findViewById(R.id.tv_content);
        View tvConfirm = logoutDialog.findViewById(R.id.tv_confirm);
        tvContent.setText(event.getContent());
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logoutDialog != null && logoutDialog.isShowing())
                    logoutDialog.dismiss();
                // Opens LoginActivity, then releases CommonData and detaches every activity
                // through AppManager.
                startActivity(new Intent(mContext, LoginActivity.class));
                CommonData.release();
                AppManager.getInstance().detachAllActivity();
            }
        });
        logoutDialog.show();
    }

    /*
     * 权限回调函数再BaseActivity中,不能在activity直接进行onRequestPermissionsResult(),管理类中回调函数
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to PermissionHelper, which holds the callbacks for pending
        // requests.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
