/*
 * Checks the contact row's add-to-project action from start to end. The project dialog offers only
 * 张三's own project that 李四 is not in. Confirming with nothing ticked only shows a toast, while a
 * ticked confirm adds 李四 on the server. A second try then opens a warning instead.
 */
package com.sysanix.panda.app.contact;

import static com.sysanix.panda.app.contact.ContactTests.befriend;
import static com.sysanix.panda.app.contact.ContactTests.contactTab;
import static com.sysanix.panda.app.contact.ContactTests.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @Before
    public void setUp() {
        // Each test starts from an empty server and cleared app singletons. settle, run after the
        // test, drains pending replies and destroys the started activities.
        TestEnv.reset();
    }

    @After
    public void tearDown() throws Exception {
        ContactTests.settle();
    }

    /**
     * The Data of this /Project call is the new project's No, which later calls pass as ProjectNo.
     */
    static int project(String name, int creator) throws Exception {
        return (Integer) TestEnv.call("/Project", "_Type", 4, "Name", name, "CreateUserNo", creator);
    }

    /**
     * Rows come from the wrapped adapter, so position 0 is the first contact rather than the list
     * header. The wait accepts any showing dialog that has a confirm button, which fits both the
     * project chooser and the warning.
     */
    static Dialog addToProject(ListView list) throws Exception {
        ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list)
                .findViewById(R.id.tv_add_proj).performClick();
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addFriendToMyProjectTheyAreNotIn() throws Exception {
        int me = TestEnv.register("13800000001", "张三");
        int lisi = befriend("13800000001", "13800000002", "李四");
        // There are three projects. 一号楼 is mine and empty, 二号楼 is mine but already has 李四, and 三号楼
        // is 李四's with me only as a non-admin member, so only 一号楼 should be offered.
        int mine = project("一号楼", me);
        TestEnv.call("/ProjectUser", "_Type", 2, "UserNo", lisi, "ProjectNo", project("二号楼", me), "IsAdmin", false);
        TestEnv.call("/ProjectUser", "_Type", 2, "UserNo", me, "ProjectNo", project("三号楼", lisi), "IsAdmin", false);

        ContactFragment tab = contactTab();
        TestEnv.waitFor(() -> "李四".equals(names(tab)));
        ListView list = tab.getView().findViewById(R.id.slide_list);
        Dialog choose = addToProject(list);
        ListView projs = choose.findViewById(R.id.listview);
        assertEquals(1, projs.getAdapter().getCount());
        View row = projs.getAdapter().getView(0, null, projs);
        assertEquals("一号楼", ((TextView) row.findViewById(R.id.checkbox)).getText().toString());

        choose.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.checkbox).performClick();
        choose.findViewById(R.id.tv_confirm).performClick();
        TestEnv.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server confirms that 李四 is now in 一号楼 through /ProjectUser with _Type 1.
        assertTrue((Boolean) TestEnv.call("/ProjectUser", "_Type", 1, "UserNo", lisi, "ProjectNo", mine));

        // 已在我管理的所有项目中
        Dialog warning = addToProject(list);
        // With 李四 now in 一号楼, no project is left to offer, so the same click opens the warning
        // dialog.
        assertEquals("该联系人已在所有项目中", ((TextView) warning.findViewById(R.id.tv_content)).getText().toString());
    }
}
