package com.sysanix.panda.new_model.base;

import com.sysanix.panda.new_model.mvp.IMvpModel;
import com.sysanix.panda.new_model.mvp.IMvpView;
import com.sysanix.panda.new_model.mvp.MvpPresenter;

/**
 * Presenter基类
 */
public class BasePresenter<V extends IMvpView, M extends IMvpModel> extends MvpPresenter<V, M> {
}
