/*
 * Binds OptionActivity's send icon and text field, and routes taps on the icon to its no-argument
 * onViewClicked. The icon is remembered so that unbind can remove its listener; unbind nulls both
 * fields and can run only once.
 */
package com.sysanix.panda.app.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;

public class OptionActivity_ViewBinding implements Unbinder {
    private OptionActivity target;

    private View titleSendView;

    @UiThread
    public OptionActivity_ViewBinding(OptionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OptionActivity_ViewBinding(final OptionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.title_send, "field 'titleSend' and method 'onViewClicked'");
        target.titleSend = Utils.castView(view, R.id.title_send, "field 'titleSend'", ImageView.class);
        titleSendView = view;
        // Debounced so that a rapid double tap runs the content check once; the clicked view is
        // dropped because the handler takes no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.etOption = Utils.findRequiredViewAsType(source, R.id.et_option, "field 'etOption'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OptionActivity target = this.target;
        // A second call throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleSend = null;
        target.etOption = null;

        titleSendView.setOnClickListener(null);
        titleSendView = null;
    }
}
