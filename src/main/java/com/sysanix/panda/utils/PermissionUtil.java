/*
 * Lazily created singleton wrapping runtime permission checks and requests. Answers arrive in the
 * caller's own onRequestPermissionsResult under the given request code. It also offers a dialog
 * that sends the user to this app's settings page.
 */
package com.sysanix.panda.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.sysanix.panda.R;

/**
 * 运行时权限：检查、申请（结果回到 Activity/Fragment 的 onRequestPermissionsResult）、引导到应用详情
 */
public class PermissionUtil {
    private static volatile PermissionUtil mInstance;

    private PermissionUtil() {
    }

    public static PermissionUtil getInstance() {
        if (mInstance == null) {
            synchronized (PermissionUtil.class) {
                if (mInstance == null) {
                    mInstance = new PermissionUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * True only when every listed permission is granted; with no permissions passed it returns
     * true.
     */
    public boolean checkPermissionIsGranteds(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestActivityPermission(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void requestFragmentPermission(Fragment fragment, int requestCode, String... permissions) {
        // Uses the support Fragment's own request, so the result is delivered to that fragment's
        // callback.
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * 提示缺少的权限，确认后打开本应用的详情页
     */
    public void openAppDetails(final Context context, String message) {
        // The dialog title comes from the dialog_warning string resource.
        DialogUtil.getInstance(context).showDecideDialog(UIUtil.getString(R.string.dialog_warning), message,
                new DialogUtil.OnDecideDialogListener() {
                    @Override
                    public void onConfirm() {
                        // The package: Uri selects this app's own details page in system settings.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        // NEW_TASK lets this start from a non-Activity context such as the
                        // application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
