/*
 * Binds the title tag, the title confirm view and the edit field of UpdUserInfoActivity, and sends
 * debounced clicks on the confirm view to the no-argument onViewClicked. unbind clears all three
 * fields and removes that listener.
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

public class UpdUserInfoActivity_ViewBinding implements Unbinder {
    private UpdUserInfoActivity target;

    /**
     * Kept only so unbind can remove the confirm view's listener after the activity's fields are
     * cleared.
     */
    private View view2131296693;

    @UiThread
    public UpdUserInfoActivity_ViewBinding(UpdUserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdUserInfoActivity_ViewBinding(final UpdUserInfoActivity target, View source) {
        this.target = target;

        View view;
        // Views without click handlers are looked up and type-checked in a single call. A missing
        // id or the wrong widget type throws here.
        target.titleTag = Utils.findRequiredViewAsType(source, R.id.title_tag, "field 'titleTag'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_sure, "field 'titleSure' and method 'onViewClicked'");
        target.titleSure = Utils.castView(view, R.id.title_sure, "field 'titleSure'", TextView.class);
        view2131296693 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdUserInfoActivity target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTag = null;
        target.titleSure = null;
        target.etInfo = null;

        view2131296693.setOnClickListener(null);
        view2131296693 = null;
    }
}
