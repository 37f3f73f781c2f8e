/*
 * Presenter contract: react to a confirm action and handle returning activity results.
 */
package com.sysanix.panda.app.work.presenter;

import android.content.Intent;

public interface PendingPresenter {

    void onDecide();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
