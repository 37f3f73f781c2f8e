/*
 * Binds ScanDownloadActivity's single image field to the ivQrCode view and clears it again on
 * unbind. There is no click handling, so no listener views need to be kept.
 */
package com.sysanix.panda.app.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysanix.panda.R;

public class ScanDownloadActivity_ViewBinding implements Unbinder {
    private ScanDownloadActivity target;


    @UiThread
    public ScanDownloadActivity_ViewBinding(ScanDownloadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanDownloadActivity_ViewBinding(ScanDownloadActivity target, View source) {
        this.target = target;

        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanDownloadActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivQrCode = null;

    }
}
