/*
 * Retrofit endpoint declarations for the app's backend, where each method yields an RxJava
 * Observable of HttpResult wrapping the typed payload. Every method except getBanner is a POST to
 * one resource path from the constants below, with a RequestBody built by the caller. Many methods
 * share a path, and apart from login's header the body is all that distinguishes them. The two
 * header constants tag requests for the interceptors: UpdateUrlInterceptor signs untagged requests
 * and redirects tagged ones, and ReqResWrapperInterceptor reshapes or caches the responses.
 */
package com.sysanix.panda.new_model.http;

import com.sysanix.panda.bean.BannerBean;
import com.sysanix.panda.bean.FileBean;
import com.sysanix.panda.bean.NoticeBean;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.ReportFlowBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.new_model.bean.ReportCountBean;
import com.sysanix.panda.new_model.http.result.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Calls return unsent requests, because Retrofit's RxJava adapter performs the HTTP call only when
 * the returned Observable is subscribed, for example by an HttpObserver.
 */
public interface ApiService {

    String HEADER = "type";
    /**
     * A full header line whose name is login. ReqResWrapperInterceptor only checks that this
     * header is non-empty, so the value 1 just has to be present. Login carries no type header, so
     * it is still signed, and when its response has Result 0 the Data object is cached as the user
     * info.
     */
    String LOGIN_HEADER = "login:1";

    /**
     * These paths can appear inside annotations only because interface fields are implicitly
     * public static final compile-time constants. Each is a relative path, and before signing
     * UpdateUrlInterceptor removes CommonData.OUTSIDE from the full URL.
     */
    String SMS = "Sms";
    /**
     * Shared by eight methods, login included, so the caller's body must select the operation.
     */
    String USER = "User";
    /**
     * Five methods post here, with results ranging from a project list to an Integer and a
     * Boolean.
     */
    String PROJECT = "Project";
    /**
     * Seven methods share this path. The declared result type, for example List<ReportCountBean>,
     * Integer or List<String>, must match what the body's operation returns, or parsing fails and
     * HttpObserver reports an error.
     */
    String REPORT = "Report";
    /**
     * Used only by getReportFlow.
     */
    String REPORT_FLOW = "ReportFlow";
    /**
     * Used by addProjectMembers and operateProjectUser.
     */
    String PROJECT_USER = "ProjectUser";
    /**
     * updateViewReportTime declares HttpResult<Object>, so no typed payload is read back.
     */
    String REPORT_USER_VIEW = "ReportUserView";
    /**
     * Used only by createOption, which is declared among the notice methods.
     */
    String ADVICE = "Advice";
    /**
     * operateNoticeBoolean and operateNoticeInt have the same path and body type and differ only
     * in the result type, so the caller picks the one matching the operation it sends.
     */
    String ANNOUNCEMENT = "Announcement";
    /**
     * deleteFile expects a Boolean result, while deleteFiles declares Object and reads no typed
     * result.
     */
    String FILE = "File";

    /***********************************************
     *                    通用                     *
     ***********************************************/

    /**
     * 获取轮播图
     */
    @Headers(ApiService.HEADER + ":" + "banner")
    @GET("banner")
    Observable<HttpResult<List<BannerBean>>> getBanner();

    /*********************************************
     *                    用户                     *
     *********************************************/

    /**
     * 发送验证码
     */
    @POST(SMS)
    Observable<HttpResult<String>> sendVerificationCode(@Body RequestBody body);

    /**
     * 检查用户是否已经注册
     */
    @POST(USER)
    Observable<HttpResult<Boolean>> checkMobileIsRegister(@Body RequestBody body);

    /**
     * 检查用户想要加入项目的手机号是否已经注册
     */
    @POST(USER)
    Observable<HttpResult<List<Boolean>>> checkMobilesIsRegister(@Body RequestBody body);

    /**
     * 注册
     */
    @POST(USER)
    Observable<HttpResult<Object>> register(@Body RequestBody body);

    /**
     * 新用户绑定项目
     */
    @POST(USER)
    Observable<HttpResult<Boolean>> updateBindProject(@Body RequestBody body);

    /**
     * 登录
     */
    @Headers(ApiService.LOGIN_HEADER)
    @POST(USER)
    Observable<HttpResult<UserBean>> login(@Body RequestBody body);

    /**
     * 获取用户保存信息
     */
    @POST(USER)
    Observable<HttpResult<UserBean>> getUserInfo(@Body RequestBody body);

    /**
     * 更新用户信息
     */
    @POST(USER)
    Observable<HttpResult<Boolean>> updateUserInfo(@Body RequestBody body);

    /**
     * 获取用户列表
     */
    @POST(USER)
    Observable<HttpResult<List<UserBean>>> getUserList(@Body RequestBody body);

    /**********************************************
     *                    项目                      *
     **********************************************/

    /**
     * 获取项目列表
     */
    @POST(PROJECT)
    Observable<HttpResult<List<ProjectBean>>> getProjectList(@Body RequestBody body);

