/*
 * Presenter contract for creating a project: add members, validate name and id, pick an address,
 * take activity results.
 */
package com.sysanix.panda.app.work.presenter;

import android.content.Intent;

public interface CreateProjPresenter {

    void addMember();

    void checkParams(String projName, String projId);

    void checkAddress();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
