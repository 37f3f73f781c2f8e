/*
 * Keeps the live activities in creation order by hooking activity lifecycle callbacks: creation
 * appends, destruction removes. The detach methods pick activities from that list, drop them from
 * it and call finish after leaving the lock. Every access to mActivities is synchronized on the
 * list itself.
 */
package com.sysanix.panda.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈：init 注册生命周期回调，创建时入栈、销毁时出栈；detach* 关闭栈中的 Activity
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile AppManager mInstance;
    /**
     * Guarded by its own monitor; the last element is the most recently created activity still
     * tracked.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (mInstance == null) {
            synchronized (AppManager.class) {
                if (mInstance == null) {
                    mInstance = new AppManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 在 Application.onCreate 中调用：清空栈并开始跟踪该应用的 Activity
     */
    public void init(Application application) {
        synchronized (mActivities) {
            mActivities.clear();
        }
        // Unregistering first keeps a repeated init from registering this twice and receiving
        // every callback twice.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 关闭栈顶（未在关闭中的）Activity
     */
    public void detachLastActivity() {
        Activity last = null;
        synchronized (mActivities) {
            // Finishing entries are popped and skipped: for [A, B finishing], B is removed, then A
            // is removed and finished.
            while (last == null && !mActivities.isEmpty()) {
                Activity top = mActivities.remove(mActivities.size() - 1);
                if (!top.isFinishing()) {
                    last = top;
                }
            }
        }
        // If every entry was already finishing, the list ends empty and nothing is finished.
        if (last != null) {
            last.finish();
        }
    }

    /**
     * 关闭指定类的所有 Activity
     */
    public void detachActivity(Class<?> cls) {
        // Iterates a copy, so removing inside the loop is allowed; the class must match exactly,
        // so subclasses of cls stay open.
        for (Activity activity : snapshot()) {
            if (activity.getClass() == cls) {
                remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有 Activity，新启动（尚未创建）的不受影响
     */
    public void detachAllActivity() {
        // Copy first, then clear, so the finish calls below run outside the lock and
        // onActivityDestroyed later finds nothing left to remove.
        List<Activity> all = snapshot();
        synchronized (mActivities) {
            mActivities.clear();
        }
        for (Activity activity : all) {
            activity.finish();
        }
    }

    private List<Activity> snapshot() {
        synchronized (mActivities) {
            return new ArrayList<>(mActivities);
        }
    }

    private void remove(Activity activity) {
        synchronized (mActivities) {
            mActivities.remove(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Activities created after detachAllActivity took its copy are added here and survive that
        // call.
        synchronized (mActivities) {
            mActivities.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
