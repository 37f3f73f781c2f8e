/*
 * Shows the settings screen and passes its six clickable views to a SettingPresenter, which
 * reports back through the SettingView callbacks implemented here. onCreate binds the views,
 * creates the presenter with this activity as its view and asks it to fill in the checkboxes.
 * After that the presenter controls the checkboxes, their clickability, dialogs and toasts through
 * these callbacks. The logout confirmation path is wired only once setDecideConfirmListener has
 * been called, and its handler then calls clearUser.
 */
package com.sysanix.panda.app.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.user.presenter.SettingPresenter;
import com.sysanix.panda.app.user.presenter.impl.SettingPresenterImpl;
import com.sysanix.panda.app.user.view.SettingView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.type.ReceiveMessageType;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

/**
 * Settings screen. The three toggles, the password, cache and account actions are handed to the
 * presenter.
 */
public class SettingActivity extends BaseActivity implements SettingView {

    @BindView(R.id.receive_msg)
    CheckBox receiveMsg;
    @BindView(R.id.open_voice)
    CheckBox openVoice;
    @BindView(R.id.open_vibrate)
    CheckBox openVibrate;
    @BindView(R.id.tv_replace_pwd)
    TextView tvReplacePwd;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Created in onCreate with this activity as its view. Every click handler and dialog callback
     * goes through it, so none of them may run before onCreate.
     */
    private SettingPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout. It must also come before the presenter is built, because initMsg calls back into
        // the checkbox setters.
        ButterKnife.bind(this);
        mPresenter = new SettingPresenterImpl(this);
        mPresenter.initMsg();
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.user_setting);
    }

    @OnClick({R.id.receive_msg, R.id.open_voice, R.id.open_vibrate, R.id.tv_replace_pwd, R.id.tv_clear_cache, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Each toggle sends the flipped stored flag to the server (/Setting 2); on success the
        // presenter stores it and initMsg resyncs every checkbox from storage.
        switch (view.getId()) {
            case R.id.receive_msg:
                mPresenter.updReceiveMsg(ReceiveMessageType.RECEIVE_MSG);
                break;
            case R.id.open_voice:
                mPresenter.updReceiveMsg(ReceiveMessageType.OPEN_VOICE);
                break;
            case R.id.open_vibrate:
                mPresenter.updReceiveMsg(ReceiveMessageType.OPEN_VIBRATE);
                break;
            case R.id.tv_replace_pwd:
                mPresenter.startRePassword(mContext);
                break;
            case R.id.tv_clear_cache:
                mPresenter.clearCache(mContext);
                break;
            case R.id.tv_submit:
                mPresenter.sureClearUser(mContext);
                break;
        }
    }

    @Override
    public void isReceiveMsg(boolean flag) {
        receiveMsg.setChecked(flag);
    }

    @Override
    public void isOpenVoice(boolean flag) {
        openVoice.setChecked(flag);
    }

    @Override
    public void isOpenVibrate(boolean flag) {
        openVibrate.setChecked(flag);
    }

    /**
     * Only the voice and vibrate boxes change. The receive-message box stays clickable, so the two
     * sub-options can be locked without locking it.
     */
    @Override
    public void setClickable(boolean clickable) {
        openVoice.setClickable(clickable);
        openVibrate.setClickable(clickable);
    }

    @Override
    public void showWaningDialog(String message) {
        DialogUtil.getInstance(mContext).showWarningDialog(message);
    }

    @Override
    public void showDecideDialog(String message) {
        DialogUtil.getInstance(mContext).showDecideDialog(message);
    }

    @Override
    public void showLoadingDialog(String message) {
        DialogUtil.getInstance(mContext).showLoadingDialog(message);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.getInstance(mContext).dismissDialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    /**
     * Registers on the DialogUtil instance for this context, so the confirm button of a later
     * decide dialog calls clearUser. Until this runs, confirming that dialog does nothing here.
     */
    @Override
    public void setDecideConfirmListener() {
        DialogUtil.getInstance(mContext).setOnDecideConfirmClickListener(new DialogUtil.OnDecideConfirmClickListener() {
            @Override
            public void decideConfirmClick() {
                mPresenter.clearUser(mContext);
            }
        });
    }
}
