package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.bean.NoticeBean;
import com.sysanix.panda.new_model.base.BasePresenter;
import com.sysanix.panda.new_model.http.observer.HttpObserver;

import java.util.List;

public class NoticeListPresenter extends BasePresenter<NoticeListContract.View, CommonModel>
        implements NoticeListContract.Presenter {

    @Override
    public void loadNotice(int userNo, int projectNo, int pageNo) {
        getModel().getNoticeList(userNo, projectNo, pageNo, new HttpObserver<List<NoticeBean>>() {
            @Override
            public void onSuccess(List<NoticeBean> result) {
                getView().closeLoading();
                getView().onLoadNoticeSuccess(result);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }

    @Override
    public void updateNoticeHasRead(int userNo, List<Integer> noticeNoList) {
        getModel().updateNoticeHasRead(userNo, noticeNoList, new HttpObserver() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(String msg, Throwable e) {
            }
        });
    }

    @Override
    public void removeNotice(int noticeNo) {
        getModel().deleteNotice(noticeNo, new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                getView().closeLoading();
                getView().onRemoveNoticeSuccess(success, noticeNo);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }
}
