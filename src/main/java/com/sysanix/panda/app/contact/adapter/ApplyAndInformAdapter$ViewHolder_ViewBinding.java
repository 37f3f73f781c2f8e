/*
 * Binds the seven child views of one apply-and-inform row into an
 * ApplyAndInformAdapter.ViewHolder, and clears them again on unbind. Each lookup is required, so a
 * row layout missing any of these ids fails while the holder is being built. No click listeners
 * are attached here, because the adapter sets them itself in every getView.
 */
package com.sysanix.panda.app.contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysanix.panda.R;

public class ApplyAndInformAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind nulls it and checks it to refuse a second call.
     */
    private ApplyAndInformAdapter.ViewHolder target;

    @UiThread
    public ApplyAndInformAdapter$ViewHolder_ViewBinding(ApplyAndInformAdapter.ViewHolder target, View source) {
        this.target = target;

        // Searches only inside the given row view, so ids from other rows never collide.
        target.ivUserLogo = Utils.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'ivUserLogo'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        target.tvDecline = Utils.findRequiredViewAsType(source, R.id.tv_decline, "field 'tvDecline'", TextView.class);
        target.llDecide = Utils.findRequiredViewAsType(source, R.id.ll_decide, "field 'llDecide'", LinearLayout.class);
        target.tvDecide = Utils.findRequiredViewAsType(source, R.id.tv_decide, "field 'tvDecide'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyAndInformAdapter.ViewHolder target = this.target;
        // Unbinding twice throws, so each holder can be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserLogo = null;
        target.tvName = null;
        target.tvMobile = null;
        target.tvAgree = null;
        target.tvDecline = null;
        target.llDecide = null;
        target.tvDecide = null;
    }
}