    /**
     * 创建项目
     */
    @POST(PROJECT)
    Observable<HttpResult<Integer>> createProject(@Body RequestBody body);

    /**
     * 操作项目：删除...
     */
    @POST(PROJECT)
    Observable<HttpResult<Boolean>> operateProject(@Body RequestBody body);

    /**
     * 根据项目编号获取项目
     */
    @POST(PROJECT)
    Observable<HttpResult<ProjectBean>> getProjectByNo(@Body RequestBody body);

    /**
     * 获取属于自己的项目和好友的全部项目差集
     */
    @POST(PROJECT)
    Observable<HttpResult<List<ProjectBean>>> getProjectDiffSetWithFriend(@Body RequestBody body);


    /**********************************************
     *                    项目成员                    *
     **********************************************/

    /**
     * 添加项目成员
     */
    @POST(PROJECT_USER)
    Observable<HttpResult<Integer>> addProjectMembers(@Body RequestBody body);

    /**
     * 操作项目成员：删除...
     */
    @POST(PROJECT_USER)
    Observable<HttpResult<Boolean>> operateProjectUser(@Body RequestBody body);

    /**********************************************
     *                    报告                      *
     **********************************************/

    /**
     * 获取报告列表
     */
    @POST(REPORT)
    Observable<HttpResult<List<ReportBean>>> getReportList(@Body RequestBody body);

    /**
     * 获取所有项目待处理的报告数量
     */
    @POST(REPORT)
    Observable<HttpResult<List<ReportCountBean>>> getAllProjectNeedDealReportCount(@Body RequestBody body);

    /**
     * 获取报告
     */
    @POST(REPORT)
    Observable<HttpResult<ReportBean>> getReport(@Body RequestBody body);

    /**
     * 更新报告内容
     */
    @POST(REPORT)
    Observable<HttpResult<Boolean>> operateReport(@Body RequestBody body);

    /**
     * 获取报告数量
     */
    @POST(REPORT)
    Observable<HttpResult<Integer>> getReportCount(@Body RequestBody body);

    /**
     * 获取项目名称
     */
    @POST(REPORT)
    Observable<HttpResult<List<String>>> getProjectNameByGroupId(@Body RequestBody body);

    /**
     * 创建报告
     */
    @POST(REPORT)
    Observable<HttpResult<Integer>> createReport(@Body RequestBody body);

    /**********************************************
     *                    报告流程                    *
     **********************************************/

    /**
     * 获取报告流程
     */
    @POST(REPORT_FLOW)
    Observable<HttpResult<List<ReportFlowBean>>> getReportFlow(@Body RequestBody body);

    /**********************************************
     *               最近一次报告查看时间             *
     **********************************************/

    /**
     * 更新最近一次查看报告的时间
     */
    @POST(REPORT_USER_VIEW)
    Observable<HttpResult<Object>> updateViewReportTime(@Body RequestBody body);

    /**********************************************
     *                    公告                      *
     **********************************************/

    /**
     * 获取公告列表
     */
    @POST(ANNOUNCEMENT)
    Observable<HttpResult<List<NoticeBean>>> getNoticeList(@Body RequestBody body);

    /**
     * 获取公告信息
     */
    @POST(ANNOUNCEMENT)
    Observable<HttpResult<NoticeBean>> getNotice(@Body RequestBody body);

    /**
     * 获取未读公告数量
     */
    @POST(ANNOUNCEMENT)
    Observable<HttpResult<Integer>> getUnReadNoticeCount(@Body RequestBody body);

    /**
     * 操作公告：新建 修改 删除...
     */
    @POST(ANNOUNCEMENT)
    Observable<HttpResult<Boolean>> operateNoticeBoolean(@Body RequestBody body);

    /**
     * 操作公告：新建 修改 删除...
     */
    @POST(ANNOUNCEMENT)
    Observable<HttpResult<Integer>> operateNoticeInt(@Body RequestBody body);

    /**
     * 添加意见
     */
    @POST(ADVICE)
    Observable<HttpResult<Integer>> createOption(@Body RequestBody body);

    /**
     * 更新公告已读
     */
    @POST(ANNOUNCEMENT)
    Observable<HttpResult<Object>> updateNoticeHasRead(@Body RequestBody body);

    /**********************************************
     *                    文件                      *
     **********************************************/

    /**
     * 删除指定文件
     */
    @POST(FILE)
    Observable<HttpResult<Boolean>> deleteFile(@Body RequestBody body);

    /**
     * 批量删除文件
     */
    @POST(FILE)
    Observable<HttpResult<Object>> deleteFiles(@Body RequestBody body);

    /**
     * 获取项目报告文件
     */
    @POST(FILE)
    Observable<HttpResult<List<FileBean>>> getFileList(@Body RequestBody body);

    /**
     * 获取项目或报告文件数量
     */
    @POST(FILE)
    Observable<HttpResult<Integer>> getFileCount(@Body RequestBody body);

    /**
     * 获取文件信息
     */
    @POST(FILE)
    Observable<HttpResult<FileBean>> getFileInfo(@Body RequestBody body);

}
