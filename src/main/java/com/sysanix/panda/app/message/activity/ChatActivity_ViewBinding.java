/*
 * Butter Knife binding for ChatActivity. The constructor finds each required view under the root,
 * writes typed references into the activity's fields and attaches debounced click listeners that
 * all forward to target.onViewClicked. It also keeps its own reference to every clicked view.
 * unbind nulls the activity's fields and detaches those listeners, so it must run after
 * construction and only once.
 */
package com.sysanix.panda.app.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.CustomRecyclerView;
import com.sysanix.panda.widget.audio.AudioButton;
import com.sysanix.panda.widget.chat.VoiceAndKeyboardView;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it doubles as the flag that the binding was already cleared.
   */
  private ChatActivity target;

  /**
   * The seven clickable views are held here so unbind can remove their listeners; iv_video has no
   * activity field and is reachable only through its field here.
   */
  private View titleUserInfoView;

  private View titleGroupView;

  private View ivCameraView;

  private View ivImagelibView;

  private View ivSendView;

  private View tvSendView;

  private View ivVideoView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Without an explicit root, views are searched in the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id; the description string is
    // what that error reports.
    view = Utils.findRequiredView(source, R.id.title_userinfo, "field 'titleUserInfo' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView, so a different widget under this id
    // fails here rather than at first use.
    target.titleUserInfo = Utils.castView(view, R.id.title_userinfo, "field 'titleUserInfo'", ImageView.class);
    titleUserInfoView = view;
    // DebouncingOnClickListener drops clicks that land before the main thread has reset it, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares onViewClicked; the activity tells them apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_group, "field 'titleGroup' and method 'onViewClicked'");
    target.titleGroup = Utils.castView(view, R.id.title_group, "field 'titleGroup'", ImageView.class);
    titleGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without listeners are looked up and cast in a single step and need no extra reference.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", CustomRecyclerView.class);
    target.refreshview = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'refreshview'", SwipeRefreshLayout.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", VoiceAndKeyboardView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", AudioButton.class);
    target.etSendMsg = Utils.findRequiredViewAsType(source, R.id.et_send_msg, "field 'etSendMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    ivCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_imagelib, "field 'ivImagelib' and method 'onViewClicked'");
    target.ivImagelib = Utils.castView(view, R.id.iv_imagelib, "field 'ivImagelib'", ImageView.class);
    ivImagelibView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onViewClicked'");
    target.ivSend = Utils.castView(view, R.id.iv_send, "field 'ivSend'", ImageView.class);
    ivSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlEmotionLayout = Utils.findRequiredViewAsType(source, R.id.rl_emotion_layout, "field 'rlEmotionLayout'", RelativeLayout.class);
    // iv_video gets a listener but no activity field, so it is not cast and only the local
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.iv_video, "method 'onViewClicked'");
    ivVideoView = view;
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
    ChatActivity target = this.target;
    // Unbinding twice throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references into the view tree after unbind.
    target.titleUserInfo = null;
    target.titleGroup = null;
    target.recyclerview = null;
    target.refreshview = null;
    target.ivVoice = null;
    target.tvRecord = null;
    target.etSendMsg = null;
    target.ivCamera = null;
    target.ivImagelib = null;
    target.ivSend = null;
    target.tvSend = null;
    target.rlEmotionLayout = null;

    // The anonymous listeners capture target, so removing them breaks each view's link back to the
    // activity.
    titleUserInfoView.setOnClickListener(null);
    titleUserInfoView = null;
    titleGroupView.setOnClickListener(null);
    titleGroupView = null;
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
    ivImagelibView.setOnClickListener(null);
    ivImagelibView = null;
    ivSendView.setOnClickListener(null);
    ivSendView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    ivVideoView.setOnClickListener(null);
    ivVideoView = null;
  }
}
