/*
 * Creates reports from the work tab and checks them through /Report list queries for the seeded
 * creator and project. fill opens MainActivity, taps the first tile, waits for the started
 * activity and takes it with Reports.next. After Reports.loaded it types subject and content and
 * can pick a handler. list asks for page 0 with up to 10 rows of the given _Type.
 */
package com.sysanix.panda.new_model.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.common.PandaApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateReportActivityTest {

    @Before
    public void setUp() throws Exception {
        Reports.seed();
    }

    /** Opens the create screen from the work tab's first tile (新建). */
    private CreateReportActivity fill(String subject, boolean withHandler) throws Exception {
        MainActivity main = Reports.open(MainActivity.class, new Intent(PandaApplication.mContext, MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.flow_layout)).getChildAt(0).performClick();
        // The tile click can start the screen asynchronously, so the test waits for the intent
        // before Reports.next takes it.
        TestEnv.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        CreateReportActivity a = Reports.next(main);
        Reports.loaded();
        ((EditText) a.findViewById(R.id.et_subject)).setText(subject);
        ((EditText) a.findViewById(R.id.et_content)).setText("脚手架缺少护栏");
        // Picks the handler by display name in tv_rectifier's chooser.
        if (withHandler) Reports.choose(a, R.id.tv_rectifier, "李四");
        return a;
    }

    private JSONArray list(int type, int user) throws Exception {
        return (JSONArray) TestEnv.call("/Report", "_Type", type, "CreateUserNo", user, "ProjectNo", Reports.project, "PageIndex", 0, "PageSize", 10);
    }

    @Test
    public void raisesNowWithPhotosHandlerAndCc() throws Exception {
        CreateReportActivity a = fill("护栏缺失", true);
        Reports.choose(a, R.id.tv_supervisor, "王五");
        Reports.addPhotos(a, 2);
        a.findViewById(R.id.rl_page_right).performClick();
        // Submitting opens a list choice; row 0 here yields a report found under list _Type 12
        // with State 2.
        Reports.pickInList(0);
        TestEnv.waitFor(a::isFinishing);
        JSONObject r = (JSONObject) list(12, Reports.creator).get(0);
        assertEquals("护栏缺失", r.getString("Subject"));
        assertEquals(2, r.getIntValue("State"));
        assertEquals(Reports.handler, r.getIntValue("RectifierNo"));
        // SupervisorNos wraps the numbers in commas: a single copy No of 7 is stored as ",7,".
        assertEquals("," + Reports.cc + ",", r.getString("SupervisorNos"));
        // After two photos are added, ProblemPhotoNo1 is set and ProblemPhotoNo2 stays null.
        assertTrue(r.get("ProblemPhotoNo1") != null && r.get("ProblemPhotoNo2") == null);

        CreateReportActivity b = fill("临时用电", false);
        b.findViewById(R.id.rl_page_right).performClick();
        // Row 1 of the same choice, with no handler, yields a report found under list _Type 10
        // instead.
        Reports.pickInList(1);
        TestEnv.waitFor(b::isFinishing);
        assertEquals("临时用电", ((JSONObject) list(10, Reports.creator).get(0)).getString("Subject"));
    }

    @Test
    public void refusesLongSubjectAndMissingHandler() throws Exception {
        CreateReportActivity a = fill("一二三四五六七八九十十一", false);
        // An eleven-character subject is cut to its first ten characters as it is typed.
        assertEquals("一二三四五六七八九十", ((EditText) a.findViewById(R.id.et_subject)).getText().toString());
        a.findViewById(R.id.rl_page_right).performClick();
        Reports.pickInList(0);
        // With no handler, choice 0 shows a message dialog with rectifier_empty, and nothing
        // reaches the server.
        assertEquals(a.getString(R.string.rectifier_empty),
                ((TextView) Reports.dialog(R.id.tv_dialog_message).findViewById(R.id.tv_dialog_message)).getText().toString());
        // Both lists being empty shows that no report was stored under either path.
        assertEquals(0, list(12, Reports.creator).size() + list(10, Reports.creator).size());
    }
}
