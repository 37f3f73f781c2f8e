/*
 * Walks through creating a project from the main screen: the creator names it, accepts an address
 * from a dialog, adds two IM contacts through the member chooser and submits; the test then checks
 * the locally stored current project, the members the server lists and the title shown after the
 * result returns to MainActivity. befriend makes contacts in the IM client by signing in as each
 * side in turn, and choose completes the chooser's round trip by building it from the recorded
 * request and handing its result back to the caller with receiveResult.
 */
package com.sysanix.panda.app.work.activity;

import static com.sysanix.panda.app.work.WorkFragmentTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.app.contact.activity.ChooseMemberActivity;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.db.UserDao;
import com.sysanix.panda.new_model.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateProjActivityTest {
    /**
     * A callback that ignores every outcome, for IM calls whose effects the test waits on
     * elsewhere.
     */
    private static final EMCallBack NONE = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    /** Makes the others IM friends of mobile (they invite, mobile accepts); mobile stays signed in. */
    public static void befriend(String mobile, String... others) throws Exception {
        // signIn returns an object whose EasemobId is the IM id; mobile's id is taken first so
        // each other user can address it.
        String id = TestEnv.signIn(mobile).EasemobId;
        List<String> ids = new ArrayList<>();
        for (String o : others) {
            ids.add(TestEnv.signIn(o).EasemobId);
            // Runs while signed in as the other user, so each other user sends the invitation to
            // mobile.
            EMClient.getInstance().contactManager().aysncAddContact(id, "", NONE);
        }
        // Signing back in as mobile lets it accept each collected invitation and leaves it signed
        // in for the caller.
        TestEnv.signIn(mobile);
        for (String o : ids) EMClient.getInstance().contactManager().asyncAcceptInvitation(o, NONE);
    }

    /** Picks the given rows in the member chooser that the request opened and hands its result back. */
    public static void choose(Activity from, ShadowActivity.IntentForResult request, int... rows) throws Exception {
        ChooseMemberActivity chooser = Robolectric.buildActivity(ChooseMemberActivity.class, request.intent).setup().get();
        ListView list = chooser.findViewById(R.id.slide_list);
        // rows are positions in the chooser's adapter; each is clicked with a freshly built row
        // view, passing the position as both position and id.
        for (int r : rows) list.performItemClick(list.getAdapter().getView(r, null, list), r, r);
        // Confirming sets the chooser's result code and intent, which are then delivered to from
        // against the same request intent.
        click(chooser.findViewById(R.id.title_sure));
        shadowOf(from).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    @Test
    public void createsAProjectWithTwoChosenMembers() throws Exception {
        int me = TestEnv.register("13800000001", "张三");
        int a = TestEnv.register("13800000002", "李四"), b = TestEnv.register("13800000003", "王五");
        befriend("13800000001", "13800000002", "13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Contacts arrive in the local database after MainActivity starts; waiting until both are
        // there means the chooser can list them.
        TestEnv.waitFor(() -> new UserDao().selectAllContact().size() == 2);

        click(main.findViewById(R.id.tv_create_project));
        // Project creation is started for a result, which is answered at the end of the test.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        CreateProjActivity create = Robolectric.buildActivity(CreateProjActivity.class, request.intent).setup().get();
        ((EditText) create.findViewById(R.id.et_name)).setText("三号工地");
        click(create.findViewById(R.id.tv_address));
        // Accepting the address dialog without changing it keeps its default selection.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("北京市-北京市", ((TextView) create.findViewById(R.id.tv_address)).getText().toString());
        click(create.findViewById(R.id.tv_add));
        choose(create, shadowOf(create).getNextStartedActivityForResult(), 0, 1);
        // The list holds three rows, the same count as the server's member list checked below,
        // which starts with the creator.
        assertEquals(3, ((ListView) create.findViewById(R.id.listview)).getAdapter().getCount());

        click(create.findViewById(R.id.tv_create));
        // Creation completes asynchronously and then finishes the screen.
        TestEnv.waitFor(create::isFinishing);
        int no = LocalManager.getInstance().getCurrProject().No;
        assertTrue(LocalManager.getInstance().getCurrProject().IsAdmin); // the work tab offers its creator "管理项目"
        // Lists the project's members as seen by me; the loop expects them in the order me, a, b
        // with only the creator as admin.
        JSONArray members = (JSONArray) TestEnv.call("/User", "_Type", 15, "OwnerNo", me, "ProjectNo", no);
        assertEquals(3, members.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(new int[]{me, a, b}[i], members.getJSONObject(i).getIntValue("No"));
            assertEquals(i == 0, members.getJSONObject(i).getBooleanValue("IsAdmin"));
        }
        // Delivers RESULT_OK for the original request, after which the main screen's title shows
        // the new project.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("三号工地", ((TextView) main.findViewById(R.id.title_tag)).getText().toString());
    }
}
