/*
 * Declares the notice-list requests and the callbacks NoticeListActivity implements.
 * onRemoveNoticeSuccess carries the notice number back so the activity can drop that row locally.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.bean.NoticeBean;
import com.sysanix.panda.new_model.base.BaseView;

import java.util.List;

public class NoticeListContract {
    public interface View extends BaseView {

        void onLoadNoticeSuccess(List<NoticeBean> noticeList);

        void onRemoveNoticeSuccess(Boolean result, int noticeNo);
    }

    public interface Presenter {

        void loadNotice(int projectNo, int startIndex, int size);

        void removeNotice(int noticeNo);

        void updateNoticeHasRead(int userNo, List<Integer> noticeNos);
    }
}
