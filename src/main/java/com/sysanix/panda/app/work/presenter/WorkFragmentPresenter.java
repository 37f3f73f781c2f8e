/*
 * Presenter contract for the work screen: banner, work view and flow layout setup, a popup window
 * built with a Context, starting project creation, management and switching, loading all projects,
 * teardown through onDestroy, and returning activity results.
 */
package com.sysanix.panda.app.work.presenter;

import android.content.Context;
import android.content.Intent;

import com.youth.banner.Banner;

public interface WorkFragmentPresenter {

    void initBanner(Banner banner);

    void initWorkView();

    void initPopupWindow(Context context);

    void parseDecideClick();

    void startCreateProj(Context context);

    void startManageProj(Context context);

    void startSwitchProj(Context context);

    void initFlowLayout();

    void getAllProjs();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
