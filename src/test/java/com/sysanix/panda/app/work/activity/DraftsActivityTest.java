/*
 * Seeds two drafts that share a photo, raises one through its edit screen and deletes the other,
 * then checks the server's record of the raised report and a paged query by creator and project
 * that returns one entry. operate carries out one round: it opens the draft the list just started,
 * checks the subject shown, picks an operation from the title bar's list, waits for the edit
 * screen to finish and passes its result back to the drafts list. Reports.seed must run first,
 * since the creator, project and handler used here come from it.
 */
package com.sysanix.panda.app.work.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.common.PandaApplication;
import com.sysanix.panda.new_model.ui.CreateReportActivity;
import com.sysanix.panda.new_model.ui.Reports;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DraftsActivityTest {

    /**
     * Photo number from Reports.photo, attached to each draft as its first problem photo.
     */
    private int photo;

    private int draft(String subject) throws Exception {
        // Returns the new report's No, cast from the call's result.
        return (Integer) TestEnv.call("/Report", "_Type", 1, "Subject", subject, "Problem", "问题", "CreateUserNo", Reports.creator,
                "ProjectNo", Reports.project, "RectifierNo", Reports.handler, "SupervisorNos", ",", "ProblemPhotoNo0", photo);
    }

    /** Opens the tapped draft, checks its subject is shown, and picks an operation (0 raise, 2 delete). */
    private void operate(DraftsActivity drafts, String subject, int operation) throws Exception {
        // The same started intent is later passed to answer, so the drafts list receives the edit
        // screen's result for the request it made.
        Intent started = Reports.take(drafts);
        CreateReportActivity edit = Reports.open(started);
        Reports.loaded();
        assertEquals(subject, ((EditText) edit.findViewById(R.id.et_subject)).getText().toString());
        // The title bar's right button opens a list of operations, and operation selects its
        // index.
        edit.findViewById(R.id.rl_page_right).performClick();
        Reports.pickInList(operation);
        TestEnv.waitFor(edit::isFinishing);
        Reports.answer(drafts, started, edit);
    }

    @Test
    public void raisesOneDraftAndDeletesAnother() throws Exception {
        Reports.seed();
        photo = Reports.photo();
        int a = draft("草稿甲"), b = draft("草稿乙");
        DraftsActivity drafts = Reports.open(DraftsActivity.class, new Intent(PandaApplication.mContext, DraftsActivity.class));
        Reports.rows(drafts, 2);
        String first = Reports.row(drafts, 0).Subject;
        // Position 1 is used for data row 0, the same offset of one that PendingActivityTest
        // applies with i + 1.
        Reports.list(drafts).performItemClick(null, 1, 1);
        operate(drafts, first, 0);
        Reports.rows(drafts, 1);
        Reports.list(drafts).performItemClick(null, 1, 1);
        operate(drafts, Reports.row(drafts, 0).Subject, 2);
        Reports.rows(drafts, 0);
        // The list order is not assumed, so the raised draft's number is found from the subject
        // that was shown first.
        int raised = first.equals("草稿甲") ? a : b;
        // The raised report is expected at State 2 and still to hold the seeded photo.
        assertEquals(2, Reports.report(raised).getIntValue("State"));
        assertEquals(photo, Reports.report(raised).getIntValue("ProblemPhotoNo0"));
        assertEquals(1, ((java.util.List<?>) TestEnv.call("/Report", "_Type", 12, "CreateUserNo", Reports.creator,
                "ProjectNo", Reports.project, "PageIndex", 0, "PageSize", 10)).size());
    }
}
