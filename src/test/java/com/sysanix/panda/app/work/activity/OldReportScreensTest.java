package com.sysanix.panda.app.work.activity;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.sysanix.panda.R;
import com.sysanix.panda.TestEnv;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.common.PandaApplication;
import com.sysanix.panda.new_model.ui.Reports;
import com.sysanix.panda.type.ReportDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old generation's create and detail screens still open. */
@RunWith(RobolectricTestRunner.class)
public class OldReportScreensTest {

    @Test
    public void oldCreateAndDetailOpen() throws Exception {
        Reports.seed();
        int no = Reports.raised("护栏缺失");
        CreateReportActivity create = Reports.open(CreateReportActivity.class, new Intent(PandaApplication.mContext, CreateReportActivity.class));
        assertFalse(create.isFinishing());
        Intent i = new Intent(PandaApplication.mContext, ReportDetailActivity.class)
                .putExtra("data", JSON.parseObject(Reports.report(no).toJSONString(), ReportBean.class))
                .putExtra("param", ReportDetail.DEALING);
        ReportDetailActivity detail = Reports.open(ReportDetailActivity.class, i);
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertFalse(detail.isFinishing());
    }
}
