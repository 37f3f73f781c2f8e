/*
 * Connects UserFragment's fields to the views of an inflated layout and routes clicks on seven of
 * them to its onViewClicked. The constructor looks up each view by id, casts it and stores it in
 * the fragment, keeping its own reference to each clickable view. unbind undoes all of this once:
 * it nulls the fragment's fields, removes the listeners and forgets the fragment, and a second
 * call throws.
 */
package com.sysanix.panda.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.CircleImageView;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the bindings as already cleared.
   */
  private UserFragment target;

  /**
   * Kept only so unbind can remove the listeners attached to these views.
   */
  private View rlUserinfoView;
  private View tvSubtoolView;
  private View tvOptionView;
  private View tvAboutView;
  private View tvSettingView;
  private View tvServiceAgreementView;
  private View tvPrivacyPolicyView;

  /**
   * Must run on the main thread; source is the root view whose children carry these ids.
   */
  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is absent or the view has another type; the quoted
    // text names the field in that message.
    target.titleTag = Utils.findRequiredViewAsType(source, R.id.title_tag, "field 'titleTag'", TextView.class);
    target.userlogo = Utils.findRequiredViewAsType(source, R.id.userlogo, "field 'userlogo'", CircleImageView.class);
    // Clickable views are looked up and cast in two steps so that the same view object can be kept
    // for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.rl_userinfo, "field 'rlUserinfo' and method 'onViewClicked'");
    target.rlUserinfo = Utils.castView(view, R.id.rl_userinfo, "field 'rlUserinfo'", RelativeLayout.class);
    rlUserinfoView = view;
    // The debouncing listener ignores a click that comes right after another, so one double tap
    // opens a single screen; the anonymous class holds a reference to target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same find, cast, store and listen steps as above, repeated for each remaining clickable
    // view.
    view = Utils.findRequiredView(source, R.id.tv_subtool, "field 'tvSubtool' and method 'onViewClicked'");
    target.tvSubtool = Utils.castView(view, R.id.tv_subtool, "field 'tvSubtool'", TextView.class);
    tvSubtoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_option, "field 'tvOption' and method 'onViewClicked'");
    target.tvOption = Utils.castView(view, R.id.tv_option, "field 'tvOption'", TextView.class);
    tvOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_agreement, "field 'tvServiceAgreement' and method 'onViewClicked'");
    target.tvServiceAgreement = Utils.castView(view, R.id.tv_service_agreement, "field 'tvServiceAgreement'", TextView.class);
    tvServiceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    tvPrivacyPolicyView = view;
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
    // Read into a local so the field can be cleared first; a null means unbind already ran.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing before the work means a second call fails at the check above instead of touching
    // nulled views.
    this.target = null;

    // The fragment's fields become null, so fragment code running after unbind must not use them.
    target.titleTag = null;
    target.userlogo = null;
    target.rlUserinfo = null;
    target.tvSubtool = null;
    target.tvOption = null;
    target.tvAbout = null;
    target.tvSetting = null;
    target.tvServiceAgreement = null;
    target.tvPrivacyPolicy = null;

    // Removing the listeners drops their reference to the fragment, so the views no longer keep it
    // alive.
    rlUserinfoView.setOnClickListener(null);
    rlUserinfoView = null;
    tvSubtoolView.setOnClickListener(null);
    tvSubtoolView = null;
    tvOptionView.setOnClickListener(null);
    tvOptionView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvServiceAgreementView.setOnClickListener(null);
    tvServiceAgreementView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
  }
}
