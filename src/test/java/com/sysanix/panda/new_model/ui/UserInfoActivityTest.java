package com.sysanix.panda.new_model.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.app.user.UserFragment;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.EncryptionUtil;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.common.PandaApplication;
import com.sysanix.panda.widget.KeyValueTextView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    private static UserBean me() {
        return LocalManager.getInstance().getUserBean();
    }

    /** Taps a field, types the value into UpdateValueActivity and taps 完成; returns the editor. */
    private static UpdateValueActivity edit(UserInfoActivity info, int field, String value) {
        info.findViewById(field).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        UpdateValueActivity editor = Robolectric.buildActivity(UpdateValueActivity.class, started).setup().get();
        ((EditText) editor.findViewById(R.id.et_content)).setText(value);
        editor.findViewById(R.id.tv_page_right).performClick();
        if (shadowOf(editor).getResultCode() == Activity.RESULT_OK) {
            shadowOf(info).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        }
        return editor;
    }

    /** Opens the main screen on the user tab and returns it (its activity: getActivity()). */
    public static UserFragment userTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) return (UserFragment) f;
        }
        return null;
    }

    /** Taps an entry of the user tab; returns the Intent it started. */
    public static Intent tapOnUserTab(int entry) {
        UserFragment tab = userTab();
        tab.getView().findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through after this
        Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    @Test
    public void changesAvatarNameDepartmentAndPost() throws Exception {
        TestEnv.register("13800000001", "张三");
        TestEnv.signIn("13800000001");
        UserFragment tab = userTab();
        MainActivity main = (MainActivity) tab.getActivity();
        tab.getView().findViewById(R.id.rl_userinfo).performClick();
        Intent openInfo = shadowOf(main).getNextStartedActivity();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, openInfo).setup().get();

        // 头像：没有头像时直接打开选图，选中的文件上传后成为用户的 PhotoNo
        File png = File.createTempFile("avatar", ".png");
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", png);
        info.findViewById(R.id.iv_user_logo).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        TestEnv.waitFor(() -> me().PhotoNo != null);

        // 空的姓名在编辑页被拒绝，不返回结果
        UpdateValueActivity refused = edit(info, R.id.tv_name, "  ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
        edit(info, R.id.tv_name, "李四");
        TestEnv.waitFor(() -> "李四".equals(me().UserName));
        edit(info, R.id.tv_department, "质检部");
        TestEnv.waitFor(() -> "质检部".equals(me().Department));
        edit(info, R.id.tv_post, "质检员");
        TestEnv.waitFor(() -> "质检员".equals(me().Post));
        KeyValueTextView name = info.findViewById(R.id.tv_name);
        assertEquals("李四", name.getValueText());
        // the value is drawn right-aligned, 5 px inside the right padding
        final float[] right = {-1};
        name.draw(new Canvas(Bitmap.createBitmap(name.getWidth(), name.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if ("李四".equals(text)) {
                    Rect bounds = new Rect();
                    paint.getTextBounds(text, 0, text.length(), bounds);
                    right[0] = x + bounds.width();
                }
            }
        });
        assertEquals(name.getWidth() - name.getPaddingRight() - 5, right[0], 0);

        JSONObject onServer = (JSONObject) TestEnv.call("/User", "_Type", 2, "Mobile", "13800000001",
                "Password", EncryptionUtil.encryptionPassword(PandaApplication.mContext, TestEnv.PASSWORD));
        assertEquals(me().PhotoNo, onServer.getInteger("PhotoNo"));
        assertEquals("李四", onServer.getString("UserName"));
        assertEquals("质检部", onServer.getString("Department"));
        assertEquals("质检员", onServer.getString("Post"));

        // 用户页收到结果后从服务器取新头像（不再是资源里的占位图）
        shadowOf(main).receiveResult(openInfo, shadowOf(info).getResultCode(), null);
        TestEnv.waitFor(() -> shadowOf(((BitmapDrawable) tab.getUserLogo().getDrawable()).getBitmap()).getCreatedFromResId() == -1);
    }
}
