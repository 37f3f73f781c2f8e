package com.sysanix.panda.new_model.ui;

import android.text.TextUtils;

import com.sysanix.panda.new_model.base.BasePresenter;
import com.sysanix.panda.new_model.http.observer.HttpObserver;

import java.util.List;

public class PlugPresenter extends BasePresenter<PlugContract.View, CommonModel>
        implements PlugContract.Presenter {

    @Override
    public void loadUnReadNoticeCount(int userNo, int projectNo) {
        getModel().getUnReadNoticeCount(projectNo, userNo, new HttpObserver<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                getView().onLoadUnReadNoticeCountSuccess(result);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
            }
        });
    }

    @Override
    public void loadProjectNameByGroupId(String groupId) {
        getModel().getProjectNameByGroupId(groupId, new HttpObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> projectNameList) {
                getView().closeLoading();
                if (projectNameList == null || projectNameList.isEmpty()
                        || TextUtils.isEmpty(projectNameList.get(0))) {
                    return;
                }
                getView().onGetProjectNameSuccess(projectNameList.get(0));
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().closeLoading();
            }
        });
    }
}
