/*
 * Presenter contract: set up the list adapter and react to a confirm action.
 */
package com.sysanix.panda.app.work.presenter;

public interface DealingPresenter {

    void initAdapter();

    void onDecide();
}
