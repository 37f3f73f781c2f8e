/*
 * Checks that the older create and detail report screens still open with a seeded, raised report,
 * and that the detail screen's export writes a one-page PDF. The detail screen gets the report as
 * a ReportBean extra parsed from the server's JSON, together with the DEALING mode, and the test
 * waits for its list to fill before exporting.
 */
package com.sysanix.panda.app.work.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.common.PandaApplication;
import com.sysanix.panda.new_model.ui.Reports;
import com.sysanix.panda.type.ReportDetail;
import com.sysanix.panda.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The old generation's create and detail screens still open. */
@RunWith(RobolectricTestRunner.class)
public class OldReportScreensTest {

    @Test
    public void oldCreateAndDetailOpen() throws Exception {
        Reports.seed();
        // raised returns the report number used to fetch the report for the detail screen.
        int no = Reports.raised("护栏缺失");
        CreateReportActivity create = Reports.open(CreateReportActivity.class, new Intent(PandaApplication.mContext, CreateReportActivity.class));
        assertFalse(create.isFinishing());
        // Serialising the server JSON and parsing it into ReportBean gives the extra the type the
        // screen reads.
        Intent i = new Intent(PandaApplication.mContext, ReportDetailActivity.class)
                .putExtra("data", JSON.parseObject(Reports.report(no).toJSONString(), ReportBean.class))
                .putExtra("param", ReportDetail.DEALING);
        ReportDetailActivity detail = Reports.open(ReportDetailActivity.class, i);
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        // Waits for more than one item, so the loaded report has been bound, not merely an adapter
        // set.
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertFalse(detail.isFinishing());
        // the title's export icon, confirmed, writes the screen as a one-page PDF holding its image
        detail.findViewById(R.id.title_export).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The export must be the only file in the folder that FileUtil names.
        File[] files = new File(FileUtil.getFileDirPath(detail)).listFiles();
        assertEquals(1, files.length);
        // ISO-8859-1 maps each byte to exactly one char, so binary PDF bytes survive the
        // conversion and byte markers can be searched as text.
        String pdf = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"));
        // /Count 1 is the page tree's page count and /Filter /DCTDecode marks a JPEG-compressed
        // image stream.
        assertTrue(pdf.contains("/Count 1") && pdf.contains("/Filter /DCTDecode"));
        assertTrue(pdf.contains("stream\n\u00ff\u00d8\u00ff")); // the JPEG's own start
    }
}
