/*
 * Base Activity for the MVP screens. onCreate sets the subclass layout, binds a presenter through
 * MvpActivityProxyImpl, then runs the view-binding hook, initView and initData in that order;
 * onDestroy unbinds the presenter.
 */
package com.sysanix.panda.new_model.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.sysanix.panda.new_model.mvp.proxy.MvpActivityProxyImpl;

/**
 * MVP Activity 基类
 */

public abstract class MvpActivity extends AppCompatActivity implements IMvpView {
    protected Context mContext;
    private MvpActivityProxyImpl mMvpProxy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mMvpProxy = createProxy();
        mMvpProxy.bindPresenter(this);
        // mContext is set only after binding, so any code reached from bindPresenter still sees it
        // as null.
        mContext = this;
        // The layout is already set at this point, so the hook can bind its views before initView
        // and initData use them.
        butterKnifeBind();
        initView();
        initData();
    }

    private MvpActivityProxyImpl createProxy() {
        if (mMvpProxy == null)
            mMvpProxy = new MvpActivityProxyImpl();
        return mMvpProxy;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that runs before any proxy was created.
        if (mMvpProxy != null)
            mMvpProxy.unbindPresenter();
    }

    protected void butterKnifeBind() {
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
}
