package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.new_model.base.BaseView;

public class PlugContract {

    public interface View extends BaseView {
        void onLoadUnReadNoticeCountSuccess(int noticeCount);

        void onGetProjectNameSuccess(String projectName);
    }

    public interface Presenter {

        void loadUnReadNoticeCount(int userNo, int projectNo);

        void loadProjectNameByGroupId(String groupId);
    }
}
