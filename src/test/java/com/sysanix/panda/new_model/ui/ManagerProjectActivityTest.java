/*
 * Tests the project management screen for an admin and for an ordinary member, using helpers from
 * the work tests to create projects, make them current, befriend users and choose contacts. Each
 * test starts with three registered users; info and members read the project and its member list
 * back from the server on behalf of me. edit drives one field: it clicks it, builds the
 * UpdUserInfoActivity the click started for a result, confirms the new text and hands that
 * activity's result back to the manager screen. The admin test ends by clearing the project and
 * checking that main then starts the project switcher; the member test quits and checks the
 * current project is cleared.
 */
package com.sysanix.panda.new_model.ui;

import static com.sysanix.panda.app.work.WorkFragmentTest.click;
import static com.sysanix.panda.app.work.WorkFragmentTest.current;
import static com.sysanix.panda.app.work.WorkFragmentTest.project;
import static com.sysanix.panda.app.work.WorkFragmentTest.started;
import static com.sysanix.panda.app.work.activity.CreateProjActivityTest.befriend;
import static com.sysanix.panda.app.work.activity.CreateProjActivityTest.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.app.user.activity.UpdUserInfoActivity;
import com.sysanix.panda.app.work.activity.SwitchProjActivity;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.db.UserDao;
import com.sysanix.panda.utils.UIUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ManagerProjectActivityTest {
    /**
     * Nos of the three users registered in setUp; me is the acting user in both tests, friend is
     * made a contact, member joins projects.
     */
    private int me, friend, member;

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
        me = TestEnv.register("13800000001", "张三");
        friend = TestEnv.register("13800000002", "李四");
        member = TestEnv.register("13800000003", "王五");
    }

    private JSONObject info(int no) throws Exception {
        return (JSONObject) TestEnv.call("/Project", "_Type", 2, "No", no, "UserNo", me);
    }

    private JSONArray members(int no) throws Exception {
        return (JSONArray) TestEnv.call("/User", "_Type", 15, "OwnerNo", me, "ProjectNo", no);
    }

    /**
     * Clicks the positive button of the latest dialog; callers use it right after an action that
     * asks for confirmation.
     */
    private static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
    }

    /** Edits one field in the UpdUserInfoActivity that the click opened and hands its result back. */
    private static void edit(ManagerProjectActivity mgr, int field, String text) throws Exception {
        // The click must start UpdUserInfoActivity for a result; its result code and intent are
        // passed through receiveResult so the manager screen handles them as on a real return.
        click(mgr.findViewById(field));
        ShadowActivity.IntentForResult request = shadowOf(mgr).getNextStartedActivityForResult();
        UpdUserInfoActivity upd = Robolectric.buildActivity(UpdUserInfoActivity.class, request.intent).setup().get();
        ((EditText) upd.findViewById(R.id.et_info)).setText(text);
        click(upd.findViewById(R.id.title_sure));
        // Saving asks for confirmation, and the test waits until the editor finishes before taking
        // its result.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        TestEnv.waitFor(upd::isFinishing);
        shadowOf(mgr).receiveResult(request.intent, shadowOf(upd).getResultCode(), shadowOf(upd).getResultIntent());
    }

    @Test
    public void adminRenamesSetsEnterpriseAndAddressAndManagesMembers() throws Exception {
        // befriend gives me one contact for the add-member picker; the project starts with me and
        // member, which is why the list waits for two rows.
        befriend("13800000001", "13800000002");
        int p = project("一号工地", me, member);
        current(p, me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Main must first put the one contact into the local database before the manager screen is
        // opened.
        TestEnv.waitFor(() -> new UserDao().selectAllContact().size() == 1);
        click(main.findViewById(R.id.title_work_more));
        // The tv_manager entry of the popup from the title's more button starts the manager screen
        // for a result, which the test later hands back to main.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_manager));
        TestEnv.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ManagerProjectActivity mgr = Robolectric.buildActivity(ManagerProjectActivity.class, request.intent).setup().get();
        ListView list = mgr.findViewById(R.id.list_view);
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 2);

        // 空名称在界面上被拒绝
        click(mgr.findViewById(R.id.tv_name));
        // The empty-name case is driven by hand rather than with edit, because the editor must
        // stay open showing the error dialog; it is finished directly afterwards.
        UpdUserInfoActivity upd = Robolectric.buildActivity(UpdUserInfoActivity.class,
                shadowOf(mgr).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) upd.findViewById(R.id.et_info)).setText("");
        click(upd.findViewById(R.id.title_sure));
        assertEquals(UIUtil.getString(R.string.userinfo_upd_empty),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertFalse(upd.isFinishing());
        upd.finish();

        // Each edit round-trips through the editor; the new name shows on screen at once, while
        // server values are checked after the address is saved.
        edit(mgr, R.id.tv_name, "新工地");
        edit(mgr, R.id.tv_enterprise, "安建集团");
        assertEquals("新工地", ((TextView) mgr.findViewById(R.id.tv_name)).getText().toString());
        click(mgr.findViewById(R.id.tv_address));
        // Accepting the address dialog saves an address; the wait polls the server until it reads
        // back, and by then name and enterprise must be stored too.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(() -> "北京市-北京市".equals(info(p).getString("Address")));
        assertEquals("新工地", info(p).getString("Name"));
        assertEquals("安建集团", info(p).getString("ManageEnterprise"));

        click(mgr.findViewById(R.id.tv_add));
        // Choosing index 0 in the contact picker adds the one contact, friend, as the third
        // member.
        choose(mgr, shadowOf(mgr).getNextStartedActivityForResult(), 0);
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, members(p).size());

        click(list.getAdapter().getView(1, null, list).findViewById(R.id.tv_admin));   // 王五 设为管理员
        confirm();
        // The admin flag is read from server row 1, which must be member.
        TestEnv.waitFor(() -> members(p).getJSONObject(1).getBooleanValue("IsAdmin"));
        assertEquals(member, members(p).getJSONObject(1).getIntValue("No"));
        click(list.getAdapter().getView(2, null, list).findViewById(R.id.tv_remove));  // 移除 李四
        confirm();
        // The wait needs both the server and the list down to two members after the removal.
        TestEnv.waitFor(() -> members(p).size() == 2 && list.getAdapter().getCount() == 2);

        // Clearing the project finishes the screen and leaves me with no projects on the server;
        // handing its result to main must then start the project switcher.
        click(mgr.findViewById(R.id.tv_clear_proj));
        confirm();
        TestEnv.waitFor(mgr::isFinishing);
        assertTrue(((JSONArray) TestEnv.call("/Project", "_Type", 1, "UserNo", me)).isEmpty());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(mgr).getResultIntent());
        assertEquals(SwitchProjActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void memberQuits() throws Exception {
        TestEnv.signIn("13800000001");
        int p = project("他的工地", member, me);
        current(p, me);
        // Opened without extras, the screen shows the current project, which member created and me
        // joined.
        ManagerProjectActivity mgr = Robolectric.buildActivity(ManagerProjectActivity.class).setup().get();
        TestEnv.waitFor(() -> ((ListView) mgr.findViewById(R.id.list_view)).getAdapter().getCount() == 2);
        // For me, who did not create this project, tapping the name starts no editor.
        click(mgr.findViewById(R.id.tv_name));
        assertEquals(null, shadowOf(mgr).getNextStartedActivityForResult());
        // Quitting after confirmation finishes the screen, leaves only the creator in the project
        // and clears the stored current project.
        click(mgr.findViewById(R.id.tv_logout_proj));
        confirm();
        TestEnv.waitFor(mgr::isFinishing);
        assertEquals(1, members(p).size());
        assertEquals(null, LocalManager.getInstance().getCurrProject());
    }
}
