/*
 * Lets another object drive an image-picking screen: it can show toasts and dialogs, label the
 * current directory and its image count, install a LocalImageLibAdapter and a directory popup, and
 * toggle visibilities. It can also read back the original-size checkbox and the screen's
 * ImageLibChooseType.
 */
package com.sysanix.panda.app.user.view;

import android.content.Context;

import com.sysanix.panda.app.user.adapter.LocalImageLibAdapter;
import com.sysanix.panda.type.ImageLibChooseType;
import com.sysanix.panda.widget.ListImageDirPopupWindow;

public interface LocalImageLibView {
    void showToast(String msg);
    void showLoadingDialog(String msg);
    void showWarningDialog(String msg);
    void dismissDialog();
    void setImageDirName(String dirName);
    void setImageCount(int count);
    Context getContext();
    void setAdapter(LocalImageLibAdapter adapter);
    void showPopupWindow(ListImageDirPopupWindow listImageDirPopupWindow);
    void setOriginalVisiable(int visiable);
    boolean getOriginalChecked();
    void updChooseText(String text);
    ImageLibChooseType getChooseType();
    void setChooseTextVisiable(int visiable);
}
