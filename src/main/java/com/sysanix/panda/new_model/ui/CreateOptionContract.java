/*
 * Pairs the suggestion screen, which receives the new suggestion number, with a presenter that
 * takes the user number and the text.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.new_model.base.BaseView;

public class CreateOptionContract {

    public interface View extends BaseView {

        void onCreateOptionSuccess(int optionNo);
    }

    public interface Presenter {

        void createOption(int userNo, String content);
    }
}
