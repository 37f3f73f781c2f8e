/*
 * Exposes one typed method per server operation, each returning an RxJava Observable of HttpResult
 * that callers subscribe to. Every method except getBanner puts an integer operation code under
 * the "_Type" key and its own named fields into a fresh HashMap. getBody turns that map into a
 * JSON request body, and the body is handed to one method of the Retrofit-built ApiService. Codes
 * restart at 1 for each group (users, projects, reports, files, notices and so on), so a code only
 * means something together with the ApiService method that receives it. List arguments are
 * flattened: photo lists fill four fixed slots through getPhotoNo, and supervisor lists become one
 * comma-wrapped string.
 */
package com.sysanix.panda.new_model.http;

import com.google.gson.Gson;
import com.sysanix.panda.bean.BannerBean;
import com.sysanix.panda.bean.FileBean;
import com.sysanix.panda.bean.NoticeBean;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.ReportFlowBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.EncryptionUtil;
import com.sysanix.panda.common.PandaApplication;
import com.sysanix.panda.new_model.bean.ReportCountBean;
import com.sysanix.panda.new_model.http.result.HttpResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiRetrofit {
    /**
     * Built once in the private constructor and shared by every request method. The ApiService
     * method chosen selects the endpoint, while the "_Type" value in the body selects the
     * operation behind it.
     */
    private ApiService mApiService;
    /**
     * volatile is what makes the double-checked locking in getInstance work: another thread cannot
     * see a non-null reference to an instance that is not yet fully constructed.
     */
    private static volatile ApiRetrofit mInstance;
    /**
     * JSON key for the operation code. The same number means different things in different groups:
     * 1 is register for the user calls but getProjectListByUserNo for the project calls.
     */
    private static final String API_TYPE = "_Type";

    /**
     * Needs RetrofitManager's Retrofit to be usable at first access, because the service proxy is
     * created here and never rebuilt.
     */
    private ApiRetrofit() {
        mApiService = RetrofitManager.getInstance().getRetrofit().create(ApiService.class);
    }

    public static ApiRetrofit getInstance() {
        // The check outside the lock is a fast path once the instance exists. The second check
        // inside the lock is needed because two threads can both pass this one; without it, each
        // would build its own instance.
        if (mInstance == null) {
            synchronized (ApiRetrofit.class) {
                if (mInstance == null) {
                    mInstance = new ApiRetrofit();
                }
            }
        }
        return mInstance;
    }

    /**
     * Every request body in this class comes from here. A null map becomes an empty map, so the
     * body is "{}" rather than "null".
     */
    private RequestBody getBody(Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        // Sets the Content-Type of each body to JSON with UTF-8 charset, and okhttp encodes the
        // string with that charset.
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        // A default Gson is created per call. By Gson's defaults, map entries whose value is null,
        // such as empty photo slots or a null RectifierNo, are left out of the JSON rather than
        // written as null. Key order follows HashMap iteration, not the order of the put calls.
        return RequestBody.create(mediaType, new Gson().toJson(map));
    }

    /**
     * Returns the element at index, or null when the list is null or too short. With list [5, 9],
     * index 1 gives 9, and index 2 gives null because size - 1 = 1 is below 2.
     */
    private Integer getPhotoNo(List<Integer> list, int index) {
        // size() - 1 >= index is the same test as index < size(). An empty list fails it for index
        // 0, since -1 < 0.
        if (list != null && list.size() - 1 >= index) {
            return list.get(index);
        }
        return null;
    }

    /**
     * 广告接口
     */
    public Observable<HttpResult<List<BannerBean>>> getBanner() {
        return mApiService.getBanner();
    }

    /**
     * 用户类-1.注册
     */
    public Observable<HttpResult<Object>> register(String mobile, String password, String userName, String department, String post) {
        // Registration is code 1 of the user group and has its own ApiService method. The reply is
        // read as HttpResult<Object>, so no typed payload is expected.
        Map<String, Object> map = new HashMap<>();
        map.put(API_TYPE, 1);
        map.put("Mobile", mobile);
        // The password is passed through EncryptionUtil with the application context before it
        // goes into the map, so only the returned value is serialized. login does the same, which
        // keeps both calls consistent.
        map.put("Password", EncryptionUtil.encryptionPassword(PandaApplication.mContext, password));
        map.put("UserName", userName);
        map.put("Department", department);
        map.put("Post", post);
        return mApiService.register(getBody(map));
    }

    /**
     * 用户类-2.登录
     */
    public Observable<HttpResult<UserBean>> login(String mobile, String password) {
        Map<String, Object> map = new HashMap<>();
        // Code 2 in the user group. login reuses only Mobile and the processed Password; the
        // UserBean comes back in HttpResult's payload.
        map.put(API_TYPE, 2);
        map.put("Mobile", mobile);
        map.put("Password", EncryptionUtil.encryptionPassword(PandaApplication.mContext, password));
        return mApiService.login(getBody(map));
    }

    /**
     * 用户类-3.修改手机号
     */
    public Observable<HttpResult<Boolean>> updateMobile(int userNo, String mobile) {
        // Codes 3 to 8 all go through updateUserInfo and all carry "No" for the user. Apart from
        // the single field each one changes, the "_Type" value is the only thing that tells these
        // requests apart.
        Map<String, Object> map = new HashMap<>();
        map.put(API_TYPE, 3);
        map.put("No", userNo);
        map.put("Mobile", mobile);
        return mApiService.updateUserInfo(getBody(map));
    }

    /**
     * 用户类-4.修改密码
     */
    public Observable<HttpResult<Boolean>> updatePassword(int userNo, String password) {
        Map<String, Object> map = new HashMap<>();
        // Code 4 shares updateUserInfo with the other profile edits.
        map.put(API_TYPE, 4);
        map.put("No", userNo);
        // The password passes through EncryptionUtil, as in register and login.
        map.put("Password", EncryptionUtil.encryptionPassword(PandaApplication.mContext, password));
        return mApiService.updateUserInfo(getBody(map));
    }

    /**
     * 用户类-5.修改姓名
     */
    public Observable<HttpResult<Boolean>> updateUserName(int userNo, String userName) {
        Map<String, Object> map = new HashMap<>();
        // Code 5 sends only UserName besides the user number.
        map.put(API_TYPE, 5);
        map.put("No", userNo);
        map.put("UserName", userName);
        return mApiService.updateUserInfo(getBody(map));
    }

    /**
     * 用户类-6.修改部门
     */
    public Observable<HttpResult<Boolean>> updateDepartment(int userNo, String department) {
        Map<String, Object> map = new HashMap<>();
        // Code 6 sends only Department besides the user number.
        map.put(API_TYPE, 6);
        map.put("No", userNo);
        map.put("Department", department);
        return mApiService.updateUserInfo(getBody(map));
    }

    /**
     * 用户类-7.修改岗位
     */
    public Observable<HttpResult<Boolean>> updatePost(int userNo, String post) {
        Map<String, Object> map = new HashMap<>();
        // Code 7 sends only Post besides the user number.
        map.put(API_TYPE, 7);
        map.put("No", userNo);
        map.put("Post", post);
        return mApiService.updateUserInfo(getBody(map));
    }

    /**
     * 用户类-8.修改头像
     */
    public Observable<HttpResult<Boolean>> updateUserPhoto(int userNo, int photoNo) {
        Map<String, Object> map = new HashMap<>();
        // Code 8 sends the photo as a plain int under PhotoNo, unlike report and notice photos,
        // which use numbered slots.
        map.put(API_TYPE, 8);
        map.put("No", userNo);
        map.put("PhotoNo", photoNo);
        return mApiService.updateUserInfo(getBody(map));
    }

    /**
     * 用户类-9.检测手机号是否已注册
     */
    public Observable<HttpResult<Boolean>> checkMobileIsRegister(String mobile) {
        Map<String, Object> map = new HashMap<>();
        // Code 9 asks about one number and gets back a single Boolean.
        map.put(API_TYPE, 9);
        map.put("Mobile", mobile);
        return mApiService.checkMobileIsRegister(getBody(map));
    }

    /**
     * 用户类-10.检测手机号集合是否已注册
     */
    public Observable<HttpResult<List<Boolean>>> checkMobilesIsRegister(List<String> mobiles) {
        Map<String, Object> map = new HashMap<>();
        // The list is serialized as a JSON array under "Mobiles", and the reply is a
        // List<Boolean>. An empty list is sent as [].
        map.put(API_TYPE, 10);
        map.put("Mobiles", mobiles);
        return mApiService.checkMobilesIsRegister(getBody(map));
    }

    /**
     * 用户类-11.根据no获取用户
     */
    public Observable<HttpResult<UserBean>> getUserByNo(String userNo, int no) {
        Map<String, Object> map = new HashMap<>();
        // Codes 11 to 13 share getUserInfo and differ in the lookup key (No, EasemobId, Mobile).
        // Here userNo is a String parameter, so OwnerNo goes out as a JSON string, while
        // getUserListByEasemobId sends OwnerNo as a number.
        map.put(API_TYPE, 11);
        map.put("OwnerNo", userNo);
        map.put("No", no);
        return mApiService.getUserInfo(getBody(map));
    }

    /**
     * 用户类-12.根据easemobId获取用户
     */
    public Observable<HttpResult<UserBean>> getUserByEasemobId(String userNo, String easemobId) {
        Map<String, Object> map = new HashMap<>();
        // Code 12 looks the user up by EasemobId through the same getUserInfo call.
        map.put(API_TYPE, 12);
        map.put("OwnerNo", userNo);
        map.put("EasemobId", easemobId);
        return mApiService.getUserInfo(getBody(map));
    }

    /**
     * 用户类-13.根据mobile获取用户
     */
    public Observable<HttpResult<UserBean>> getUserByMobile(String userNo, String mobile) {
        Map<String, Object> map = new HashMap<>();
        // Code 13 looks the user up by Mobile through the same getUserInfo call.
        map.put(API_TYPE, 13);
        map.put("OwnerNo", userNo);
        map.put("Mobile", mobile);
        return mApiService.getUserInfo(getBody(map));
    }

    /**
     * 用户类-14.查询用户列表(根据easemobId)
     */
    public Observable<HttpResult<List<UserBean>>> getUserListByEasemobId(int userNo, List<String> users) {
        Map<String, Object> map = new HashMap<>();
        // Codes 14, 15 and 17 share getUserList. Each selects users by a different key: EasemobIds
        // as a string array, ProjectNo, or Nos as a number array.
        map.put(API_TYPE, 14);
        map.put("OwnerNo", userNo);
        map.put("EasemobIds", users);
        return mApiService.getUserList(getBody(map));
    }

    /**
     * 用户类-15.查询用户列表(根据projectNo)
     */
    public Observable<HttpResult<List<UserBean>>> getUserListByProjectNo(int userNo, int projectNo) {
        Map<String, Object> map = new HashMap<>();
        map.put(API_TYPE, 15);
        map.put("OwnerNo", userNo);
        map.put("ProjectNo", projectNo);
        return mApiService.getUserList(getBody(map));
    }

    /**
     * 用户类-16.修改绑定项目编号
     */
    public Observable<HttpResult<Boolean>> updateBindProject(int userNo, int currentProjectNo) {
        Map<String, Object> map = new HashMap<>();
        // Code 16 has its own updateBindProject method and stores the project under
        // CurrentProjectNo.
        map.put(API_TYPE, 16);
        map.put("No", userNo);
        map.put("CurrentProjectNo", currentProjectNo);
        return mApiService.updateBindProject(getBody(map));
    }

    /**
     * 用户类-17.查询用户列表(根据no)
     */
    public Observable<HttpResult<List<UserBean>>> getUserListByOwnerNo(int userNo, List<Integer> userNos) {
        Map<String, Object> map = new HashMap<>();
        // Code 17 uses getUserList like 14 and 15; the user numbers go out as a JSON array under
        // "Nos".
        map.put(API_TYPE, 17);
        map.put("OwnerNo", userNo);
        map.put("Nos", userNos);
        return mApiService.getUserList(getBody(map));
    }

    /**
     * 项目类-1.根据userNo查询项目列表
     */
    public Observable<HttpResult<List<ProjectBean>>> getProjectListByUserNo(int userNo) {
        Map<String, Object> map = new HashMap<>();
        // Project group codes restart at 1. This one filters only by UserNo.
        map.put(API_TYPE, 1);
        map.put("UserNo", userNo);
        return mApiService.getProjectList(getBody(map));
    }

    /**
     * 项目类-2.根据no查询项目
     */
    public Observable<HttpResult<ProjectBean>> getProjectByNo(int no, int userNo) {
        Map<String, Object> map = new HashMap<>();
        // Code 2 sends both the project No and the UserNo of the caller.
        map.put(API_TYPE, 2);
        map.put("No", no);
        map.put("UserNo", userNo);
        return mApiService.getProjectByNo(getBody(map));
    }

    /**
     * 项目类-3.删除项目
     */
    public Observable<HttpResult<Boolean>> deleteProject(int no) {
        Map<String, Object> map = new HashMap<>();
        // Delete (3) and update (5) share operateProject, so the code alone decides whether the
        // project is removed or rewritten.
        map.put(API_TYPE, 3);
        map.put("No", no);
        return mApiService.operateProject(getBody(map));
    }

    /**
     * 项目类-4.新增项目
     */
    public Observable<HttpResult<Integer>> createProject(String name, String address, String manageEnterprise, String remark,
                                                         String beginDate, String endDate, String createTime, int createUserNo) {
        Map<String, Object> map = new HashMap<>();
        // Creation has its own createProject method returning Integer. The date strings are passed
        // exactly as given, with no formatting or checking here, so callers must supply the format
        // the server reads.
        map.put(API_TYPE, 4);
        map.put("Name", name);
        map.put("Address", address);
        map.put("ManageEnterprise", manageEnterprise);
        map.put("Remark", remark);
        map.put("BeginDate", beginDate);
        map.put("EndDate", endDate);
        map.put("CreateTime", createTime);
        map.put("CreateUserNo", createUserNo);
        return mApiService.createProject(getBody(map));
    }

    /**
     * 项目类-5.修改项目
     */
    public Observable<HttpResult<Boolean>> updateProject(int no, String name, String address, String manageEnterprise, String remark,
                                                         String beginDate, String endDate, String createTime, int createUserNo) {
        Map<String, Object> map = new HashMap<>();
        // The update sends the same eight fields as createProject plus the project No, all
        // overwritten from the arguments.
        map.put(API_TYPE, 5);
        map.put("No", no);
        map.put("Name", name);
        map.put("Address", address);
        map.put("ManageEnterprise", manageEnterprise);
        map.put("Remark", remark);
        map.put("BeginDate", beginDate);
        map.put("EndDate", endDate);
        map.put("CreateTime", createTime);
        map.put("CreateUserNo", createUserNo);
        return mApiService.operateProject(getBody(map));
    }

    /**
     * 项目类-6.项目列表求差集(项目的所有成员不包含联系人中在的所有成员的项目)
     */
    public Observable<HttpResult<List<ProjectBean>>> getProjectDiffSetWithFriend(
            int userNo, int frindNo) {
        Map<String, Object> map = new HashMap<>();
        // Code 6. The parameter frindNo is sent under the key "FriendNo".
        map.put(API_TYPE, 6);
        map.put("UserNo", userNo);
        map.put("FriendNo", frindNo);
        return mApiService.getProjectDiffSetWithFriend(getBody(map));
    }

    /**
     * 1.发送短信
     */
    public Observable<HttpResult<String>> sendVerificationCode(String mobile) {
        Map<String, Object> map = new HashMap<>();
        // Code 1 for the verification-code request, which has its own service method and returns a
        // String payload.
        map.put(API_TYPE, 1);
        map.put("Mobile", mobile);
        return mApiService.sendVerificationCode(getBody(map));
    }

    /**
     * 用户-项目关系类-1.检测用户是否在项目中
     */
    public Observable<HttpResult<Boolean>> checkProjectIsContainUser(int userNo, int projectNo) {
        Map<String, Object> map = new HashMap<>();
        // User-project codes 1 to 4 share operateProjectUser and differ by code and by whether
        // IsAdmin is sent. isAdmin goes out as a JSON true or false.
        map.put(API_TYPE, 1);
        map.put("UserNo", userNo);
        map.put("ProjectNo", projectNo);
        return mApiService.operateProjectUser(getBody(map));
    }

    /**
     * 用户-项目关系类-2.添加项目成员
     */
    public Observable<HttpResult<Boolean>> addProjectMember(int userNo, int projectNo, boolean isAdmin) {
        Map<String, Object> map = new HashMap<>();
        // Code 2 sends IsAdmin with the new member.
        map.put(API_TYPE, 2);
        map.put("UserNo", userNo);
        map.put("ProjectNo", projectNo);
        map.put("IsAdmin", isAdmin);
        return mApiService.operateProjectUser(getBody(map));
    }

    /**
     * 用户-项目关系类-3.修改成员项目身份
     */
    public Observable<HttpResult<Boolean>> updateMemberIdentity(int userNo, int projectNo, boolean isAdmin) {
        Map<String, Object> map = new HashMap<>();
        // Code 3 sends the same fields as code 2; only the code differs.
        map.put(API_TYPE, 3);
        map.put("UserNo", userNo);
        map.put("ProjectNo", projectNo);
        map.put("IsAdmin", isAdmin);
        return mApiService.operateProjectUser(getBody(map));
    }

    /**
     * 用户-项目关系类-4.删除项目成员
     */
    public Observable<HttpResult<Boolean>> deleteProjectMember(int userNo, int projectNo) {
        Map<String, Object> map = new HashMap<>();
        // Code 4 omits IsAdmin.
        map.put(API_TYPE, 4);
        map.put("UserNo", userNo);
        map.put("ProjectNo", projectNo);
        return mApiService.operateProjectUser(getBody(map));
    }

    /**
     * 用户-项目关系类-5.批量添加项目成员
     */
    public Observable<HttpResult<Integer>> addProjectMembers(List<Integer> userNos, int projectNo) {
        Map<String, Object> map = new HashMap<>();
        // Batch add (code 5) has its own service method. The user numbers form a JSON array, and
        // the reply is an Integer rather than a Boolean.
        map.put(API_TYPE, 5);
        map.put("UserNos", userNos);
        map.put("ProjectNo", projectNo);
        return mApiService.addProjectMembers(getBody(map));
    }

    /**
     * 隐患类-1.添加隐患
     */
    public Observable<HttpResult<Integer>> createReport(String subject, String problem, List<Integer> problemPhotoNo,
                                                        int createUserNo, int projectNo, Integer rectifierNo, List<Integer> supervisorNos) {
        Map<String, Object> map = new HashMap<>();
        // Report group codes restart at 1. Creation sends the creator and ProjectNo, which
        // updateReport does not send.
        map.put(API_TYPE, 1);
        map.put("Subject", subject);
        map.put("Problem", problem);
        // The photo list fills four fixed slots. With [11, 12], ProblemPhotoNo0 is 11,
        // ProblemPhotoNo1 is 12, and slots 2 and 3 are null and so dropped from the JSON. Elements
        // after the fourth are not sent.
        map.put("ProblemPhotoNo0", getPhotoNo(problemPhotoNo, 0));
        map.put("ProblemPhotoNo1", getPhotoNo(problemPhotoNo, 1));
        map.put("ProblemPhotoNo2", getPhotoNo(problemPhotoNo, 2));
        map.put("ProblemPhotoNo3", getPhotoNo(problemPhotoNo, 3));
        map.put("CreateUserNo", createUserNo);
        map.put("ProjectNo", projectNo);
        // rectifierNo is an Integer, so null is accepted and the key is then absent from the body.
        map.put("RectifierNo", rectifierNo);
        // The buffer starts with a comma and each number adds itself plus a comma, so [3, 7] gives
        // ",3,7," and a null or empty list gives ",". A null element would add "null,".
        StringBuffer buffer = new StringBuffer(",");
        if (supervisorNos != null) {
            for (Integer userNo : supervisorNos) {
                buffer.append(userNo + ",");
            }
        }
        map.put("SupervisorNos", buffer.toString());
        return mApiService.createReport(getBody(map));
    }

    /**
     * 隐患类-2.修改隐患
     */
    public Observable<HttpResult<Boolean>> updateReport(int no, String subject, String problem, List<Integer> problemPhotoNo,
                                                        Integer rectifierNo, List<Integer> supervisorNos) {
        Map<String, Object> map = new HashMap<>();
        // Code 2 goes through operateReport, as do codes 3 to 7 and 21, so the code picks the
        // action.
        map.put(API_TYPE, 2);
        map.put("No", no);
        map.put("Subject", subject);
        map.put("Problem", problem);
        // Same four-slot photo encoding and comma-wrapped SupervisorNos as createReport.
        map.put("ProblemPhotoNo0", getPhotoNo(problemPhotoNo, 0));
        map.put("ProblemPhotoNo1", getPhotoNo(problemPhotoNo, 1));
        map.put("ProblemPhotoNo2", getPhotoNo(problemPhotoNo, 2));
        map.put("ProblemPhotoNo3", getPhotoNo(problemPhotoNo, 3));
        map.put("RectifierNo", rectifierNo);
        StringBuffer buffer = new StringBuffer(",");
        if (supervisorNos != null) {
            for (Integer userNo : supervisorNos) {
                buffer.append(userNo + ",");
            }
        }
        map.put("SupervisorNos", buffer.toString());
        return mApiService.operateReport(getBody(map));
    }

    /**
     * 隐患类-3.提交隐患
     */
    public Observable<HttpResult<Boolean>> publishReport(int no) {
        Map<String, Object> map = new HashMap<>();
        // Code 3 needs only the report No.
        map.put(API_TYPE, 3);
        map.put("No", no);
        return mApiService.operateReport(getBody(map));
    }

    /**
     * 隐患类-4.整改反馈隐患
     */
    public Observable<HttpResult<Boolean>> rectifyReport(int no, boolean result, String remark,
                                                         List<Integer> photoNo) {
        Map<String, Object> map = new HashMap<>();
        // Codes 4, 5 and 6 send identical fields (No, Result, Remark, four photo slots) and differ
        // only in the code. Their photo keys are PhotoNo0 to PhotoNo3, not ProblemPhotoNo0 to
        // ProblemPhotoNo3.
        map.put(API_TYPE, 4);
        map.put("No", no);
        map.put("Result", result);
        map.put("Remark", remark);
        map.put("PhotoNo0", getPhotoNo(photoNo, 0));
        map.put("PhotoNo1", getPhotoNo(photoNo, 1));
        map.put("PhotoNo2", getPhotoNo(photoNo, 2));
        map.put("PhotoNo3", getPhotoNo(photoNo, 3));
        return mApiService.operateReport(getBody(map));
    }

    /**
     * 隐患类-5.确认反馈隐患
     */
    public Observable<HttpResult<Boolean>> confirmReport(int no, boolean result, String remark,
                                                         List<Integer> photoNo) {
        Map<String, Object> map = new HashMap<>();
        // Same payload shape as rectifyReport, with code 5.
        map.put(API_TYPE, 5);
        map.put("No", no);
        map.put("Result", result);
        map.put("Remark", remark);
        map.put("PhotoNo0", getPhotoNo(photoNo, 0));
        map.put("PhotoNo1", getPhotoNo(photoNo, 1));
        map.put("PhotoNo2", getPhotoNo(photoNo, 2));
        map.put("PhotoNo3", getPhotoNo(photoNo, 3));
        return mApiService.operateReport(getBody(map));
    }

    /**
     * 隐患类-6.处理退回隐患
     */
    public Observable<HttpResult<Boolean>> dealRollbackReport(int no, boolean result, String remark,
                                                              List<Integer> photoNo) {
        Map<String, Object> map = new HashMap<>();
        // Same payload shape as rectifyReport, with code 6.
        map.put(API_TYPE, 6);
        map.put("No", no);
        map.put("Result", result);
        map.put("Remark", remark);
        map.put("PhotoNo0", getPhotoNo(photoNo, 0));
        map.put("PhotoNo1", getPhotoNo(photoNo, 1));
        map.put("PhotoNo2", getPhotoNo(photoNo, 2));
        map.put("PhotoNo3", getPhotoNo(photoNo, 3));
        return mApiService.operateReport(getBody(map));
    }

    /**
     * 隐患类-7.删除隐患
     */
    public Observable<HttpResult<Boolean>> deleteReport(int no) {
        Map<String, Object> map = new HashMap<>();
        // Code 7 needs only the report No.
        map.put(API_TYPE, 7);
        map.put("No", no);
        return mApiService.operateReport(getBody(map));
    }

    /**
     * 隐患类-8.获取隐患详情
     */
    public Observable<HttpResult<ReportBean>> getReportByNo(int no) {
        Map<String, Object> map = new HashMap<>();
        // Codes 8 and 22 both go through getReport. One looks the report up by No, the other by
        // EasemobGroupId.
        map.put(API_TYPE, 8);
        map.put("No", no);
        return mApiService.getReport(getBody(map));
    }

    /**
     * 隐患类-9.获取隐患草稿列表数量
     */
    public Observable<HttpResult<Integer>> getDraftCount(int createUserNo, int projectNo) {
        Map<String, Object> map = new HashMap<>();
        // Odd codes 9 to 19 are counts read through getReportCount. Each pairs with the next even
        // code (10 to 20), which fetches the matching page through getReportList with PageIndex
        // and PageSize passed as given.
        map.put(API_TYPE, 9);
        map.put("CreateUserNo", createUserNo);
        map.put("ProjectNo", projectNo);
        return mApiService.getReportCount(getBody(map));
    }

    /**
     * 隐患类-10.获取隐患草稿列表
     */
    public Observable<HttpResult<List<ReportBean>>> getDraftList(int createUserNo, int projectNo,
                                                                 int pageIndex, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        // Code 10 is the paged list matching the count sent with code 9.
        map.put(API_TYPE, 10);
        map.put("CreateUserNo", createUserNo);
        map.put("ProjectNo", projectNo);
        map.put("PageIndex", pageIndex);
        map.put("PageSize", pageSize);
        return mApiService.getReportList(getBody(map));
    }

    /**
     * 隐患类-11.获取已发列表数量
     */
    public Observable<HttpResult<Integer>> getAlreadySendReportCount(int createUserNo, int projectNo) {
        Map<String, Object> map = new HashMap<>();
        // Code 11 counts by CreateUserNo and ProjectNo, the same keys its list (code 12) sends.
        map.put(API_TYPE, 11);
        map.put("CreateUserNo", createUserNo);
        map.put("ProjectNo", projectNo);
        return mApiService.getReportCount(getBody(map));
    }

    /**
     * 隐患类-12.获取已发列表
     */
    public Observable<HttpResult<List<ReportBean>>> getAlreadySendReportList(int createUserNo, int projectNo,
                                                                             int pageIndex, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put(API_TYPE, 12);
        map.put("CreateUserNo", createUserNo);
        map.put("ProjectNo", projectNo);
        map.put("PageIndex", pageIndex);
        map.put("PageSize", pageSize);
        return mApiService.getReportList(getBody(map));
    }

    /**
     * 隐患类-13.获取我的待办列表数量
     */
    public Observable<HttpResult<Integer>> getPendingReportCount(int dealUserNo, int projectNo) {
        Map<String, Object> map = new HashMap<>();
        // Code 13 counts by DealUserNo and ProjectNo.
        map.put(API_TYPE, 13);
        map.put("DealUserNo", dealUserNo);
        map.put("ProjectNo", projectNo);
        return mApiService.getReportCount(getBody(map));
    }

    /**
     * 隐患类-14.获取待办我的列表
     */
    public Observable<HttpResult<List<ReportBean>>> getPendingReportList(int createUserNo, int projectNo,
                                                                         int pageIndex, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        // Code 14 sends its user number under the CreateUserNo key.
        map.put(API_TYPE, 14);
        map.put("CreateUserNo", createUserNo);
        map.put("ProjectNo", projectNo);
        map.put("PageIndex", pageIndex);
        map.put("PageSize", pageSize);
        return mApiService.getReportList(getBody(map));
    }

    /**
     * 隐患类-15.获取我的进行列表数量
     */
    public Observable<HttpResult<Integer>> getDealingReportCount(int dealUserNo, int projectNo) {
        Map<String, Object> map = new HashMap<>();
        // Code 15 counts by DealUserNo and ProjectNo.
        map.put(API_TYPE, 15);
        map.put("DealUserNo", dealUserNo);
        map.put("ProjectNo", projectNo);
        return mApiService.getReportCount(getBody(map));
    }

    /**
     * 隐患类-16.获取我的进行列表
     */
    public Observable<HttpResult<List<ReportBean>>> getDealingReportList(int createUserNo, int projectNo,
                                                                         int pageIndex, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        // Code 16 sends its user number under the CreateUserNo key.
        map.put(API_TYPE, 16);
        map.put("CreateUserNo", createUserNo);
        map.put("ProjectNo", projectNo);
        map.put("PageIndex", pageIndex);
        map.put("PageSize", pageSize);
        return mApiService.getReportList(getBody(map));
    }

    /**
     * 隐患类-17.获取我的通过列表数量
     */
    public Observable<HttpResult<Integer>> getAlreadyFinishReportCount(int dealUserNo, int projectNo) {
        Map<String, Object> map = new HashMap<>();
        // Code 17 counts by DealUserNo and ProjectNo.
        map.put(API_TYPE, 17);
        map.put("DealUserNo", dealUserNo);
        map.put("ProjectNo", projectNo);
        return mApiService.getReportCount(getBody(map));
    }

    /**
     * 隐患类-18.获取我的通过列表
     */
    public Observable<HttpResult<List<ReportBean>>> getAlreadyFinishReportList(int createUserNo, int projectNo,
                                                                               int pageIndex, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        // Code 18 sends its user number under the CreateUserNo key.
        map.put(API_TYPE, 18);
        map.put("CreateUserNo", createUserNo);
        map.put("ProjectNo", projectNo);
        map.put("PageIndex", pageIndex);
        map.put("PageSize", pageSize);
        return mApiService.getReportList(getBody(map));
    }

    /**
     * 隐患类-19.获取隐患库列表数量
     */
    public Observable<HttpResult<Integer>> getReportLibCount(int dealUserNo, int projectNo) {
        Map<String, Object> map = new HashMap<>();
        // Code 19 counts by DealUserNo and ProjectNo.
        map.put(API_TYPE, 19);
        map.put("DealUserNo", dealUserNo);
        map.put("ProjectNo", projectNo);
        return mApiService.getReportCount(getBody(map));
    }

    /**
     * 隐患类-20.获取隐患库列表
     */
    public Observable<HttpResult<List<ReportBean>>> getReportLibList(int createUserNo, int projectNo,
                                                                     int pageIndex, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        // Code 20 sends its user number under the CreateUserNo key.
        map.put(API_TYPE, 20);
        map.put("CreateUserNo", createUserNo);
        map.put("ProjectNo", projectNo);
        map.put("PageIndex", pageIndex);
        map.put("PageSize", pageSize);
        return mApiService.getReportList(getBody(map));
    }

    /**
     * 隐患类-21.绑定隐患-环信群组Id
     */
    public Observable<HttpResult<Boolean>> bindReportAndGroup(int no, String easemobGroupId) {
        Map<String, Object> map = new HashMap<>();
        // Code 21 stores EasemobGroupId on the report through the shared operateReport call.
        map.put(API_TYPE, 21);
        map.put("No", no);
        map.put("EasemobGroupId", easemobGroupId);
        return mApiService.operateReport(getBody(map));
    }

    /**
     * 隐患类-22.获取隐患详情(根据环信群组Id)
     */
    public Observable<HttpResult<ReportBean>> getReportByGroupId(String easemobGroupId) {
        Map<String, Object> map = new HashMap<>();
        // Code 22 uses the group id instead of the report No.
        map.put(API_TYPE, 22);
        map.put("EasemobGroupId", easemobGroupId);
        return mApiService.getReport(getBody(map));
    }

    /**
     * 隐患类-23.获取各项目需处理的隐患数量
     */
    public Observable<HttpResult<List<ReportCountBean>>> getPendingReportCount(int dealUserNo) {
        // This one-argument overload of getPendingReportCount sends no ProjectNo. It uses its own
        // service method, and the reply is a list of ReportCountBean, not a single Integer.
        Map<String, Object> map = new HashMap<>();
        map.put(API_TYPE, 23);
        map.put("DealUserNo", dealUserNo);
        return mApiService.getAllProjectNeedDealReportCount(getBody(map));
    }

    /**
     * 隐患类-27.获取项目名称(根据easemobGroupId)
     */
    public Observable<HttpResult<List<String>>> getProjectNameByGroupId(String... params) {
        // The varargs are copied into an ArrayList so Gson writes a JSON array. Calling with no
        // arguments sends [], and passing an explicit null array throws NullPointerException in
        // the loop.
        Map<String, Object> map = new HashMap<>();
        map.put(API_TYPE, 27);
        List<String> easemobGroupIds = new ArrayList<>();
        for (String groupId : params) {
            easemobGroupIds.add(groupId);
        }
        map.put("EasemobGroupIds", easemobGroupIds);
        return mApiService.getProjectNameByGroupId(getBody(map));
    }

    /**
     * 隐患类-24.获取当前项目需处理的隐患数量
     */
    public Observable<HttpResult<Integer>> getUnReadDealingReportCount(int dealUserNo, int projectNo) {
        Map<String, Object> map = new HashMap<>();
        // Codes 24 and 25 are single-project counts read through getReportCount, like the
        // odd-numbered counts above.
        map.put(API_TYPE, 24);
        map.put("DealUserNo", dealUserNo);
        map.put("ProjectNo", projectNo);
        return mApiService.getReportCount(getBody(map));
    }

    /**
     * 隐患类-25.获取当前项目需确认的隐患数量
     */
    public Observable<HttpResult<Integer>> getUnReadAlreadyFinishReportCount(int dealUserNo, int projectNo) {
        Map<String, Object> map = new HashMap<>();
        // Code 25 sends the same keys as code 24.
        map.put(API_TYPE, 25);
        map.put("DealUserNo", dealUserNo);
        map.put("ProjectNo", projectNo);
        return mApiService.getReportCount(getBody(map));
    }

    /**
     * 隐患类-26.提交隐患（用于转发隐患）
     */
    public Observable<HttpResult<Integer>> transmitReport(int no, int rectifierNo) {
        Map<String, Object> map = new HashMap<>();
        // Code 26 goes through getReportCount, the same service method as the counts, so its reply
        // is read as HttpResult<Integer>.
        map.put(API_TYPE, 26);
        map.put("No", no);
        map.put("RectifierNo", rectifierNo);
        return mApiService.getReportCount(getBody(map));
    }

    /**
     * 1.隐患查看流程
     */
    public Observable<HttpResult<List<ReportFlowBean>>> getReportFlow(int ReportNo) {
        Map<String, Object> map = new HashMap<>();
        // The flow lookup is code 1 of its own group. The key ReportNo matches the parameter name.
        map.put(API_TYPE, 1);
        map.put("ReportNo", ReportNo);
        return mApiService.getReportFlow(getBody(map));
    }

    /**
     * 资源类-1.获取资源
     */
    public Observable<HttpResult<FileBean>> getFileInfo(int fileNo) {
        Map<String, Object> map = new HashMap<>();
        // File group codes used here are 1, 6, 7, 8 and 9. Code 1 fetches one file by No.
        map.put(API_TYPE, 1);
        map.put("No", fileNo);
        return mApiService.getFileInfo(getBody(map));
    }

    /**
     * 资源类-6.获取资源总数
     */
    public Observable<HttpResult<Integer>> getFileCount(int userNo) {
        Map<String, Object> map = new HashMap<>();
        // Codes 6 and 7 both filter only by UserNo; the list call has no paging keys.
        map.put(API_TYPE, 6);
        map.put("UserNo", userNo);
        return mApiService.getFileCount(getBody(map));
    }

    /**
     * 资源类-7.获取资源列表
     */
    public Observable<HttpResult<List<FileBean>>> getFileList(int userNo) {
        Map<String, Object> map = new HashMap<>();
        map.put(API_TYPE, 7);
        map.put("UserNo", userNo);
        return mApiService.getFileList(getBody(map));
    }

    /**
     * 资源类-8.删除资源
     */
    public Observable<HttpResult<Boolean>> deleteFile(int no) {
        Map<String, Object> map = new HashMap<>();
        // Single delete (8) returns a Boolean. Batch delete (9) sends "Nos" as a JSON array and
        // reads an untyped Object payload.
        map.put(API_TYPE, 8);
        map.put("No", no);
        return mApiService.deleteFile(getBody(map));
    }

    /**
     * 资源类-9.批量删除资源
     */
    public Observable<HttpResult<Object>> deleteFiles(List<Integer> nos) {
        Map<String, Object> map = new HashMap<>();
        map.put(API_TYPE, 9);
        map.put("Nos", nos);
        return mApiService.deleteFiles(getBody(map));
    }

    /**
     * 意见库类-1.添加意见
     */
    public Observable<HttpResult<Integer>> createOption(int userNo, String content) {
        Map<String, Object> map = new HashMap<>();
        // Code 1 of the opinion group, with its own createOption method returning an Integer.
        map.put(API_TYPE, 1);
        map.put("UserNo", userNo);
        map.put("Content", content);
        return mApiService.createOption(getBody(map));
    }

    /**
     * 通告类-1.获取通告总数
     */
    public Observable<HttpResult<Integer>> getNoticeCount(int projectNo) {
        Map<String, Object> map = new HashMap<>();
        // In the notice group, codes 1, 4 and 7 go through operateNoticeInt and read an Integer,
        // while 5 and 6 go through operateNoticeBoolean and read a Boolean.
        map.put(API_TYPE, 1);
        map.put("ProjectNo", projectNo);
        return mApiService.operateNoticeInt(getBody(map));
    }

    /**
     * 通告类-2.获取通告列表
     */
    public Observable<HttpResult<List<NoticeBean>>> getNoticeList(int projectNo, int pageIndex, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        // PageIndex and PageSize are forwarded unchanged.
        map.put(API_TYPE, 2);
        map.put("ProjectNo", projectNo);
        map.put("PageIndex", pageIndex);
        map.put("PageSize", pageSize);
        return mApiService.getNoticeList(getBody(map));
    }

    /**
     * 通告类-3.获取通告详细信息
     */
    public Observable<HttpResult<NoticeBean>> getNoticeByNo(int no) {
        Map<String, Object> map = new HashMap<>();
        map.put(API_TYPE, 3);
        map.put("No", no);
        return mApiService.getNotice(getBody(map));
    }

    /**
     * 通告类-4.添加通告
     */
    public Observable<HttpResult<Integer>> createNotice(String title, String content, List<Integer> photoNo, int projectNo,
                                                        int publishUserNo, String publishTime, int viewCount) {
        Map<String, Object> map = new HashMap<>();
        // Notice photos use the same four-slot PhotoNo0 to PhotoNo3 encoding as report feedback.
        // PublishTime is a caller-formatted string and ViewCount is sent as given.
        map.put(API_TYPE, 4);
        map.put("Title", title);
        map.put("Content", content);
        map.put("PhotoNo0", getPhotoNo(photoNo, 0));
        map.put("PhotoNo1", getPhotoNo(photoNo, 1));
        map.put("PhotoNo2", getPhotoNo(photoNo, 2));
        map.put("PhotoNo3", getPhotoNo(photoNo, 3));
        map.put("ProjectNo", projectNo);
        map.put("PublishUserNo", publishUserNo);
        map.put("PublishTime", publishTime);
        map.put("ViewCount", viewCount);
        return mApiService.operateNoticeInt(getBody(map));
    }

    /**
     * 通告类-5.修改通告
     */
    public Observable<HttpResult<Boolean>> updateNotice(int no, String title, String content, List<Integer> photoNo,
                                                        int projectNo, int publishUserNo, String publishTime, int viewCount) {
        Map<String, Object> map = new HashMap<>();
        // The update sends every field createNotice sends plus No, so all of them are overwritten
        // from the arguments.
        map.put(API_TYPE, 5);
        map.put("No", no);
        map.put("Title", title);
        map.put("Content", content);
        map.put("PhotoNo0", getPhotoNo(photoNo, 0));
        map.put("PhotoNo1", getPhotoNo(photoNo, 1));
        map.put("PhotoNo2", getPhotoNo(photoNo, 2));
        map.put("PhotoNo3", getPhotoNo(photoNo, 3));
        map.put("ProjectNo", projectNo);
        map.put("PublishUserNo", publishUserNo);
        map.put("PublishTime", publishTime);
        map.put("ViewCount", viewCount);
        return mApiService.operateNoticeBoolean(getBody(map));
    }

    /**
     * 通告类-6.删除通告
     */
    public Observable<HttpResult<Boolean>> deleteNotice(int no) {
        Map<String, Object> map = new HashMap<>();
        // Code 6 sends only No through operateNoticeBoolean.
        map.put(API_TYPE, 6);
        map.put("No", no);
        return mApiService.operateNoticeBoolean(getBody(map));
    }

    /**
     * 通告类-7.添加浏览次数
     */
    public Observable<HttpResult<Integer>> addNoticeViewCount(int no) {
        Map<String, Object> map = new HashMap<>();
        // Code 7 needs only the notice No.
        map.put(API_TYPE, 7);
        map.put("No", no);
        return mApiService.operateNoticeInt(getBody(map));
    }

    /**
     * 通告类-7.修改通告的已读状态
     */
    public Observable<HttpResult<Object>> updateNoticeHasRead(int userNo, List<Integer> announcementNos) {
        Map<String, Object> map = new HashMap<>();
        // Code 7 also appears in addNoticeViewCount, but that call goes through operateNoticeInt
        // while this one uses updateNoticeHasRead. The two requests therefore differ in service
        // method and fields, not in code.
        map.put(API_TYPE, 7);
        map.put("UserNo", userNo);
        map.put("AnnouncementNos", announcementNos);
        return mApiService.updateNoticeHasRead(getBody(map));
    }

    /**
     * 通告类-8.获取通告未读总数
     */
    public Observable<HttpResult<Integer>> getUnReadNoticeCount(int projectNo, int userNo) {
        Map<String, Object> map = new HashMap<>();
        // Code 8 counts by both ProjectNo and UserNo through its own service method.
        map.put(API_TYPE, 8);
        map.put("ProjectNo", projectNo);
        map.put("UserNo", userNo);
        return mApiService.getUnReadNoticeCount(getBody(map));
    }

    /**
     * 1.修改用户的看隐患时间
     */
    public Observable<HttpResult<Object>> updateViewReportTime(int userNo, int reportNo) {
        Map<String, Object> map = new HashMap<>();
        // Code 1 of its own group, sending the user and report numbers through
        // updateViewReportTime and reading an untyped payload.
        map.put(API_TYPE, 1);
        map.put("UserNo", userNo);
        map.put("ReportNo", reportNo);
        return mApiService.updateViewReportTime(getBody(map));
    }
}
