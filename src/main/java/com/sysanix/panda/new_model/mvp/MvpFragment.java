/*
 * Fragment base that binds a presenter through the proxy in onCreate, builds its view in
 * onCreateView and unbinds the presenter in onDestroy. Subclasses supply the layout and the
 * initView and initData steps.
 */
package com.sysanix.panda.new_model.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysanix.panda.new_model.mvp.proxy.MvpActivityProxyImpl;

/**
 * MVP Fragment 基类，与 MvpActivity 对应
 */
public abstract class MvpFragment extends Fragment implements IMvpView {
    protected Context mContext;
    protected View mRootView;
    private MvpActivityProxyImpl mMvpProxy;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMvpProxy = new MvpActivityProxyImpl();
        mMvpProxy.bindPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // mContext is set here, so it is null before onCreateView.
        mContext = getActivity();
        // getLayoutId() 为 0 表示无界面的 Fragment（如 PlugFragment）
        int layoutId = getLayoutId();
        // With no layout, initView and initData still run while mRootView is null, so they must
        // not touch it.
        mRootView = layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
        butterKnifeBind();
        initView();
        initData();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter binding spans onCreate to onDestroy, which is longer than the view's life;
        // the view can be destroyed and recreated in between, rerunning initView and initData.
        if (mMvpProxy != null)
            mMvpProxy.unbindPresenter();
    }

    /**
     * An empty hook for subclasses; it runs after mRootView is made and before initView.
     */
    protected void butterKnifeBind() {
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
}
