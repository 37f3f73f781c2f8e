package com.sysanix.panda.app.contact.presenter;

import android.widget.ListView;
import android.widget.TextView;

/**
 * desc : 选择联系人的界面Presenter
 */
public interface ChooseMemberPresenter {
    /**
     * 初始化数据
     */
    void initData();

    /**
     * 设置展示的数据为空的时候，空布局（提示）
     *
     * @param lv
     * @param empty
     */
    void setEmptyView(ListView lv, TextView empty);

    /**
     * 完成选择操作
     */
    void checkMember();

    /**
     * 控制快速滚动的提示 View
     *
     * @param isShow
     * @param str
     */
    void updSlide(boolean isShow, String str);
}
