/*
 * Gives presenters one entry point for server requests and Easemob chat-group operations. Each
 * method builds an RxJava chain and subscribes the caller's Observer to it at once, so calling the
 * method starts the work, and results or errors reach the caller only through that Observer. Most
 * methods wrap a single ApiRetrofit request composed with RxHelper.transformer(). A few chain
 * steps with flatMap, so that a later request uses an earlier result. The chat-group methods wrap
 * the SDK's callback APIs in Observable.create, issue the calls on the io scheduler and deliver
 * results on the Android main thread. The class has no fields, and every method fetches the
 * ApiRetrofit or EMClient singleton when it is called.
 */
package com.sysanix.panda.new_model.ui;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.new_model.http.ApiRetrofit;
import com.sysanix.panda.new_model.http.observer.RxHelper;
import com.sysanix.panda.new_model.http.result.HttpResult;
import com.sysanix.panda.new_model.mvp.IMvpModel;
import com.sysanix.panda.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * No method returns anything. To cancel a request, use the Disposable that RxJava hands to the
 * observer's onSubscribe. The Observer parameters are raw types, so each caller must handle the
 * element type its chain actually emits; the notes below say where that differs from the request's
 * own payload.
 */
public class CommonModel implements IMvpModel {

    /**
     * Is the simplest form of the pattern that most methods below repeat: request, then
     * transformer, then subscribe.
     */
    public void getBanner(Observer observer) {
        ApiRetrofit.getInstance()
                .getBanner()
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void login(String userName, String password, Observer observer) {
        ApiRetrofit.getInstance()
                .login(userName, password)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Runs login first and asks for the project list only after login emits a UserBean, using that
     * bean's No field. The observer receives the project list, not the user. If login fails, the
     * chain ends with that error and no project request is sent. After RxHelper.transformer(), the
     * login stream carries a UserBean, which is why the flatMap can take one directly.
     */
    public void loginWithGetProjectList(String userName, String password, Observer observer) {
        ApiRetrofit.getInstance()
                .login(userName, password)
                .compose(RxHelper.transformer())
                .flatMap(new Function<UserBean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(UserBean userBean) throws Exception {
                        // The inner request gets its own transformer, so its items reach the
                        // observer in the same form as in getProjectList.
                        return ApiRetrofit.getInstance()
                                .getProjectListByUserNo(userBean.No)
                                .compose(RxHelper.transformer());
                    }
                }).subscribe(observer);
    }

    /**
     * Makes the same request as the second step of loginWithGetProjectList, for callers that
     * already hold the user number.
     */
    public void getProjectList(int userNo, Observer observer) {
        ApiRetrofit.getInstance()
                .getProjectListByUserNo(userNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void updateBindProject(int projectNo, int userNo, Observer observer) {
        ApiRetrofit.getInstance()
                .updateBindProject(projectNo, userNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void checkMobileIsRegister(String mobile, Observer observer) {
        ApiRetrofit.getInstance()
                .checkMobileIsRegister(mobile)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void sendVerificationCode(String mobile, Observer observer) {
        ApiRetrofit.getInstance()
                .sendVerificationCode(mobile)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * addUserType is forwarded unchanged. What its values select is decided on the server, not
     * here.
     */
    public void getProjectMembers(int projectNo, int addUserType, Observer observer) {
        ApiRetrofit.getInstance()
                .getUserListByProjectNo(projectNo, addUserType)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getProjectByNo(int projectNo, int userNo, Observer observer) {
        ApiRetrofit.getInstance()
                .getProjectByNo(projectNo,userNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * All nine values are forwarded as given. None is checked or reformatted here, including the
     * start and end times, which are plain strings.
     */
    public void updateProjectInfo(int projectNo, String name, String description, String address, String startTime, String endTime, String contact, String contactMobile, int userNo, Observer observer) {
        ApiRetrofit.getInstance()
                .updateProject(projectNo,name,description,address,startTime,endTime,contact,contactMobile,userNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void deleteProject(int projectNo, Observer observer) {
        ApiRetrofit.getInstance()
                .deleteProject(projectNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void updateMemberIdentity(int projectNo, int targetUserNo, boolean isAdministrator, Observer observer) {
        ApiRetrofit.getInstance()
                .updateMemberIdentity(projectNo,targetUserNo,isAdministrator)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * The whole member list goes in a single request together with the project number.
     */
    public void addProjectMembers(List<Integer> list, int projectNo, Observer observer) {
        ApiRetrofit.getInstance()
                .addProjectMembers(list,projectNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void deleteProjectMember(int projectNo, int userNo, Observer observer) {
        ApiRetrofit.getInstance()
                .deleteProjectMember(projectNo,userNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getReportByNo(int reportNo, Observer observer) {
        ApiRetrofit.getInstance()
                .getReportByNo(reportNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * replyUserNo is a boxed Integer, so a caller may pass null; it is forwarded unchanged along
     * with the file and copy-recipient lists.
     */
    public void createReport(String subject, String content, List<Integer> fileNos, int createUserNo, int projectNo, Integer replyUserNo, List<Integer> ccUserNos, Observer observer) {
        ApiRetrofit.getInstance()
                .createReport(subject,content,fileNos,createUserNo,projectNo,replyUserNo,ccUserNos)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void deleteReport(int reportNo, Observer observer) {
        ApiRetrofit.getInstance()
                .deleteReport(reportNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Takes the same content fields as createReport but identifies the report by reportNo instead
     * of by creator and project. replyUserNo may likewise be null.
     */
    public void updateReport(int reportNo, String subject, String content, List<Integer> fileNos, Integer replyUserNo, List<Integer> ccUserNos, Observer observer) {
        ApiRetrofit.getInstance()
                .updateReport(reportNo,subject,content,fileNos,replyUserNo, ccUserNos)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void publishReport(int reportNo, Observer observer) {
        ApiRetrofit.getInstance()
                .publishReport(reportNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getFileInfo(int fileNo, Observer observer) {
        ApiRetrofit.getInstance()
                .getFileInfo(fileNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getFileCount(int projectNo, Observer observer) {
        ApiRetrofit.getInstance()
                .getFileCount(projectNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getFileList(int projectNo, Observer observer) {
        ApiRetrofit.getInstance()
                .getFileList(projectNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void deleteFile(int fileNo, Observer observer) {
        ApiRetrofit.getInstance()
                .deleteFile(fileNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Sends every number in one request, while deleteFile sends a single file number.
     */
    public void deleteFiles(List<Integer> fileNoList, Observer observer) {
        ApiRetrofit.getInstance()
                .deleteFiles(fileNoList)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void createOption(int reportNo, String content, Observer observer) {
        ApiRetrofit.getInstance()
                .createOption(reportNo,content)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getReportByGroupId(String groupId, Observer observer) {
        ApiRetrofit.getInstance()
                .getReportByGroupId(groupId)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * The same request is the last step of createIMGroupAndBindReport. Calling it alone binds an
     * existing group without creating one or changing its owner.
     */
    public void bindReportAndGroup(int reportNo, String groupId, Observer observer) {
        ApiRetrofit.getInstance()
                .bindReportAndGroup(reportNo,groupId)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * The id list is sent exactly as the caller gives it. getGroupMembers builds such a list
     * itself from a group roster before making this request.
     */
    public void getUserListByEasemobId(int projectNo, List<String> easemobIdList, Observer observer) {
        ApiRetrofit.getInstance()
                .getUserListByEasemobId(projectNo, easemobIdList)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Lists a chat group's members as UserBeans in three steps: fetch the SDK roster, ask the
     * server for the user records matching those ids, then tag each record with its Easemob id.
     * Each step starts only after the previous one emits. If the SDK call fails, the chain ends
     * with its message before any server request is made.
     */
    public void getGroupMembers(String groupId, int ownerNo, String ownerEasemobId, Observer observer) {
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<String>> emitter) throws Exception {
                // Fetches a single page of at most 200 ids, starting from an empty cursor. No
                // further pages are requested, so members beyond the first page are left out.
                EMClient.getInstance()
                        .groupManager()
                        .asyncFetchGroupMembers(groupId, "", 200, new EMValueCallBack<EMCursorResult<String>>() {
                            @Override
                            public void onSuccess(EMCursorResult<String> emCursorResult) {
                                List<String> result = emCursorResult.getData();
                                LogUtil.d("获取群聊的环信成员成功-->" + result.toString());
                                emitter.onNext(result);
                            }

                            @Override
                            public void onError(int i, String s) {
                                LogUtil.d("获取群聊的环信成员失败-->" + i + " " + s);
                                // The SDK error code i is logged on the line above, but only the
                                // message s reaches the observer.
                                emitter.onError(new Throwable(s));
                            }
                        });
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<List<String>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(final List<String> easemobIdList) throws Exception {
                        // Puts the owner's id at index 0, changing the list the SDK returned in
                        // place. Example: a roster [b, c] with owner id a becomes [a, b, c], and
                        // that list is what the server receives.
                        easemobIdList.add(0, ownerEasemobId);
                        return ApiRetrofit.getInstance()
                                .getUserListByEasemobId(ownerNo, easemobIdList)
                                .compose(RxHelper.transformer())
                                .flatMap(new Function<List<UserBean>, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(List<UserBean> list) throws Exception {
                                        // Pairs records with ids by position. This relies on the
                                        // server returning one record per id, in the order sent,
                                        // and on the reply being no longer than easemobIdList,
                                        // because otherwise get(i) throws. Continuing the example,
                                        // records r0, r1 and r2 get EasemobId a, b and c.
                                        for (int i = 0; i < list.size(); i++) {
                                           list.get(i).EasemobId = easemobIdList.get(i);
                                        }
                                        // Emits the same list, now tagged, as the chain's value.
                                        return Observable.just(list);
                                    }
                                });
                    }
                }).subscribe(observer);
    }

    /**
     * Removes one member from a chat group and emits that member's id on success. observeOn moves
     * delivery off the SDK's callback thread, so the observer runs on the main thread.
     */
    public void deleteIMGroupMember(final String groupId, final String easemobId, Observer observer) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                EMClient.getInstance().groupManager().asyncRemoveUserFromGroup(groupId, easemobId, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtil.e("移出群聊成功");
                        emitter.onNext(easemobId);
                    }

                    @Override
                    public void onError(int i, String s) {
                        LogUtil.e("移出群聊失败");
                        // Only the message s is kept; the SDK error code i is dropped here and is
                        // not logged either.
                        emitter.onError(new Throwable(s));
                    }

                    // Progress reports are ignored, so the observer sees only the final success or
                    // failure.
                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Copies the list into the array that asyncAddUsersToGroup takes, before the chain is built.
     * The ids sent are therefore those present at call time. An empty list gives an empty array,
     * which is passed to the SDK as it is.
     */
    public void addIMGroupMembers(final String groupId, final List<String> easemobIds, Observer observer) {
        final String[] easemobIdArr = new String[easemobIds.size()];
        for (int i = 0; i < easemobIds.size(); i++) {
            easemobIdArr[i] = easemobIds.get(i);
        }
        Observable.create(new ObservableOnSubscribe<String[]>() {
            @Override
            public void subscribe(final ObservableEmitter<String[]> emitter) throws Exception {
                EMClient.getInstance()
                        .groupManager()
                        .asyncAddUsersToGroup(groupId, easemobIdArr, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                LogUtil.d("---->添加群成员成功" + easemobIds.toString());
                                // Emits the array that was sent, not the caller's original list.
                                emitter.onNext(easemobIdArr);
                            }

                            @Override
                            public void onError(int i, String s) {
                                LogUtil.d("--->添加群成员失败");
                                emitter.onError(new Throwable(s));
                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * asyncLeaveGroup receives only the group id. easemobId is never given to the SDK; it is only
     * passed back to the observer on success.
     */
    public void logoutIMGroup(final String groupId, final String easemobId, Observer observer) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                EMClient.getInstance().groupManager().asyncLeaveGroup(groupId, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        emitter.onNext(easemobId);
                    }

                    @Override
                    public void onError(int i, String s) {
                        emitter.onError(new Throwable(s));
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * On success it emits the same groupId it was given. A failure carries only the SDK's message.
     */
    public void dissolveIMGroup(final String groupId, Observer observer) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                EMClient.getInstance().groupManager().asyncDestroyGroup(groupId, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        emitter.onNext(groupId);
                    }

                    @Override
                    public void onError(int i, String s) {
                        emitter.onError(new Throwable(s));
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Reads the SDK's unread total synchronously inside subscribe. Because of subscribeOn, that
     * read runs on an io thread, and the number arrives on the main thread.
     */
    public void getIMUnReadMessageCount(Observer observer) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                emitter.onNext(EMClient.getInstance().chatManager().getUnreadMessageCount());
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getNoticeCount(int userNo, Observer observer) {
        ApiRetrofit.getInstance()
                .getNoticeCount(userNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * pageIndex and pageSize go straight to the server. Whether the first page is numbered 0 or 1
     * is decided there.
     */
    public void getNoticeList(int projectNo, int pageIndex, int pageSize, Observer observer) {
        ApiRetrofit.getInstance()
                .getNoticeList(projectNo,pageIndex,pageSize)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getNoticeByNo(int noticeNo, Observer observer) {
        ApiRetrofit.getInstance()
                .getNoticeByNo(noticeNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * easemobGroupId and type are forwarded with the other fields unchanged.
     */
    public void createNotice(String title, String content, List<Integer> fileNos, int createUserNo, int projectNo, String easemobGroupId, int type, Observer observer) {
        ApiRetrofit.getInstance()
                .createNotice(title,content,fileNos,createUserNo,projectNo,easemobGroupId,type)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void noticeAddViewCount(int noticeNo, Observer observer) {
        ApiRetrofit.getInstance()
                .addNoticeViewCount(noticeNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void deleteNotice(int noticeNo, Observer observer) {
        ApiRetrofit.getInstance()
                .deleteNotice(noticeNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void checkProjectIsContainUser(int userNo, int projectNo, Observer observer) {
        ApiRetrofit.getInstance()
                .checkProjectIsContainUser(userNo, projectNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getReportFlow(int reportNo, Observer observer) {
        ApiRetrofit.getInstance()
                .getReportFlow(reportNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Sends three count requests and combines them with zip, which waits for one value from each
     * before emitting. The observer gets one list in a fixed order: pending, then dealing, then
     * already finished. An error from any of the three ends the chain and discards the other
     * values. RxHelper.transformer() is not used here, so each HttpResult is read whole, and the
     * schedulers are set on the zipped chain instead.
     */
    public void getUnReadReportCount(int reportNo, int userNo, Observer observer) {
        Observable.zip(
                ApiRetrofit.getInstance()
                        .getPendingReportCount(reportNo, userNo),
                ApiRetrofit.getInstance()
                        .getUnReadDealingReportCount(reportNo, userNo),
                ApiRetrofit.getInstance()
                        .getUnReadAlreadyFinishReportCount(reportNo, userNo),
                new Function3<HttpResult<Integer>, HttpResult<Integer>, HttpResult<Integer>, List<Integer>>() {
                    @Override
                    public List<Integer> apply(HttpResult<Integer> integerHttpResult, HttpResult<Integer> integerHttpResult2, HttpResult<Integer> integerHttpResult3) throws Exception {
                        List<Integer> list = new ArrayList<>();
                        // Reads each Data field as it is. Example: Data values 3, 0 and 5 produce
                        // [3, 0, 5]. A null Data would enter the list as null.
                        list.add(integerHttpResult.Data);
                        list.add(integerHttpResult2.Data);
                        list.add(integerHttpResult3.Data);
                        LogUtil.d("-->" + list.toString());
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Uses the one-argument getPendingReportCount, which is keyed by the user only, while
     * getUnReadReportCount asks per report.
     */
    public void getAllProjectPendingCount(int userNo, Observer observer) {
        ApiRetrofit.getInstance()
                .getPendingReportCount(userNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void updateViewReportTime(int reportNo, int userNo, Observer observer) {
        ApiRetrofit.getInstance()
                .updateViewReportTime(reportNo,userNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * This method, confirmReport and dealRollbackReport take the same four arguments and differ
     * only in the server request they call.
     */
    public void rectifyReport(int userNo, boolean isFinish, String remark, List<Integer> fileNos, Observer observer) {
        ApiRetrofit.getInstance()
                .rectifyReport(userNo, isFinish, remark, fileNos)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void confirmReport(int userNo, boolean isFinish, String remark, List<Integer> fileNos, Observer observer) {
        ApiRetrofit.getInstance()
                .confirmReport(userNo, isFinish, remark, fileNos)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void dealRollbackReport(int userNo, boolean isFinish, String remark, List<Integer> fileNos, Observer observer) {
        ApiRetrofit.getInstance()
                .dealRollbackReport(userNo, isFinish, remark, fileNos)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Creates a chat group for a report, gives ownership to the report's creator if the new group
     * has a different owner, and then binds the group to the report on the server. The observer
     * receives the final EMGroup. Each step starts only after the previous one emits, and a
     * failure at any step ends the chain with an error. subscribeOn at the end of the chain puts
     * the creation call on an io thread.
     */
    public void createIMGroupAndBindReport(final String groupName, final String groupDescribe, final String[] easemobIds, final String reportCreateUserEasemobId, final int reportNo, Observer observer) {
        //创建群聊
        EMGroupOptions emGroupOptions = new EMGroupOptions();
        // Caps the group at 200 members, the same page size getGroupMembers fetches.
        emGroupOptions.maxUsers = 200;
        // Makes the group private while still letting its members invite others.
        emGroupOptions.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
        // With confirmation off, invited users are added without having to accept.
        emGroupOptions.inviteNeedConfirm = false;
        Observable.create(new ObservableOnSubscribe<EMGroup>() {
            @Override
            public void subscribe(final ObservableEmitter<EMGroup> emitter) throws Exception {
                // easemobIds are passed as the initial members, and the options built above apply
                // to the group.
                EMClient.getInstance()
                        .groupManager()
                        .asyncCreateGroup(groupName, groupDescribe, easemobIds, "", emGroupOptions, new EMValueCallBack<EMGroup>() {
                            @Override
                            public void onSuccess(final EMGroup emGroup) {
                                LogUtil.d("------------->创建群聊成功 " + emGroup.getGroupId());
                                emitter.onNext(emGroup);
                            }

                            @Override
                            public void onError(int i, String s) {
                                LogUtil.d("------------->创建群聊失败 " + s);
                                emitter.onError(new Throwable(s));
                            }
                        });
            }
        }).flatMap(new Function<EMGroup, ObservableSource<EMGroup>>() {
            @Override
            public ObservableSource<EMGroup> apply(final EMGroup group) throws Exception {
                // reportCreateUserEasemobId must not be null, since equals is called on it.
                // Example: account a creates the group for a report written by b. Owner a differs
                // from b, so ownership moves to b. If a wrote the report, the group passes through
                // unchanged.
                if (reportCreateUserEasemobId.equals(group.getOwner())) {
                    //报告创建人已是群主
                    LogUtil.d("------------->不需要修改群主");
                    return Observable.just(group);
                }
                LogUtil.d("------------->修改群主 " + reportCreateUserEasemobId);
                return Observable.create(new ObservableOnSubscribe<EMGroup>() {
                    @Override
                    public void subscribe(final ObservableEmitter<EMGroup> emitter) throws Exception {
                        // On success it emits the group object the SDK returns after the transfer,
                        // and that object is what the next step binds.
                        EMClient.getInstance()
                                .groupManager()
                                .asyncChangeOwner(group.getGroupId(), reportCreateUserEasemobId, new EMValueCallBack<EMGroup>() {
                                    @Override
                                    public void onSuccess(EMGroup emGroup) {
                                        LogUtil.d("------------->修改群主成功 " + emGroup.getGroupId());
                                        emitter.onNext(emGroup);
                                    }

                                    @Override
                                    public void onError(int i, String s) {
                                        LogUtil.d("------------->修改群主失败 " + s);
                                        emitter.onError(new Throwable(s));
                                    }
                                });
                    }
                });
            }
        }).flatMap(new Function<EMGroup, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(final EMGroup emGroup) throws Exception {
                LogUtil.d("------------->绑定群聊和报告");
                // Binding happens only after any ownership change has succeeded. If the transfer
                // fails, the bind request is never sent.
                return ApiRetrofit.getInstance()
                        .bindReportAndGroup(reportNo, emGroup.getGroupId())
                        .compose(RxHelper.transformer())
                        .flatMap(new Function<Boolean, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Boolean aBoolean) throws Exception {
                                // After the transformer this stream carries a Boolean. true passes
                                // the group on to the observer; false becomes an error with a
                                // fixed message, so the observer sees a failure even though the
                                // group was created.
                                if (aBoolean) {
                                    LogUtil.d("------------->返回群聊Id");
                                    return Observable.just(emGroup);
                                }
                                LogUtil.d("------------->绑定报告和群聊失败");
                                return Observable.error(new Throwable("绑定报告和群聊失败"));
                            }
                        });

            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void transmitReport(int reportNo, int friendUserNo, Observer observer) {
        ApiRetrofit.getInstance()
                .transmitReport(reportNo,friendUserNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void getUserListByOwnerNo(int ownerNo, List<Integer> addUserNos, Observer observer) {
        ApiRetrofit.getInstance()
                .getUserListByOwnerNo(ownerNo,addUserNos)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void updateUserName(int userNo, String name, Observer observer) {
        ApiRetrofit.getInstance()
                .updateUserName(userNo,name)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void updatePassword(int userNo, String password, Observer observer) {
        ApiRetrofit.getInstance()
                .updatePassword(userNo,password)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void updateDepartment(int userNo, String department, Observer observer) {
        ApiRetrofit.getInstance()
                .updateDepartment(userNo,department)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void updatePost(int userNo, String post, Observer observer) {
        ApiRetrofit.getInstance()
                .updatePost(userNo,post)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * The photo is given as a file number, not as image data.
     */
    public void updateUserPhoto(int userNo, int fileNo, Observer observer) {
        ApiRetrofit.getInstance()
                .updateUserPhoto(userNo,fileNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    public void updateMobile(int userNo, String mobile, Observer observer) {
        ApiRetrofit.getInstance()
                .updateMobile(userNo,mobile)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Sends a single group id. getProjectNameByGroupIds uses the String[] overload of the same
     * request.
     */
    public void getProjectNameByGroupId(String groupId, Observer observer) {
        ApiRetrofit.getInstance()
                .getProjectNameByGroupId(groupId)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Copies the list into an array so that it can call the String[] overload of
     * getProjectNameByGroupId. An empty list sends an empty array.
     */
    public void getProjectNameByGroupIds(List<String> groupIdList, Observer observer) {
        String[] groupIds = new String[groupIdList.size()];
        for (int i = 0; i < groupIds.length; i++) {
            groupIds[i] = groupIdList.get(i);
        }
        ApiRetrofit.getInstance()
                .getProjectNameByGroupId(groupIds)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * All notice numbers are marked in one request for the given user.
     */
    public void updateNoticeHasRead(int userNo, List<Integer> noticeNos, Observer observer) {
        ApiRetrofit.getInstance()
                .updateNoticeHasRead(userNo,noticeNos)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Is limited to one user and one project, while getNoticeCount takes only the user.
     */
    public void getUnReadNoticeCount(int userNo, int projectNo, Observer observer) {
        ApiRetrofit.getInstance()
                .getUnReadNoticeCount(userNo,projectNo)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }
}
