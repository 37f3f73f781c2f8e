/*
 * Pairs a view callback interface with a presenter interface for changing four profile fields:
 * photo number, name, department and post. Each update is answered by its matching view callback,
 * which returns the requested value together with the boolean result.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.new_model.base.BaseView;

public class UserInfoContract {

    public interface View extends BaseView {

        void onUpdateUserPhotoSuccess(boolean b, int photoNo);

        void onUpdateUserNameSuccess(boolean b, String userName);

        void onUpdateDepartmentSuccess(boolean b, String department);

        void onUpdatePostSuccess(boolean b, String post);
    }

    public interface Presenter {

        void updateUserPhoto(int userId, int photoNo);

        void updateUserName(int userId, String userName);

        void updateDepartment(int userId, String department);

        void updatePost(int userId, String post);
    }
}
