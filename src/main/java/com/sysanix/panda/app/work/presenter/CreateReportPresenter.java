/*
 * Presenter contract for composing a report: thumbnails, checks on description and address,
 * choosing supervisors and rectifier, showing and dismissing a dialog, loading project members,
 * and activity results.
 */
package com.sysanix.panda.app.work.presenter;

import android.content.Intent;

public interface CreateReportPresenter {

    void addReport();

    void initThumbnailLayout();

    void checkParams(String problemDes, String problemAddress);

    void startCheckSupervisors();

    void startCheckRectifier();

    void showDialog();

    void dismissDialog();

    void getAllProjMembers();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
