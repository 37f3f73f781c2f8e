/*
 * Presenter contract for group info: confirm and submit clicks, loading and showing members,
 * adding, removing, renaming, describing, and activity results.
 */
package com.sysanix.panda.app.message.presenter;

import android.content.Intent;

public interface GroupInfoPresenter {
    void parseDecideClick();
    void parseSubmitClick();

    void loadMembers();

    void toSetAdapter();

    void startAdd();

    void toUpdGroupName();

    void toUpdDescribe();

    void removeFromGroup();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
