/*
 * MVP contract for fetching a project name for each group id, delivered back to the group list
 * view.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.new_model.base.BaseView;

import java.util.List;

public class GroupListContract {

    public interface Presenter {

        void getProjectNameByGroupIds(List<String> groupIds);
    }

    public interface View extends BaseView {

        void onGetProjectNameByGroupIdSuccess(List<String> projectNames);
    }
}
