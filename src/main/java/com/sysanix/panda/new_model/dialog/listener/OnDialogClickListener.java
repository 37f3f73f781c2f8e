/*
 * Callback for a click on a view inside an AlertDialog, passed both the dialog and the view.
 */
package com.sysanix.panda.new_model.dialog.listener;

import android.view.View;

import com.sysanix.panda.new_model.dialog.AlertDialog;

public interface OnDialogClickListener {

    void onClick(AlertDialog dialog, View v);
}
