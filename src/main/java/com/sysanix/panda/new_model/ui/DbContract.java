/*
 * Presenter contract that reads contacts from the local database synchronously, returning lists
 * directly instead of through view callbacks.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.bean.SortBean;

import java.util.ArrayList;

public class DbContract {

    public interface Presenter {

        ArrayList<SortBean> getAllContract();

        ArrayList<SortBean> getAllFriends();
    }
}
