/*
 * Tells the server at "/ReportUserView" that a user viewed a report by posting "_Type" 1 with
 * "ReportNo" and "UserNo". The reply goes to the given HttpHandler, and nothing is kept locally.
 */
package com.sysanix.panda.api.resources;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.ApiBase;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.utils.HttpUtil;

public class ApiReportViewTime extends ApiBase {
	public static String mPath = "/ReportUserView";
	
	/**
	 * 更新警报查看次数
	 * @param reportNo 警报编号
	 * @param userNo 用户编号
	 * @param listener
	 */
	public void updViewTime(int reportNo, int userNo, HttpHandler listener) {
		JSONObject param	= new JSONObject();
		param.put("_Type", 1);
		param.put("ReportNo",reportNo);
		param.put("UserNo", userNo);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
}
