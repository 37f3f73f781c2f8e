/*
 * Binds the five child views of one contact-list row into a ContactListAdapter.ViewHolder and
 * clears them on unbind. Every lookup is required, so the row layout must contain all five ids or
 * construction fails. The adapter sets click handling itself, so none is attached here.
 */
package com.sysanix.panda.app.contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysanix.panda.R;

public class ContactListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; cleared on unbind so a repeat call can be detected.
     */
    private ContactListAdapter.ViewHolder target;

    @UiThread
    public ContactListAdapter$ViewHolder_ViewBinding(ContactListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.ivUserLogo = Utils.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'ivUserLogo'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvAddProj = Utils.findRequiredViewAsType(source, R.id.tv_add_proj, "field 'tvAddProj'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactListAdapter.ViewHolder target = this.target;
        // Calling unbind a second time throws rather than nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvId = null;
        target.ivUserLogo = null;
        target.tvName = null;
        target.tvMobile = null;
        target.tvAddProj = null;
    }
}
