/*
 * Binds one item of type T at its position into a list row's ViewHolder, with the owning
 * AlertDialog passed in as well.
 */
package com.sysanix.panda.new_model.dialog.listener;

import com.sysanix.panda.new_model.dialog.AlertDialog;
import com.sysanix.panda.new_model.dialog.ViewHolder;

public interface OnDialogListListener<T> {

    void convert(ViewHolder holder, T t, int position, AlertDialog dialog);
}
