/*
 * Holds one view and one model for a presenter. attach stores the view and wraps it in a dynamic
 * proxy over the view's MVP interfaces. It also builds the model from the generic arguments
 * declared on the subclass chain. Subclasses reach the view only through getView(), so once detach
 * clears the stored view, later callbacks are swallowed by the proxy instead of reaching a
 * destroyed screen. getView and getModel return null until attach has run.
 */
package com.sysanix.panda.new_model.mvp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Presenter 基类：持有 View，并按子类声明的 M 类型创建 Model。
 * getView() 返回 View 的代理，detach 之后的回调不再到达已销毁的界面。
 */
public class MvpPresenter<V extends IMvpView, M extends IMvpModel> implements IMvpPresenter<V, M> {

    /**
     * The real view, set by attach and cleared by detach; the proxy reads it again on every call.
     */
    private V mView;
    /**
     * Stays set after detach, so getView() does not turn null again once attach has run.
     */
    private V mViewProxy;
    private M mModel;

    @Override
    @SuppressWarnings("unchecked")
    public void attach(V view) {
        mView = view;
        // Collects only interfaces declared along the view's own class chain that are IMvpView or
        // extend it. The set drops repeats, because Proxy rejects an interface listed twice.
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                if (IMvpView.class.isAssignableFrom(i)) {
                    interfaces.add(i);
                }
            }
        }
        mViewProxy = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(),
                interfaces.toArray(new Class<?>[0]), new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // View 的方法都无返回值，detach 之后的调用直接忽略
                        if (mView == null) {
                            return null;
                        }
                        try {
                            return method.invoke(mView, args);
                        } catch (InvocationTargetException e) {
                            // Rethrowing the cause gives the caller the view method's own
                            // exception rather than the reflective wrapper.
                            throw e.getCause();
                        }
                    }
                });
        // A new model is built on every attach.
        mModel = createModel();
    }

    @Override
    public void detach() {
        mView = null;
    }

    protected V getView() {
        return mViewProxy;
    }

    protected M getModel() {
        return mModel;
    }

    /**
     * 沿继承链找到 M 的实际类型（如 BasePresenter<XxxContract.View, CommonModel> 中的 CommonModel）并实例化
     */
    @SuppressWarnings("unchecked")
    private M createModel() {
        // Walks from the concrete class up to, but not including, MvpPresenter, so an instance of
        // MvpPresenter itself gets a null model.
        for (Class<?> c = getClass(); c != MvpPresenter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                // Takes the first argument that is a Class implementing IMvpModel. Type variables
                // are not Class and are skipped, and view interfaces fail the IMvpModel check.
                if (arg instanceof Class && IMvpModel.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        // Needs an accessible no-argument constructor; an abstract class or
                        // interface fails and is rethrown with the type named in the message.
                        return (M) ((Class<?>) arg).newInstance();
                    } catch (Exception e) {
                        throw new RuntimeException("无法创建 Model: " + arg, e);
                    }
                }
            }
        }
        return null;
    }
}
