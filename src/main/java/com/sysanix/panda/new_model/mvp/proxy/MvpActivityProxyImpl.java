/*
 * Fills each @BindPresenter field of a view with a new presenter attached to that view. It keeps
 * every presenter it created, so unbindPresenter can detach them all at once and forget them.
 */
package com.sysanix.panda.new_model.mvp.proxy;

import com.sysanix.panda.new_model.mvp.IMvpPresenter;
import com.sysanix.panda.new_model.mvp.IMvpView;
import com.sysanix.panda.new_model.mvp.annotation.BindPresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 为 View(Activity/Fragment) 中带 @BindPresenter 的字段创建 Presenter 并 attach，销毁时 detach
 */
public class MvpActivityProxyImpl {

    private final List<IMvpPresenter> mPresenters = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public void bindPresenter(IMvpView view) {
        // Stops at the first superclass that does not implement IMvpView, so framework base
        // classes are never scanned; private fields of scanned classes are included.
        for (Class<?> c = view.getClass(); c != null && IMvpView.class.isAssignableFrom(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(BindPresenter.class) == null) {
                    continue;
                }
                try {
                    // The field's declared type is what gets instantiated, so it must be a
                    // concrete presenter class with a no-argument constructor.
                    IMvpPresenter presenter = (IMvpPresenter) field.getType().newInstance();
                    // attach runs before the field is assigned, so the presenter already holds its
                    // view and model when the view first sees it.
                    presenter.attach(view);
                    field.setAccessible(true);
                    field.set(view, presenter);
                    mPresenters.add(presenter);
                } catch (Exception e) {
                    throw new RuntimeException("无法创建 Presenter: " + field, e);
                }
            }
        }
    }

    public void unbindPresenter() {
        for (IMvpPresenter presenter : mPresenters) {
            presenter.detach();
        }
        mPresenters.clear();
    }
}
