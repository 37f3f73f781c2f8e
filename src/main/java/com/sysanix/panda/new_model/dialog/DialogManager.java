/*
 * Holds no state: every method inflates a fresh AlertDialog from a shared layout, fills the title,
 * message and button texts, wires clicks, shows the dialog and returns it so the caller can
 * dismiss it later. The singleton is only an access point. The confirm and message dialogs share
 * one layout, and the two list variants share another, hiding the parts they don't use.
 */
package com.sysanix.panda.new_model.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.sysanix.panda.R;
import com.sysanix.panda.new_model.adapter.list.SimpleListAdapter;
import com.sysanix.panda.new_model.dialog.listener.OnDialogClickListener;

/**
 * 对话框工厂：每个 show 方法创建、显示并返回一个 AlertDialog
 */
public class DialogManager {

    private static volatile DialogManager sInstance;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        if (sInstance == null) {
            synchronized (DialogManager.class) {
                if (sInstance == null) {
                    // Double-checked locking; the volatile field makes the fully built instance
                    // visible to other threads.
                    sInstance = new DialogManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 加载框，不可取消，文字在 R.id.tv_dialog_message
     */
    public AlertDialog showLoading(Context context, String msg) {
        // Neither the back key nor an outside touch closes it, so the caller must dismiss the
        // returned dialog.
        return new AlertDialog(context, R.layout.dialog_manager_loading)
                .setText(R.id.tv_dialog_message, msg)
                .setCancelableAll(false)
                .showDialog();
    }

    /**
     * 只有一个按钮的消息框，点击按钮关闭
     */
    public AlertDialog showMessageDialog(Context context, String msg, String positiveTitle) {
        // Reuses the confirm layout and hides the negative button and its divider, leaving one
        // button.
        return new AlertDialog(context, R.layout.dialog_manager_confirm)
                .setText(R.id.tv_dialog_message, msg)
                .setText(R.id.tv_dialog_positive, positiveTitle)
                .setDismissOnClick(R.id.tv_dialog_positive)
                .setVisible(R.id.tv_dialog_negative, View.GONE)
                .setVisible(R.id.v_dialog_divider, View.GONE)
                .setCancelableAll(false)
                .showDialog();
    }

    /**
     * 确认框：取消按钮关闭对话框，确认按钮交给 listener（由它决定是否关闭）
     */
    public AlertDialog showConfirmDialog(Context context, String msg, String positiveTitle,
                                         String negativeTitle, OnDialogClickListener listener) {
        // Clicking the positive button only calls listener with the dialog; nothing closes the
        // dialog unless listener calls dismiss.
        return new AlertDialog(context, R.layout.dialog_manager_confirm)
                .setText(R.id.tv_dialog_message, msg)
                .setText(R.id.tv_dialog_positive, positiveTitle)
                .setText(R.id.tv_dialog_negative, negativeTitle)
                .setOnClickListener(R.id.tv_dialog_positive, listener)
                .setDismissOnClick(R.id.tv_dialog_negative)
                .setCancelableAll(false)
                .showDialog();
    }

    /**
     * 列表框，条目的点击由 adapter 自己处理
     */
    public AlertDialog showListDialog(Context context, String title, SimpleListAdapter adapter) {
        // The positive button is hidden and cancelable is not changed here, so closing is left to
        // the caller or to cancelling.
        AlertDialog dialog = new AlertDialog(context, R.layout.dialog_manager_list)
                .setText(R.id.tv_dialog_title, title)
                .setVisible(R.id.tv_dialog_positive, View.GONE);
        ((ListView) dialog.getView(R.id.lv_dialog_list)).setAdapter(adapter);
        return dialog.showDialog();
    }

    /**
     * 带确定按钮的列表框，确定按钮交给 listener（由它决定是否关闭）
     */
    public AlertDialog showListDialog(Context context, String title, SimpleListAdapter adapter,
                                      OnDialogClickListener listener) {
        // Keeps the positive button for listener; cancelable stays at the dialog's default, as in
        // the other list and grid dialogs.
        AlertDialog dialog = new AlertDialog(context, R.layout.dialog_manager_list)
                .setText(R.id.tv_dialog_title, title)
                .setOnClickListener(R.id.tv_dialog_positive, listener);
        ((ListView) dialog.getView(R.id.lv_dialog_list)).setAdapter(adapter);
        return dialog.showDialog();
    }

    /**
     * 网格选择框
     */
    public AlertDialog showGridDialog(Context context, String title, SimpleListAdapter adapter,
                                      AdapterView.OnItemClickListener listener) {
        AlertDialog dialog = new AlertDialog(context, R.layout.dialog_manager_grid)
                .setText(R.id.tv_dialog_title, title);
        // Item clicks go straight to listener, which receives no dialog, so closing on a pick
        // means keeping hold of the returned dialog.
        GridView gridView = dialog.getView(R.id.gv_dialog_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(listener);
        return dialog.showDialog();
    }
}
