/*
 * Reads local contacts through a lazily created UserDao. The friends list is the full contact
 * list, filtered in place to entries that LocalManager reports as friends by their chat id.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.db.UserDao;
import com.sysanix.panda.new_model.base.BasePresenter;
import com.sysanix.panda.new_model.mvp.IMvpView;

import java.util.ArrayList;

public class DbPresenter extends BasePresenter<IMvpView, CommonModel> implements DbContract.Presenter {

  private UserDao        mUserDao;

  /**
   * Checked again inside the lock, so only the first concurrent caller creates the DAO.
   */
  private UserDao getUserDao() {
    if (mUserDao == null)
      synchronized (this) {
        if (mUserDao == null)
          mUserDao = new UserDao();
      }
    return mUserDao;
  }

  @Override
  public ArrayList<SortBean> getAllContract() {
    return getUserDao().selectAllContact();
  }

  @Override
  public ArrayList<SortBean> getAllFriends() {
    ArrayList<SortBean> list = getAllContract();
    // Walking backwards keeps unvisited indices stable while removing; e.g. with size 3, removing
    // index 2 and then 1 leaves index 0 untouched. Each entry is cast to UserBean, so every
    // contact must be one.
    for (int i = list.size() - 1; i >= 0; i--) {
      UserBean userBean = (UserBean)list.get(i);
      if (!LocalManager.getInstance().isFriend(userBean.EasemobId))
        list.remove(i);
    }
    return list;
  }
}
