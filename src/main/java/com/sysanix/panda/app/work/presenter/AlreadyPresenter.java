/*
 * Presenter contract whose single step is setting up the screen's list adapter.
 */
package com.sysanix.panda.app.work.presenter;

public interface AlreadyPresenter {

    void initAdapter();
}
