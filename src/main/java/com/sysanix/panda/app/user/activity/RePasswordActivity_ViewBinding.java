/*
 * Binds RePasswordActivity's three password fields and its submit button, and routes submit taps
 * to the no-argument onViewClicked. Only the button gets a listener, so it is the only view kept
 * here for unbind to detach. unbind nulls all four fields and may run only once.
 */
package com.sysanix.panda.app.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;

public class RePasswordActivity_ViewBinding implements Unbinder {
    private RePasswordActivity target;

    private View tvSubmitView;

    @UiThread
    public RePasswordActivity_ViewBinding(RePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RePasswordActivity_ViewBinding(final RePasswordActivity target, View source) {
        this.target = target;

        View view;
        // The three password fields are bound without listeners; only the submit button needs one.
        target.oldPwd = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'oldPwd'", EditText.class);
        target.newPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'newPwd'", EditText.class);
        target.surePwd = Utils.findRequiredViewAsType(source, R.id.sure_pwd, "field 'surePwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
        // Debounced so that fast repeated taps start a single password check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RePasswordActivity target = this.target;
        // Fails on a second call, since target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldPwd = null;
        target.newPwd = null;
        target.surePwd = null;
        target.tvSubmit = null;

        // Removing the listener also drops the anonymous class's captured reference to the
        // activity.
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
