/*
 * Passes the notice request to CommonModel and routes the reply back to the view. On either
 * outcome it first closes the loading state that the activity opened. It then reports success with
 * the server's notice number or shows the error code and message.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.new_model.base.BasePresenter;
import com.sysanix.panda.new_model.http.observer.HttpObserver;

import java.util.List;

public class CreateNoticePresenter extends BasePresenter<CreateNoticeContract.View, CommonModel> implements CreateNoticeContract.Presenter {
    @Override
    public void createNotice(String title, String content, List<Integer> images, int projectNo, int recorderNo, String createTime, int pushType) {
        getModel().createNotice(title, content, images, projectNo, recorderNo, createTime, pushType, new HttpObserver<Integer>() {
            @Override
            public void onSuccess(Integer noticeNo) {
                getView().closeLoading();
                getView().onCreateNoticeSuccess(noticeNo);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                // The text shown is the Throwable's own message, displayed together with the code.
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }
}
