/*
 * Declares what a notice-creation screen provides: its context and thumbnail image layout, toasts,
 * and dialogs that it can initialise, show for decisions, loading or warnings, and dismiss.
 */
package com.sysanix.panda.app.message.view;

import android.content.Context;

import com.sysanix.panda.widget.ThumbnailImageLayout;

public interface CreateNoticeView {

    Context getContext();

    ThumbnailImageLayout getThumbnailLayout();

    void initDialog();

    void showToast(String message);

    void showDecideDialog(String tip);

    void showLoadingDialog(String loading);

    void dismissDialog();

    void showWarningDialog(String tip);

}
