/*
 * Follows two raised reports through the handler's and then the creator's responses from the
 * Pending list, checking each report's State on the server after every round, the finished list's
 * contents and the remark and photo stored in the report's flow. respond opens the Pending screen
 * as the current user, finds the row by subject, opens its detail screen, chooses finish or
 * reject, writes a remark, optionally adds photos, submits and confirms, then passes the detail
 * screen's result back to the list.
 */
package com.sysanix.panda.app.work.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.common.PandaApplication;
import com.sysanix.panda.new_model.ui.ReportDetailActivity;
import com.sysanix.panda.new_model.ui.Reports;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PendingActivityTest {

    private static <T extends Activity> T screen(Class<T> cls) throws Exception {
        // Each screen is built from a bare intent naming its class.
        return Reports.open(cls, new Intent(PandaApplication.mContext, cls));
    }

    /** In the signed-in user's Pending list, answers the report with that subject through its detail screen. */
    private static void respond(String subject, boolean finish, int photos) throws Exception {
        PendingActivity pending = screen(PendingActivity.class);
        // With two seeded reports the wait requires a count above 2, and the click below uses
        // position i + 1 for data row i.
        TestEnv.waitFor(() -> Reports.list(pending).getCount() > 2);
        // The list order is not assumed: the index is 0 when the first row matches and 1
        // otherwise, and the next line checks that choice.
        int i = Reports.row(pending, 0).Subject.equals(subject) ? 0 : 1;
        assertEquals(subject, Reports.row(pending, i).Subject);
        Reports.list(pending).performItemClick(null, i + 1, i + 1);
        Intent started = Reports.take(pending);
        ReportDetailActivity detail = Reports.open(started);
        Reports.loaded();
        detail.findViewById(finish ? R.id.rb_finish : R.id.rb_reject).performClick();
        ((EditText) detail.findViewById(R.id.et_option)).setText("意见：" + subject);
        // Photos are added only when asked; the flow check at the end relies on the handler's
        // answer to the first report carrying one.
        if (photos > 0) Reports.addPhotos(detail, photos);
        detail.findViewById(R.id.rl_page_right).performClick();
        Reports.confirm();
        TestEnv.waitFor(detail::isFinishing);
        // Hands the detail screen's result to the Pending list against the intent that started it.
        Reports.answer(pending, started, detail);
    }

    @Test
    public void rectifyConfirmFinishAndReturnRaiseAgain() throws Exception {
        Reports.seed();
        int a = Reports.raised("护栏缺失"), b = Reports.raised("临时用电");
        // The handler answers first and the creator second, switching the signed-in user between
        // rounds.
        Reports.as(Reports.HANDLER);
        respond("护栏缺失", true, 1);
        respond("临时用电", false, 0);
        JSONObject r = Reports.report(a);
        assertEquals(3, r.getIntValue("State"));
        assertEquals(6, Reports.report(b).getIntValue("State"));

        Reports.as(Reports.CREATOR);
        respond("护栏缺失", true, 0);
        respond("临时用电", true, 0);
        assertEquals(4, Reports.report(a).getIntValue("State"));
        r = Reports.report(b);
        // The second report, rejected by the handler and then answered with finish by the creator,
        // is expected at State 2 with the handler as DealUserNo.
        assertTrue(r.getIntValue("State") == 2 && r.getIntValue("DealUserNo") == Reports.handler);

        AlreadyFinishActivity finished = screen(AlreadyFinishActivity.class);
        Reports.rows(finished, 1);
        assertEquals("护栏缺失", Reports.row(finished, 0).Subject);
        // Takes the second of the report's flow records, which must carry the handler's remark and
        // photo.
        JSONObject flow = (JSONObject) ((java.util.List<?>) TestEnv.call("/ReportFlow", "_Type", 1, "ReportNo", a)).get(1);
        assertTrue(flow.getString("Remark").equals("意见：护栏缺失") && flow.get("PhotoNo0") != null);
    }
}
