/*
 * Routes taps on the user tab to four screens and loads the current user's thumbnail into the
 * view's logo. The constructor loads the image at once. onActivityResult loads it again when
 * request code 100 returns RESULT_OK, so the new photo number is read from the user bean.
 */
package com.sysanix.panda.app.user.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.user.activity.AboutActivity;
import com.sysanix.panda.app.user.activity.OptionActivity;
import com.sysanix.panda.app.user.activity.SettingActivity;
import com.sysanix.panda.app.user.activity.SubtoolActivity;
import com.sysanix.panda.app.user.presenter.UserFragmentPresenter;
import com.sysanix.panda.app.user.view.UserFragmentView;
import com.sysanix.panda.common.LocalManager;

public class UserFragmentPresenterImpl implements UserFragmentPresenter {

    /**
     * onActivityResult refreshes the image only for this request code, so the screen that edits
     * the user must be started with it.
     */
    private static final int UPD_USER_SUCCESS = 100;

    private UserFragmentView mUserFragmentView;

    public UserFragmentPresenterImpl(UserFragmentView mUserFragmentView) {
        this.mUserFragmentView = mUserFragmentView;
        // Runs during construction, so the view passed in must already return its logo from
        // getUserLogo.
        setUserImage();
    }

    @Override
    public void startSubtool(Context context) {
        // Started through the given context; a non-activity context would need
        // FLAG_ACTIVITY_NEW_TASK on the Intent.
        context.startActivity(new Intent(context, SubtoolActivity.class));
    }

    @Override
    public void startOption(Context context) {
        context.startActivity(new Intent(context, OptionActivity.class));
    }

    @Override
    public void startAbout(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public void startSetting(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public void setUserImage() {
        // Reads PhotoNo from the user bean on each call, so a refresh picks up a changed photo
        // number.
        ApiImage.downloadThumbnail(mUserFragmentView.getUserLogo(), LocalManager.getInstance().getUserBean().PhotoNo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both conditions are required, so a cancelled edit or another request code leaves the
        // image as it is.
        if (requestCode == UPD_USER_SUCCESS && resultCode == Activity.RESULT_OK) {
            setUserImage();
        }
    }

}
