/*
 * Edits one text value and hands it back to the caller. The caller supplies the title, starting
 * text and hint through extras. Pressing the title's right-hand text runs checkParam, which
 * returns the trimmed text under EXTRA_RESULT with RESULT_OK only when that text is non-empty and
 * differs from the starting text; it then leaves through AppManager.
 */
package com.sysanix.panda.new_model.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.sysanix.panda.R;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.new_model.base.BaseActivity;
import com.sysanix.panda.new_model.widget.CommonTitleView;
import com.sysanix.panda.utils.ToastUtil;

public class UpdateValueActivity extends BaseActivity {

    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_CONTENT = "extra_content";
    public static final String EXTRA_HINT = "extra_hint";

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * The starting text, kept so an unchanged value can be detected; it stays empty when no extra
     * is given.
     */
    private String mContent = "";
    private String mHint = "请输入";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_value;
    }

    @Override
    protected void initView() {
        titleView.setTitle(getIntent().getStringExtra(EXTRA_TITLE))
                .setRightText("完成")
                .setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkParam();
                    }
                });
        if (getIntent().hasExtra(EXTRA_CONTENT)) {
            mContent = getIntent().getStringExtra(EXTRA_CONTENT);
        }
        etContent.setText(mContent);
        if (getIntent().hasExtra(EXTRA_HINT)) {
            mHint = getIntent().getStringExtra(EXTRA_HINT);
        }
        etContent.setHint(mHint);
        // Places the cursor at the trimmed length, which is the end of the text when the text has
        // no surrounding spaces.
        etContent.setSelection(etContent.getText().toString().trim().length());
    }

    @Override
    protected void initData() {

    }

    private void checkParam() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("内容不能为空");
            return;
        }
        // Trimmed input is compared with the untrimmed starting text, so a start of "abc " edited
        // to "abc" counts as a change.
        if (content.equals(mContent)) {
            ToastUtil.show("内容无修改");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT, content);
        setResult(Activity.RESULT_OK, intent);
        AppManager.getInstance().detachLastActivity();
    }

}
