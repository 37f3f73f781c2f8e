/*
 * Drives the report library, the dealing screen and the already-present screen against reports
 * seeded through Reports and TestEnv, then checks that searching narrows the library list. The
 * search helper makes the full round trip: it clicks the title search, takes the started intent,
 * and opens the search screen from it. It can set a state and a begin year through their dialogs,
 * then submits and hands the search screen back to the library through Reports.answer. After each
 * step, Reports.rows checks the row count.
 */
package com.sysanix.panda.app.work.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.common.PandaApplication;
import com.sysanix.panda.new_model.ui.Reports;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportLibActivityTest {

    /**
     * Builds an explicit intent for the class and opens it through Reports.open, so every screen
     * here starts the same way.
     */
    private static <T extends Activity> T screen(Class<T> cls) throws Exception {
        return Reports.open(cls, new Intent(PandaApplication.mContext, cls));
    }

    /**
     * Searches the view tree depth-first and returns the first NumberPicker in child order, or
     * null if the subtree has none; the date dialog nests its year wheel, so the search must
     * recurse.
     */
    private static NumberPicker firstWheel(android.view.View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = firstWheel(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** Through the search screen: picks state row {@code state} (-1 keeps it) and sets the begin year (0 keeps it). */
    private static void search(ReportLibActivity lib, int state, int beginYear) throws Exception {
        lib.findViewById(R.id.title_search).performClick();
        Intent started = Reports.take(lib);
        ReportLibSearchActivity s = Reports.open(started);
        // The state argument is used as a view id inside rg_way, so a radio button with that id
        // must exist; any negative value skips the status dialog entirely.
        if (state >= 0) {
            s.findViewById(R.id.tv_status).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            ((RadioButton) d.findViewById(R.id.rg_way).findViewById(state)).performClick();
            d.findViewById(R.id.tv_confirm).performClick();
        }
        // Zero or a negative year leaves the start-time dialog unopened.
        if (beginYear > 0) {
            s.findViewById(R.id.tv_starttime).performClick();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            firstWheel(d.getWindow().getDecorView()).setValue(beginYear);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Reports.idle();
        s.findViewById(R.id.tv_request).performClick();
        // Passes both the started intent and the search screen, so the library receives the result
        // the search screen set for that request.
        Reports.answer(lib, started, s);
    }

    @Test
    public void listsWhatTheServerHoldsAndSearchNarrows() throws Exception {
        Reports.seed();
        Reports.raised("甲报告");
        int b = Reports.raised("乙报告");
        // Only the second report gets this _Type 4 call, and the dealing list then holds just the
        // first one.
        TestEnv.call("/Report", "_Type", 4, "No", b, "Result", true, "Remark", "已整改");
        // A third report from a _Type 1 call; the already-present and library lists still show two
        // rows, so it is not among them.
        TestEnv.call("/Report", "_Type", 1, "Subject", "草稿", "Problem", "问题", "CreateUserNo", Reports.creator, "ProjectNo", Reports.project);

        Reports.rows(screen(AlreadyPresentActivity.class), 2);
        DealingActivity dealing = screen(DealingActivity.class);
        Reports.rows(dealing, 1);
        assertEquals("甲报告", Reports.row(dealing, 0).Subject);

        ReportLibActivity lib = screen(ReportLibActivity.class);
        Reports.rows(lib, 2);
        search(lib, 2, 0); // 待确认
        Reports.rows(lib, 1);
        assertEquals("乙报告", Reports.row(lib, 0).Subject);
        // Keeps the state filter and sets the begin year to 2100, after every seeded report, so
        // the list empties.
        search(lib, -1, 2100);
        Reports.rows(lib, 0);
    }
}
