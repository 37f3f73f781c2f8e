/*
 * Drives the settings screen, which has three notification flags (receive messages, voice,
 * vibrate) and an account logout. initMsg copies the flags from LocalManager into fields and
 * pushes them to the view. updReceiveMsg asks the model to store the inverse of one flag.
 * onReceiveSuccess writes that inverse to LocalManager and calls initMsg again, so the fields and
 * the view stay in step with local storage. isUpdateing blocks new toggle requests until a model
 * callback clears it. clearUser logs out of the chat client and, on success, clears local data and
 * the saved password before opening the login screen.
 */
package com.sysanix.panda.app.user.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sysanix.panda.R;
import com.sysanix.panda.app.user.activity.RePasswordActivity;
import com.sysanix.panda.app.user.model.SettingModel;
import com.sysanix.panda.app.user.model.impl.SettingModelImpl;
import com.sysanix.panda.app.user.presenter.SettingPresenter;
import com.sysanix.panda.app.user.view.SettingView;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.CommonData;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.ui.LoginActivity;
import com.sysanix.panda.type.ReceiveMessageType;
import com.sysanix.panda.utils.SPUtil;
import com.sysanix.panda.utils.UIUtil;

public class SettingPresenterImpl implements SettingPresenter, SettingModel.OnUpdReceiveListener {

    private SettingView mSettingView;
    private SettingModel mSettingModel;
    /**
     * Set before a toggle request is sent and reset in both onReceiveSuccess and onReceiveError;
     * while it is true, updReceiveMsg returns at once.
     */
    private boolean isUpdateing;
    /**
     * These three flags are copies taken in initMsg; the toggle request and onReceiveSuccess both
     * use their inverse as the new value.
     */
    private boolean receiveMsg;
    private boolean openVoice;
    private boolean openVibrate;

    public SettingPresenterImpl(SettingView mSettingView) {
        this.mSettingView = mSettingView;
        mSettingModel = new SettingModelImpl();
    }

    /**
     * When receiving is off, voice and vibrate are shown as off whatever is stored and the view is
     * made non-clickable; for example, stored notice=false and voice=true displays voice as off.
     */
    @Override
    public void initMsg() {
        receiveMsg = LocalManager.getInstance().getNoticeFlag();
        openVoice = LocalManager.getInstance().getVoiceFlag();
        openVibrate = LocalManager.getInstance().getVibrateFlag();
        if (receiveMsg) {
            mSettingView.isReceiveMsg(receiveMsg);
            mSettingView.setClickable(true);
            mSettingView.isOpenVoice(openVoice);
            mSettingView.isOpenVibrate(openVibrate);
        } else {
            mSettingView.isReceiveMsg(false);
            mSettingView.isOpenVoice(false);
            mSettingView.isOpenVibrate(false);
            mSettingView.setClickable(false);
        }
        // Runs on every initMsg call, including the refresh after each successful toggle.
        mSettingView.setDecideConfirmListener();
    }

    @Override
    public void updReceiveMsg(ReceiveMessageType type) {
        if (isUpdateing) {
            return;
        }
        isUpdateing = true;
        switch (type) {
            case RECEIVE_MSG:
                // The new value travels as a string: when receiveMsg is true, !receiveMsg + ""
                // gives "false".
                mSettingModel.updReceive(type, !receiveMsg + "", this);
                break;
            case OPEN_VOICE:
                // Voice and vibrate are only sent to the model while message receiving is enabled.
                if (receiveMsg) {
                    mSettingModel.updReceive(type, !openVoice + "", this);
                }
                break;
            case OPEN_VIBRATE:
                if (receiveMsg) {
                    mSettingModel.updReceive(type, !openVibrate + "", this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void startRePassword(Context context) {
        Intent intent = new Intent(context, RePasswordActivity.class);
        UIUtil.getActivity(context).startActivity(intent);
    }

    @Override
    public void clearCache(Context context) {
        mSettingView.showToast(UIUtil.getString(R.string.setting_clean_cache));
    }

    /**
     * The loading dialog is dismissed in both callbacks; only onSuccess goes on to navigate away.
     */
    @Override
    public void clearUser(final Context context) {
        mSettingView.showLoadingDialog(UIUtil.getString(R.string.setting_clearing));
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // UI work is posted to the UI thread, while the data release and navigation below
                // run directly in the callback.
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mSettingView.dismissDialog();
                        mSettingView.showToast(UIUtil.getString(R.string.setting_shutdown_success));
                    }
                });
                CommonData.release();
                // Blanks the stored password so the login screen starts without it.
                SPUtil.saveData(UIUtil.getContext(), SPUtil.password, "");
                Intent intent = new Intent(context, LoginActivity.class);
                UIUtil.getActivity(context).startActivity(intent);
                AppManager.getInstance().detachAllActivity();
            }

            @Override
            public void onError(int code, String message) {
                // On failure the user stays on the settings screen and sees only a toast.
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mSettingView.dismissDialog();
                        mSettingView.showToast(UIUtil.getString(R.string.logout_easemob_error));
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * Only shows the confirmation dialog; the logout itself is done in clearUser.
     */
    @Override
    public void sureClearUser(Context context) {
        mSettingView.showDecideDialog(UIUtil.getString(R.string.setting_sure_clear_user));
    }

    @Override
    public void onReceiveSuccess(String result, ReceiveMessageType type) {
        // Reset before parsing, so the guard is released even if the reply cannot be parsed.
        isUpdateing = false;
        JSONObject jsonObject = JSONObject.parseObject(result);
        int Result = jsonObject.getInteger("Result");
        if (Result == 0) {
            switch (type) {
                case RECEIVE_MSG:
                    // Stores the same inverted value that updReceiveMsg sent, and initMsg below
                    // then reloads it into the fields and the view.
                    LocalManager.getInstance().updateNoticeFlag(!receiveMsg);
                    break;
                case OPEN_VOICE:
                    LocalManager.getInstance().updateVoiceFlag(!openVoice);
                    break;
                case OPEN_VIBRATE:
                    LocalManager.getInstance().updateVibrateFlag(!openVibrate);
                    break;
                default:
                    break;
            }
            initMsg();
        } else {
            mSettingView.showWaningDialog(UIUtil.getString(R.string.setting_upd_error));
        }
    }

    @Override
    public void onReceiveError(String error) {
        isUpdateing = false;
        mSettingView.showWaningDialog(UIUtil.getString(R.string.setting_upd_error) + "\n" + error);
    }

}
