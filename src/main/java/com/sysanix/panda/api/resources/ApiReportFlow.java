/*
 * Fetches the progress of one report from "/ReportFlow" by posting "_Type" 1 with the report
 * number as "ReportNo". The reply goes to the given HttpHandler.
 */
package com.sysanix.panda.api.resources;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.ApiBase;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.utils.HttpUtil;

/**
 * 警报流程接口
 *
 */
public class ApiReportFlow extends ApiBase {
    public static String mPath = "/ReportFlow";
    
    /**
     * 获取警报进度
     * @param reportNo 警报编号
     * @param listener
     */
    public void getReportFlow(int reportNo, HttpHandler listener) {
    	JSONObject param	= new JSONObject();
        param.put("_Type", 1);
        param.put("ReportNo", reportNo);
        String url = getUrl(param, mPath);
        String data = param.toJSONString();
        HttpUtil.postData(url, data, listener);
    }
}
