/*
 * Presenter contract for switching projects: set up the adapter, load projects, check the project
 * change.
 */
package com.sysanix.panda.app.work.presenter;

public interface SwitchProjPresenter {

    void initAdapter();

    void getProjs();

    void checkUpdProj();
}
