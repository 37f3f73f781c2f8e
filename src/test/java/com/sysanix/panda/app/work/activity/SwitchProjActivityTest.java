/*
 * Checks the project switcher end to end: two users share two projects, and reports sit one in the
 * first and two in the second. The more popup on the main screen starts the switcher for a result,
 * and that request intent is reused both to build the switcher and to send the result back. The
 * test waits until both rows and the second row's badge are filled, picks the second project and
 * confirms. It then checks the switch locally through LocalManager, on the server, and in the main
 * screen's title once RESULT_OK arrives.
 */
package com.sysanix.panda.app.work.activity;

import static com.sysanix.panda.app.work.WorkFragmentTest.current;
import static com.sysanix.panda.app.work.WorkFragmentTest.field;
import static com.sysanix.panda.app.work.WorkFragmentTest.project;
import static com.sysanix.panda.app.work.WorkFragmentTest.report;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SwitchProjActivityTest {

    @Before
    public void setUp() {
        TestEnv.reset();
    }

    @Test
    public void switchesBetweenTwoProjectsShowingPendingCounts() throws Exception {
        int me = TestEnv.register("13800000001", "张三"), other = TestEnv.register("13800000002", "李四");
        TestEnv.signIn("13800000001");
        int p1 = project("一号工地", me, other), p2 = project("二号工地", other, me);
        // Makes the first project current before MainActivity is built, so the later title check
        // shows a real change.
        current(p1, me);
        report(p1, other, me);
        report(p2, other, me);
        report(p2, other, me);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // waitFor with an always-true condition returns at its first check.
        TestEnv.waitFor(() -> true);
        main.findViewById(R.id.title_work_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_switch).performClick();
        // The captured request is kept because its intent builds the switcher and later delivers
        // the result to the main screen.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SwitchProjActivity.class.getName(), request.intent.getComponent().getClassName());

        SwitchProjActivity switcher = Robolectric.buildActivity(SwitchProjActivity.class, request.intent).setup().get();
        ListView list = switcher.findViewById(R.id.listview);
        // Badge counts can arrive after the rows, so the wait covers both the row count and the
        // second row's mBadgeNum value read through field.
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 2
                && (Integer) field(list.getAdapter().getView(1, null, list).findViewById(R.id.tv_name), "mBadgeNum") == 2);
        // A null convertView makes the adapter build fresh rows that reflect the loaded data.
        View row1 = list.getAdapter().getView(0, null, list), row2 = list.getAdapter().getView(1, null, list);
        assertEquals("一号工地", ((TextView) row1.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1, field(row1.findViewById(R.id.tv_name), "mBadgeNum"));
        assertEquals("二号工地", ((TextView) row2.findViewById(R.id.tv_name)).getText().toString());

        list.performItemClick(row2, 1, 1);
        switcher.findViewById(R.id.title_sure).performClick();
        TestEnv.waitFor(switcher::isFinishing);
        assertEquals(p2, LocalManager.getInstance().getCurrProject().No);
        // Reads the user record back from the server to confirm that the current project changed
        // there too, not only in LocalManager.
        assertEquals(p2, ((JSONObject) TestEnv.call("/User", "_Type", 11, "No", me)).getIntValue("CurrentProjectNo"));
        // The main screen gets RESULT_OK with no data under the original request intent; the
        // switcher's own result is not read.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        TestEnv.waitFor(() -> true);
        assertEquals("二号工地", ((TextView) main.findViewById(R.id.title_tag)).getText().toString());
    }
}
