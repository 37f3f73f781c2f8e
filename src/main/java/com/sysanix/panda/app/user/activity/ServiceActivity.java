/*
 * Shows a fixed service page from a layout with no bound views or logic; its title comes from a
 * string resource.
 */
package com.sysanix.panda.app.user.activity;

import android.os.Bundle;

import com.sysanix.panda.R;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.UIUtil;

public class ServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.about_service);
    }
}
