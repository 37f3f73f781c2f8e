/*
 * Lets a presenter set the title, get the context and reach the user logo ImageView.
 */
package com.sysanix.panda.app.user.view;

import android.content.Context;
import android.widget.ImageView;

public interface UserFragmentView {
    void setTitle(String title);
    Context getFragmentContext();
    ImageView getUserLogo();
}
