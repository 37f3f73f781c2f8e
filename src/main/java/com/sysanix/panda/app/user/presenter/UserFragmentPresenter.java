/*
 * Contract for the user tab: showing the user image, opening settings, feedback, about and
 * sub-tool pages, and handling activity results.
 */
package com.sysanix.panda.app.user.presenter;

import android.content.Context;
import android.content.Intent;

public interface UserFragmentPresenter {

    void setUserImage();

    void startSetting(Context context);

    void startOption(Context context);

    void startAbout(Context context);

    void startSubtool(Context context);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
