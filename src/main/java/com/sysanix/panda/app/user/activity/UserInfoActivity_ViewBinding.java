/*
 * Attaches UserInfoActivity's six profile views and sends debounced clicks on five of them, all
 * except the registration-time row, to onViewClicked(View). Each required id is looked up and
 * checked against its field type, so a missing or mistyped view fails at bind time. The five
 * clickable views are also stored here, so unbind can still detach their listeners after nulling
 * the activity's fields.
 */
package com.sysanix.panda.app.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.CircleImageView;
import com.sysanix.panda.widget.KeyValueTextView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    /**
     * One field per clickable view. Each is set in the constructor and nulled in unbind after its
     * listener is removed.
     */
    private View view2131296819;
    private View view2131296503;
    private View view2131296498;
    private View view2131296348;
    private View view2131296540;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Searches the decor view, so setContentView must have run before this constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.userlogo, "field 'userlogo' and method 'onViewClicked'");
        target.userlogo = Utils.castView(view, R.id.userlogo, "field 'userlogo'", CircleImageView.class);
        view2131296819 = view;
        // Debouncing blocks another click on any view using this listener type until the main
        // thread's next pass, so a double tap on the avatar reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
        target.name = Utils.castView(view, R.id.name, "field 'name'", KeyValueTextView.class);
        view2131296503 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mobile, "field 'mobile' and method 'onViewClicked'");
        target.mobile = Utils.castView(view, R.id.mobile, "field 'mobile'", KeyValueTextView.class);
        view2131296498 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The registration-time row is looked up and cast in one step. It gets no listener and no
        // stored view.
        target.registerTime = Utils.findRequiredViewAsType(source, R.id.register_time, "field 'registerTime'", KeyValueTextView.class);
        view = Utils.findRequiredView(source, R.id.dept, "field 'dept' and method 'onViewClicked'");
        target.dept = Utils.castView(view, R.id.dept, "field 'dept'", KeyValueTextView.class);
        view2131296348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.post, "field 'post' and method 'onViewClicked'");
        target.post = Utils.castView(view, R.id.post, "field 'post'", KeyValueTextView.class);
        view2131296540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind throw instead of running on fields that
        // are already null.
        this.target = null;

        target.userlogo = null;
        target.name = null;
        target.mobile = null;
        target.registerTime = null;
        target.dept = null;
        target.post = null;

        // Removing each listener drops the reference these anonymous classes hold from the view
        // back to the activity.
        view2131296819.setOnClickListener(null);
        view2131296819 = null;
        view2131296503.setOnClickListener(null);
        view2131296503 = null;
        view2131296498.setOnClickListener(null);
        view2131296498 = null;
        view2131296348.setOnClickListener(null);
        view2131296348 = null;
        view2131296540.setOnClickListener(null);
        view2131296540 = null;
    }
}
