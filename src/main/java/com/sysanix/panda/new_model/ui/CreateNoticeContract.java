/*
 * Pairs the notice screen, which gets the new notice number on success, with a presenter that
 * takes every field of the request, including image numbers and a push type.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.new_model.base.BaseView;

import java.util.List;

public class CreateNoticeContract {

    public interface View extends BaseView {

        void onCreateNoticeSuccess(int noticeNo);
    }

    public interface Presenter {

        void createNotice(String title, String content, List<Integer> images, int projectNo, int recorderNo,
                          String createTime, int pushType);
    }
}
