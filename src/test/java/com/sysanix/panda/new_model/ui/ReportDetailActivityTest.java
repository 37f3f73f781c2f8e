/*
 * Robolectric tests of ReportDetailActivity, each opened from one of three report list screens.
 * setUp seeds four members and raises one report with two uploaded photos: it goes from 张三 to
 * handler 李四, with 王五 copied in. The tests check the shown fields and the view mark, the handler's
 * refused responses and how the response panel draws, forwarding to 赵六, creating the report's
 * Easemob group chat, and sharing to WeChat.
 */
package com.sysanix.panda.new_model.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.app.message.activity.ChatActivity;
import com.sysanix.panda.app.work.activity.AlreadyPresentActivity;
import com.sysanix.panda.app.work.activity.PendingActivity;
import com.sysanix.panda.app.work.activity.ReportLibActivity;
import com.sysanix.panda.common.PandaApplication;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportDetailActivityTest {
    /**
     * The report's No from setUp, used for server lookups through Reports.report.
     */
    private int no;

    @Before
    public void setUp() throws Exception {
        Reports.seed();
        no = Reports.raised("护栏缺失", "ProblemPhotoNo0", Reports.photo(), "ProblemPhotoNo1", Reports.photo());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens row 0 of the list screen cls and waits for the report detail to load. */
    private static ReportDetailActivity detailFrom(Class<? extends Activity> cls) throws Exception {
        // rows waits for exactly one row, openRow skips the list's header row, and loaded waits
        // until no loading dialog shows.
        Activity list = Reports.open(cls, new Intent(PandaApplication.mContext, cls));
        Reports.rows(list, 1);
        ReportDetailActivity detail = Reports.openRow(list, 0);
        Reports.loaded();
        return detail;
    }

    @Test
    public void showsFieldsPhotosFlowAndMarksViewed() throws Exception {
        // The server's _Type 4 call records a result with this remark before the screen opens, so
        // the flow list gets a second step.
        TestEnv.call("/Report", "_Type", 4, "No", no, "Result", true, "Remark", "已加装护栏");
        ReportDetailActivity d = detailFrom(AlreadyPresentActivity.class);
        assertEquals("护栏缺失", text(d, R.id.tv_subject));
        assertEquals("问题描述", text(d, R.id.tv_problem));
        assertEquals("张三 李四 王五 待确认", text(d, R.id.tv_create_user) + " " + text(d, R.id.tv_rectifier) + " "
                + text(d, R.id.tv_supervisor) + " " + text(d, R.id.tv_status));
        assertEquals(2, ((GridView) d.findViewById(R.id.gv_report_photo)).getAdapter().getCount());
        ListView flow = d.findViewById(R.id.list_view);
        // Two flow steps: step 1 carries the remark typed as the result.
        assertEquals(2, flow.getAdapter().getCount());
        TextView step = flow.getAdapter().getView(1, null, flow).findViewById(R.id.tv_option);
        assertEquals("已加装护栏", step.getText().toString());
        // Reads the creator's report list (_Type 12, first page of 10); ViewTime must be set once
        // the detail has been opened.
        JSONObject listed = (JSONObject) ((List<?>) TestEnv.call("/Report", "_Type", 12, "CreateUserNo", Reports.creator,
                "ProjectNo", Reports.project, "PageIndex", 0, "PageSize", 10)).get(0);
        assertNotNull(listed.getString("ViewTime"));
    }

    @Test
    public void refusesAResponseWithoutResultOrOpinion() throws Exception {
        // The handler's pending list is the one that shows the report awaiting a response.
        Reports.as(Reports.HANDLER);
        ReportDetailActivity d = detailFrom(PendingActivity.class);
        // the response panel paints its own white shape, its pointer not hidden under a background
        final View panel = d.findViewById(R.id.ll_report_response);
        // Single-element arrays let the anonymous Canvas subclass increment counters, since it can
        // only capture effectively final locals.
        final int[] shapes = {0}, backgrounds = {0};
        View form = (View) panel.getParent();
        // Draws the panel's parent onto a bitmap of its size, counting white paths (the panel's
        // shape) and rectangles exactly the panel's size (a background).
        form.draw(new Canvas(Bitmap.createBitmap(form.getWidth(), form.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                if (paint.getColor() == Color.WHITE) shapes[0]++;
            }

            @Override
            public void drawRect(Rect r, Paint paint) {
                if (r.width() == panel.getWidth() && r.height() == panel.getHeight()) backgrounds[0]++;
            }
        });
        // Exactly one white shape and no full-size background rectangle.
        assertEquals(1, shapes[0]);
        assertEquals(0, backgrounds[0]);
        // Submitting with no result chosen gives the first toast; after choosing finish,
        // submitting with no text gives the second.
        d.findViewById(R.id.rl_page_right).performClick();
        assertEquals(d.getString(R.string.please_check_deal_result), ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.rb_finish).performClick();
        d.findViewById(R.id.rl_page_right).performClick();
        assertEquals(d.getString(R.string.please_input_result), ShadowToast.getTextOfLatestToast());
        // State is still 2, so neither refused submit changed the report.
        assertEquals(2, Reports.report(no).getIntValue("State"));
    }

    @Test
    public void forwardsToAnotherMember() throws Exception {
        Reports.as(Reports.HANDLER);
        ReportDetailActivity d = detailFrom(PendingActivity.class);
        Reports.choose(d, R.id.iv_transmit, "赵六");
        Reports.confirm();
        // The detail closes once the forward has gone through.
        TestEnv.waitFor(d::isFinishing);
        Reports.as(Reports.OTHER);
        PendingActivity pending = Reports.open(PendingActivity.class, new Intent(PandaApplication.mContext, PendingActivity.class));
        Reports.rows(pending, 1);
        assertEquals("护栏缺失", Reports.row(pending, 0).Subject);
        // The row 赵六 sees lists the handler, not the original creator, as its CreateUserNo.
        assertEquals(Reports.handler, (int) Reports.row(pending, 0).CreateUserNo);
    }

    @Test
    public void createsTheReportGroupChat() throws Exception {
        ReportDetailActivity d = detailFrom(AlreadyPresentActivity.class);
        d.findViewById(R.id.tv_create_group).performClick();
        Reports.confirm();
        // The server stores the group id only after the confirm, so this waits for it.
        TestEnv.waitFor(() -> Reports.report(no).getString("EasemobGroupId") != null);
        String id = Reports.report(no).getString("EasemobGroupId");
        EMGroup g = EMClient.getInstance().groupManager().getGroup(id);
        // Easemob user names are "panda" followed by the user No; the creator owns the group.
        assertEquals("panda" + Reports.creator, g.getOwner());
        final List<String> members = new ArrayList<>();
        // members is read right after this call without waiting, so the check below expects
        // onSuccess to have run by then; onError leaves the list empty and the assertion fails.
        EMClient.getInstance().groupManager().asyncFetchGroupMembers(id, null, 200, new EMValueCallBack<EMCursorResult<String>>() {
            @Override
            public void onSuccess(EMCursorResult<String> r) {
                members.addAll(r.getData());
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        // The handler and the copied member must both be in the group.
        assertTrue(members.contains("panda" + Reports.handler) && members.contains("panda" + Reports.cc));
        // the chat opens once the bind's reply is back on the main thread
        TestEnv.waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        // take also drops the matching for-result entry, if there is one.
        Intent chat = Reports.take(d);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(id, chat.getStringExtra("conversationId"));
    }

    @Test
    public void sharesFromTheLibraryToWechat() throws Exception {
        ReportDetailActivity d = detailFrom(ReportLibActivity.class);
        d.findViewById(R.id.rl_page_right).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
        // Item 0 of the share grid is the one whose share parameters are read from the Wechat
        // platform below.
        grid.performItemClick(null, 0, 0);
        Reports.idle();
        String url = (String) ShareSDK.getPlatform("Wechat").getLastShareParams().toMap().get("url");
        // The shared link uses the report's Id field, not its No.
        assertEquals("http://reports.example/ReportView.aspx?Id=" + Reports.report(no).getString("Id"), url);
    }
}
