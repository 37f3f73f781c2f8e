/*
 * Asks for one runtime permission at a time and reports the outcome to a listener. An already
 * granted permission is answered at once. Otherwise a new request code is mapped to the listener
 * in a static table, and the hosting screen must forward its onRequestPermissionsResult here so
 * the listener can be found and called.
 */
package com.sysanix.panda.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.sysanix.panda.utils.PermissionUtil;

/**
 * 运行时权限申请：已授予时直接回调，否则申请并在 onRequestPermissionsResult 中回调
 */
public final class PermissionHelper {
    private static final SparseArray<OnRequestPermissionListener> LISTENERS = new SparseArray<>();
    /**
     * Each real request takes the next value of this counter; calls for a permission already
     * granted consume none.
     */
    private static int sNextRequestCode = 0x5000;

    private PermissionHelper() {
    }

    public static void requestPermission(Activity activity, String permission, OnRequestPermissionListener listener) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted();
            return;
        }
        int requestCode = sNextRequestCode++;
        LISTENERS.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * 由 Activity/Fragment 的 onRequestPermissionsResult 转发过来；不是本类发起的请求忽略
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnRequestPermissionListener listener = LISTENERS.get(requestCode);
        if (listener == null) {
            return;
        }
        // Removed before calling back, so each listener fires at most once.
        LISTENERS.remove(requestCode);
        // An empty result array counts as denied. A single denial also gives denied: results of
        // granted and denied yield false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /**
     * 提示权限被拒绝，确认后打开本应用的设置页
     */
    public static void showTipsDialog(Context context) {
        PermissionUtil.getInstance().openAppDetails(context, "当前应用缺少必要权限，请在设置中打开所需权限后重试");
    }

    public interface OnRequestPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
