/*
 * Presenter contract for creating a notice: parameter checks, activity results, confirm clicks and
 * thumbnail layout setup.
 */
package com.sysanix.panda.app.message.presenter;

import android.content.Intent;

public interface CreateNoticePresenter {
    void checkParams(String msgTitle, String msgDescribe);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDecideClick();

    void initThumbnailLayout();
}
