/*
 * Requests project names for group ids from CommonModel and relays them to the view, closing
 * loading in both outcomes.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.new_model.base.BasePresenter;
import com.sysanix.panda.new_model.http.observer.HttpObserver;

import java.util.List;

public class GroupListPresenter extends BasePresenter<GroupListContract.View, CommonModel>
        implements GroupListContract.Presenter {

    @Override
    public void getProjectNameByGroupIds(List<String> groupIds) {
        getModel().getProjectNameByGroupIds(groupIds, new HttpObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> projectNames) {
                getView().closeLoading();
                getView().onGetProjectNameByGroupIdSuccess(projectNames);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                // Failure only closes loading: no error is shown, and the view keeps whatever
                // project names it already had.
                getView().closeLoading();
            }
        });
    }
}
