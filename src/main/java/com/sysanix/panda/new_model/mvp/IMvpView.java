package com.sysanix.panda.new_model.mvp;

/**
 * 管理界面上的控件，界面上组件
 */

public interface IMvpView {
}
