package com.sysanix.panda.api.resources;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.ApiBase;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.utils.HttpUtil;
import com.sysanix.panda.utils.LogUtil;

import java.util.List;

/**
 * 警报接口
 *
 */
public class ApiReport extends ApiBase {
	public static String mPath = "/Report";
	
	/**
	 * 提交警报
	 * @param subject 标题
	 * @param problem 问题
	 * @param problemPhotoNos 关联照片
	 * @param createUserNo 上报人编号
	 * @param projectNo 项目编号
	 * @param rectifierNo 工队负责人编号
	 * @param supervisorNos 跟进人编号
	 * @param listener
	 */
	public void createReport(String subject, String problem, List<Integer> problemPhotoNos, int createUserNo,
			int projectNo, int rectifierNo, List<Integer> supervisorNos, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 1);
		param.put("Subject", subject);
		param.put("Problem", problem);
		param.put("ProblemPhotoNo0", getPhotoNo(problemPhotoNos, 0));
		param.put("ProblemPhotoNo1", getPhotoNo(problemPhotoNos, 1));
		param.put("ProblemPhotoNo2", getPhotoNo(problemPhotoNos, 2));
		param.put("ProblemPhotoNo3", getPhotoNo(problemPhotoNos, 3));
		param.put("CreateUserNo", createUserNo);
		param.put("ProjectNo", projectNo);
		param.put("RectifierNo", rectifierNo);
		StringBuffer sb = new StringBuffer(",");
		if(supervisorNos != null) {
			for (Integer no : supervisorNos) {
				sb.append(no + ",");
			}
		}
		param.put("SupervisorNos", sb.toString());
		LogUtil.e(param.toJSONString());
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 修改草稿警报
	 * @param No 草稿编号
	 * @param subject 标题
	 * @param problem 问题
	 * @param problemPhotoNos 关联照片
	 * @param rectifierNo 工队负责人编号
	 * @param supervisorNos 跟进人编号
	 * @param listener
	 */
	public void updReport(int No, String subject, String problem, List<Integer> problemPhotoNos, int rectifierNo,
			List<Integer> supervisorNos, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 2);
		param.put("No", No);
		param.put("Subject", subject);
		param.put("Problem", problem);
		param.put("ProblemPhotoNo0", getPhotoNo(problemPhotoNos, 0));
		param.put("ProblemPhotoNo1", getPhotoNo(problemPhotoNos, 1));
		param.put("ProblemPhotoNo2", getPhotoNo(problemPhotoNos, 2));
		param.put("ProblemPhotoNo3", getPhotoNo(problemPhotoNos, 3));
		param.put("RectifierNo", rectifierNo);
		StringBuffer sb = new StringBuffer(",");
		if(supervisorNos != null) {
			for (Integer no : supervisorNos) {
				sb.append(no + ",");
			}
		}
		param.put("SupervisorNos", sb.toString());
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 提交草稿箱警报
	 * @param No 草稿警报编号
	 * @param listener
	 */
	public void presentReport(int No, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 3);
		param.put("No", No);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 回复警报(工队负责人)
	 * @param No 警报编号
	 * @param Result 是否解决 true 已解决 否则 未解决
	 * @param Remark 备注
	 * @param photoNos 照片编号
	 * @param listener
	 */
	public void rectifyReport(int No, boolean Result, String Remark,
			List<Integer> photoNos, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 4);
		param.put("No", No);
		param.put("Result", Result);
		param.put("Remark", Remark);
		param.put("PhotoNo0", getPhotoNo(photoNos, 0));
		param.put("PhotoNo1", getPhotoNo(photoNos, 1));
		param.put("PhotoNo2", getPhotoNo(photoNos, 2));
		param.put("PhotoNo3", getPhotoNo(photoNos, 3));
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 回复警报(管理人员)
	 * @param No 警报编号
	 * @param Result 是否同意
	 * @param remark 备注
	 * @param photoNos 照片编号
	 * @param listener
	 */
	public void confirmReport(int No, boolean Result, String remark,
			List<Integer> photoNos, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 5);
		param.put("No", No);
		param.put("Result", Result);
		param.put("Remark", remark);
		param.put("PhotoNo0", getPhotoNo(photoNos, 0));
		param.put("PhotoNo1", getPhotoNo(photoNos, 1));
		param.put("PhotoNo2", getPhotoNo(photoNos, 2));
		param.put("PhotoNo3", getPhotoNo(photoNos, 3));
		LogUtil.e(param.toJSONString());
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 工队负责人不认可(管理人员处理)
	 * @param No 警报编号
	 * @param Result 是否同意驳回申请
	 * @param remark 备注
	 * @param photoNos 照片编号
	 * @param listener
	 */
	public void disposeRollbackReport(int No, boolean Result, String remark,
			List<Integer> photoNos, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 6);
		param.put("No", No);
		param.put("Result", Result);
		param.put("Remark", remark);
		param.put("PhotoNo0", getPhotoNo(photoNos, 0));
		param.put("PhotoNo1", getPhotoNo(photoNos, 1));
		param.put("PhotoNo2", getPhotoNo(photoNos, 2));
		param.put("PhotoNo3", getPhotoNo(photoNos, 3));
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 回复警报
	 * @param _Type 
	 * @param No 警报编号
	 * @param Result 是否解决
	 * @param remark 备注
	 * @param photoNos 照片编号
	 * @param listener
	 */
	public void responseReport(int _Type, int No, boolean Result, String remark,
			List<Integer> photoNos, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", _Type);
		param.put("No", No);
		param.put("Result", Result);
		param.put("Remark", remark);
		param.put("PhotoNo0", getPhotoNo(photoNos, 0));
		param.put("PhotoNo1", getPhotoNo(photoNos, 1));
		param.put("PhotoNo2", getPhotoNo(photoNos, 2));
		param.put("PhotoNo3", getPhotoNo(photoNos, 3));
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 删除草稿警报
	 * @param No
	 * @param listener
	 */
	public void deleteReport(int No, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 7);
		param.put("No", No);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 获取警报详情
	 * @param No
	 * @param listener
	 */
	public void getReport(int No, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 8);
		param.put("No", No);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 获取草稿警报数量
	 * @param createUserNo 上报人用户编号
	 * @param projectNo 所在项目
	 * @param listener
	 */
	public void getDraftsReportCount(int createUserNo, int projectNo, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 9);
		param.put("CreateUserNo", createUserNo);
		param.put("ProjectNo", projectNo);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 获取草稿警报数据
	 * @param createUserNo 上报人用户编号
	 * @param projectNo 所在项目
	 * @param index 
	 * @param pageSize
	 * @param listener
	 */
	public void getDraftsReport(int createUserNo, int projectNo, int index, int pageSize, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 10);
		param.put("CreateUserNo", createUserNo);
		param.put("ProjectNo", projectNo);
		param.put("PageIndex", index);
		param.put("PageSize", pageSize);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 获取已提交警报数量
	 * @param createUserNo 上报人编号
	 * @param projectNo 所在项目
	 * @param listener
	 */
	public void getPresentReportCount(int createUserNo, int projectNo, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 11);
		param.put("CreateUserNo", createUserNo);
		param.put("ProjectNo", projectNo);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 获取已提交警报数据
	 * @param createUserNo 上报人编号
	 * @param projectNo 所在项目
	 * @param index 起始位置
	 * @param pageSize 分页
	 * @param listener
	 */
	public void getPresentReport(int createUserNo, int projectNo, int index, int pageSize, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 12);
		param.put("CreateUserNo", createUserNo);
		param.put("ProjectNo", projectNo);
		param.put("PageIndex", index);
		param.put("PageSize", pageSize);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 获取待处理警报数量(工队负责人)
	 * @param dealUserNo 处理人编号
	 * @param projectNo 所在项目
	 * @param listener
	 */
	public void getPendingReportCount(int dealUserNo, int projectNo, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 13);
		param.put("DealUserNo", dealUserNo);
		param.put("ProjectNo", projectNo);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 获取待处理警报数据(工队负责人)
	 * @param dealUserNo 处理人编号
	 * @param projectNo 所在项目
	 * @param index 起始位置
	 * @param pageSize 分页
	 * @param listener
	 */
	public void getPendingReport(int dealUserNo, int projectNo, int index, int pageSize, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 14);
		param.put("DealUserNo", dealUserNo);
		param.put("ProjectNo", projectNo);
		param.put("PageIndex", index);
		param.put("PageSize", pageSize);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 获取处理中警报数量(管理人员)
	 * @param dealUserNo 处理人编号
	 * @param projectNo 所在项目
	 * @param listener
	 */
	public void getDealingReportCount(int dealUserNo, int projectNo, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 15);
		param.put("DealUserNo", dealUserNo);
		param.put("ProjectNo", projectNo);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 获取处理中警报数据(管理人员)
	 * @param dealUserNo 处理人编号
	 * @param projectNo 所在项目编号
	 * @param index 起始位置
	 * @param pageSize 分页大小
	 * @param listener
	 */
	public void getDealingReport(int dealUserNo, int projectNo, int index, int pageSize, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 16);
		param.put("DealUserNo", dealUserNo);
		param.put("ProjectNo", projectNo);
		param.put("PageIndex", index);
		param.put("PageSize", pageSize);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 获取end状态警报数量(管理人员)
	 * @param dealUserNo 处理人编号
	 * @param projectNo 所在项目
	 * @param listener
	 */
	public void getAlreadyFinishReportCount(int dealUserNo, int projectNo, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 17);
		param.put("DealUserNo", dealUserNo);
		param.put("ProjectNo", projectNo);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 获取end状态警报数据(管理人员)
	 * @param dealUserNo 处理人编号
	 * @param projectNo 所在项目
	 * @param index 起始位置
	 * @param pageSize 分页大小
	 * @param listener
	 */
	public void getAlreadyFinishReport(int dealUserNo, int projectNo, int index, int pageSize, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 18);
		param.put("DealUserNo", dealUserNo);
		param.put("ProjectNo", projectNo);
		param.put("PageIndex", index);
		param.put("PageSize", pageSize);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 获取警报库数量
	 * @param userNo 用户编号
	 * @param projectNo 所在项目
	 * @param state 当前状态
	 * @param beginSendTime 起始时间
	 * @param endSendTime 结束时间
	 * @param listener
	 */
	public void getLibReportCount(int userNo, int projectNo, Integer state,
			String beginSendTime, String endSendTime, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 19);
		param.put("UserNo", userNo);
		param.put("ProjectNo", projectNo);
		param.put("State", state);
		param.put("BeginSendTime", beginSendTime);
		param.put("EndSendTime", endSendTime);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 获取警报库数据
	 * @param userNo 用户编号
	 * @param projectNo 所在项目
	 * @param state 当前状态
	 * @param beginSendTime 起始时间
	 * @param endSendTime 结束时间
	 * @param index 起始位置
	 * @param pageSize 分页大小
	 * @param listener
	 */
	public void getLibReport(int userNo, int projectNo, Integer state,
			String beginSendTime, String endSendTime, int index,
			int pageSize, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 20);
		param.put("UserNo", userNo);
		param.put("ProjectNo", projectNo);
		param.put("State", state);
		param.put("BeginSendTime", beginSendTime);
		param.put("EndSendTime", endSendTime);
		param.put("PageIndex", index);
		param.put("PageSize", pageSize);
		LogUtil.e(param.toJSONString());
		LogUtil.e(getUrl(param, mPath));
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 为警报设置环信聊天室
	 * @param no 警报编号
	 * @param easemobGroupId 环信聊天室
	 * @param listener
	 */
	public void updReportEMGroupId(int no, String easemobGroupId, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 21);
		param.put("No", no);
		param.put("EasemobGroupId", easemobGroupId);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 根据聊天室获取警报
	 * @param easemobGroupId 环信聊天室
	 * @param listener
	 */
	public void getReportByEMGroupId(String easemobGroupId, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 22);
		param.put("EasemobGroupId", easemobGroupId);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 获取所有项目待处理警报数量
	 * @param userNo 用户ID
	 * @param listener
	 */
	public void getAllProjPendingReportCount(int userNo, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 23);
		param.put("DealUserNo", userNo);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 获取未读处理中警报数量(管理人员)
	 * @param userNo 处理人编号
	 * @param projectNo 所在项目
	 * @param listener
	 */
	public void getUnReadDealingReportCount(int userNo, int projectNo, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 24);
		param.put("DealUserNo", userNo);
		param.put("ProjectNo", projectNo);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	/**
	 * 获取未读end状态警报数量(管理人员)
	 * @param userNo 处理人编号
	 * @param projectNo 所在项目
	 * @param listener
	 */
	public void getUnReadAlreadyFinishReportCount(int userNo, int projectNo, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 25);
		param.put("DealUserNo", userNo);
		param.put("ProjectNo", projectNo);
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}

	/**
	 * 转交警报
	 * @param No 警报编号
	 * @param Result 当前处理人编号
	 * @param listener
	 */
	public void transmitReport(int No, int Result, HttpHandler listener) {
		JSONObject param = new JSONObject();
		param.put("_Type", 26);
		param.put("No", No);
		param.put("RectifierNo", Result);
		LogUtil.e(param.toJSONString());
		LogUtil.e(getUrl(param, mPath));
		String url = getUrl(param, mPath);
		String data = param.toJSONString();
		HttpUtil.postData(url, data, listener);
	}
	
	private Integer getPhotoNo(List<Integer> photoNos, int index) {
		return photoNos != null && photoNos.size() - 1 >= index ? photoNos.get(index) : null;
	}
}
