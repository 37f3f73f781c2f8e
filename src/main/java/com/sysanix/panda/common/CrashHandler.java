/*
 * Installs itself as the process-wide default handler for uncaught exceptions. When a thread dies
 * with an exception, it shows a toast from a helper thread, builds a report from device build
 * fields plus the exception message, and logs it. It then sends the report through ApiLog for the
 * current user. After that it waits two seconds, detaches the last activity and ends the process.
 * init must be called once before any crash, because it creates the ApiLog and registers the
 * handler.
 */
package com.sysanix.panda.common;

import android.os.Build;
import android.os.Looper;

import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiLog;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.ToastUtil;

/**
 * 功能：未捕获异常处理类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler mCrashHandler;

    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
    private ApiLog apiLog;

    private CrashHandler() {
    }

    /**
     * Creates the single instance lazily, using a second null check inside the class lock so that
     * only one instance is built.
     */
    public static CrashHandler getInstance() {
        if (mCrashHandler == null) {
            synchronized (CrashHandler.class) {
                if (mCrashHandler == null) {
                    mCrashHandler = new CrashHandler();
                }
            }
        }
        return mCrashHandler;

    }

    /**
     * Records the previous default handler and then makes this object the default for all threads.
     * apiLog is created here, so a crash before init would have no logger to report to.
     */
    public void init() {
        apiLog = new ApiLog();
        mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable throwable) {
        // A toast needs a thread with a Looper, and the crashing thread may not have one. A new
        // thread therefore prepares a Looper, posts the toast and loops to keep it alive until the
        // process ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                ToastUtil.show("未捕获异常");
                LogUtil.e("主线程");
                Looper.loop();
            }
        }).start();

        //收集异常
        collectionException(throwable);
        try {
            // The two-second pause gives the toast and the asynchronous log request time to run
            // before the process is killed. If the sleep is interrupted, the catch only prints the
            // trace and the method returns without killing the process.
            Thread.sleep(2000);
            AppManager.getInstance().detachLastActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void collectionException(final Throwable throwable) {
        // Report layout is product, then API level with the device name, then build display id and
        // board joined by colons, a newline, and the throwable's message.
        final String manufacturer = Build.PRODUCT;
        final int apiLevel = Build.VERSION.SDK_INT;
        final String device = Build.DEVICE;
        final String buildId = Build.DISPLAY;
        final String board = Build.BOARD;
        final String line = ":";
        StringBuffer buffer = new StringBuffer();
        buffer.append(manufacturer)
                // 产品名
                .append(line)
                .append(apiLevel)
                // Android版本号
                .append(device)
                // 设备信息
                .append(line)
                .append(buildId)
                // 编译版本
                .append(line)
                .append(board)
                // 主板
                .append("\n")
                .append(throwable.getMessage());
        LogUtil.e(buffer.toString());
        // Sends the report under the current user's No. The handler is bound to the main Looper,
        // and its callbacks are empty, so the request's outcome is ignored.
        apiLog.error(LocalManager.getInstance().getUserBean().No, buffer.toString(), new HttpHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(String json) {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onFaild(Exception e) {

            }
        });
    }

}
