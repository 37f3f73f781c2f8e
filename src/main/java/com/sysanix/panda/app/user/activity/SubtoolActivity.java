/*
 * Shows a fixed layout under the sub-tool title string, with no fields, listeners or state of its
 * own beyond BaseActivity.
 */
package com.sysanix.panda.app.user.activity;

import android.os.Bundle;

import com.sysanix.panda.R;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.UIUtil;

public class SubtoolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtool);
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.user_subtool);
    }
}
