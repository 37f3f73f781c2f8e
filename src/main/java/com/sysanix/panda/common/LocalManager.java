/*
 * Keeps locally stored data: account, password, user, current project, project list, friend ID
 * list, three notification flags, report number and banner JSON. All of it is read and written
 * through SPUtil with the context set by init, so init must run before any other call. The user,
 * current project, flags and friend list are cached in fields. Each store method writes the new
 * value and resets that cache to null, so the next getter reparses from storage. Update methods
 * write a cached object back after callers change it in place.
 */
package com.sysanix.panda.common;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.bean.BannerBean;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.new_model.bean.EventBean;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：本地数据管理
 */

public class LocalManager {
    private static final String SP_ACCOUNT = "SP_ACCOUNT";
    private static final String SP_PASSWORD = "SP_PASSWORD";
    private static final String SP_USER = "SP_USER";
    private static final String SP_PROJECT = "SP_PROJECT";
    private static final String SP_PROJECT_LIST = "SP_PROJECT_LIST";
    private static final String SP_EASEMOB_ID_LIST = "sp_easemob_id_list";
    private static final String SP_NOTICE_FLAG = "sp_notice_flag";
    private static final String SP_VOICE_FLAG = "sp_voice_flag";
    private static final String SP_VIBRATE_FLAG = "SP_VIBRATE_FLAG";
    private static String SP_REPORT_NO = "sp_report_no";
    private static final String SP_BANNER = "sp_banner";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private volatile static LocalManager mInstance;

    private Context mApplicationContext;
    /**
     * In-memory caches; null means not yet loaded, and each getter fills its cache from storage on
     * demand.
     */
    private volatile UserBean mUserBean;
    private volatile ProjectBean mProject;
    /**
     * Boxed types, so that null can mark a flag that has not yet been read.
     */
    private Boolean mNoticeFlag = null;
    private Boolean mVoiceFlag = null;
    private Boolean mVibrateFlag = null;
    private List<String> mEasemobIdList;

    private LocalManager() {
    }

    public static LocalManager getInstance() {
        if (mInstance == null) {
            synchronized (LocalManager.class) {
                if (mInstance == null) {
                    mInstance = new LocalManager();

                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to whatever
        // component called init.
        mApplicationContext = context.getApplicationContext();
    }

    public void storeAccount(String account) {
        SPUtil.saveData(mApplicationContext, SP_ACCOUNT, account);
    }

    public String getAccount() {
        return (String) SPUtil.getData(mApplicationContext, SP_ACCOUNT, "");
    }

    public void storePassword(String password) {
        SPUtil.saveData(mApplicationContext, SP_PASSWORD, password);
    }

    public String getPassword() {
        return (String) SPUtil.getData(mApplicationContext, SP_PASSWORD, "");
    }

    /**
     * Synchronized so that only one thread parses the stored JSON into the cache. Returns null
     * when nothing is stored; a parse exception is printed and swallowed, leaving the cache null.
     */
    public synchronized UserBean getUserBean() {
        try {
            if (mUserBean == null) {
                String json = (String) SPUtil.getData(mApplicationContext, SP_USER, "");
                if (json != null && !json.isEmpty()) {
                    mUserBean = JSONObject.parseObject(json, UserBean.class);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mUserBean;
    }

    public void storeUserBean(String json) {
        SPUtil.saveData(mApplicationContext, SP_USER, json);
        // Clears the cache so the next getUserBean reparses what was just saved; after
        // storeUserBean("") it returns null.
        mUserBean = null;
    }

    /*存储 UserBean 项目关联则关联存储*/
    public void storeUserBeanBindProject(Integer projectNo) {
        // Loads the bean through the cache and sets CurrentProjectNo. It then serializes and
        // stores the whole bean, which also resets the cache.
        UserBean userBean = getUserBean();
        if (userBean != null) {
            userBean.CurrentProjectNo = projectNo;
        }
        storeUserBean(JSONObject.toJSONString(userBean));
    }

    /**
     * 更新用户
     */
    public void updateUserBean() {
        // When no user is loaded there is nothing to write. Otherwise it persists in-place edits
        // made to the cached bean.
        if (mUserBean == null) return;
        storeUserBean(JSONObject.toJSONString(mUserBean));
    }

    /**
     * 更新当前项目关联编号
     *
     * @param projectNo 编号
     */
    public void updateBindProject(Integer projectNo) {
        // Goes through getUserBean so the cache is loaded before the field is set and written
        // back.
        getUserBean().CurrentProjectNo = projectNo;
        updateUserBean();
    }

    public void updatePhoto(Integer photoNo) {
        getUserBean().PhotoNo = photoNo;
        updateUserBean();
    }

    public synchronized ProjectBean getCurrProject() {
        // Posts an EventBean(1) on the default EventBus on every call, including calls that return
        // the cached project.
        EventBus.getDefault().post(new EventBean(1));
        if (mProject == null) {

            String json = (String) SPUtil.getData(mApplicationContext, SP_PROJECT, "");
            // An empty string is the default and also what storeCurrProject(null) writes. It means
            // there is no current project, so the getter returns null.
            if (!json.isEmpty()) {
                mProject = JSONObject.parseObject(json, ProjectBean.class);
            }
        }
        return mProject;
    }

    public void storeCurrProject(String json) {
        SPUtil.saveData(mApplicationContext, SP_PROJECT, json);
        mProject = null;
    }

    /**
     * 储存带缓存的项目信息
     * @param bean 项目信息
     */
    public void storeCurrProject(ProjectBean bean) {
        // A null bean is stored as an empty string, so it reads back as no current project.
        storeCurrProject(bean == null ? "" : JSONObject.toJSONString(bean));
    }

    public void deleteProjectFromCache(int No) {
        // Works on a fresh list read from storage and removes only the first project whose No
        // matches. It then rewrites the list; when nothing matches, the list is written back
        // unchanged.
        List<ProjectBean> beans = getProjectList();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).No == No) {
                beans.remove(i);
                break;
            }
        }
        storeProjectList(beans);
    }

    /**
     * 更新当前项目
     */
    public void updateCurrProject() {
        // Writes the cached project back, which persists edits made to the object returned by
        // getCurrProject. If nothing is cached, the stored value becomes an empty string.
        storeCurrProject(mProject);
    }

    /*通知状态*/
    public boolean getNoticeFlag() {
        // The flag is read once under the class lock and defaults to true when never stored.
        // updateNoticeFlag writes the new value and clears the cache. The voice and vibrate flags
        // follow the same pattern.
        if (mNoticeFlag == null) {
            synchronized (LocalManager.class) {
                if (mNoticeFlag == null) {
                    mNoticeFlag = (Boolean) SPUtil.getData(mApplicationContext, SP_NOTICE_FLAG, true);
                }
            }
        }
        return mNoticeFlag;
    }

    public void updateNoticeFlag(boolean flag) {
        SPUtil.saveData(mApplicationContext, SP_NOTICE_FLAG, flag);
        mNoticeFlag = null;
    }

    /*声音状态*/
    public boolean getVoiceFlag() {
        if (mVoiceFlag == null) {
            synchronized (LocalManager.class) {
                if (mVoiceFlag == null) {
                    mVoiceFlag = (Boolean) SPUtil.getData(mApplicationContext, SP_VOICE_FLAG, true);
                }
            }
        }
        return mVoiceFlag;
    }

    public void updateVoiceFlag(boolean flag) {
        SPUtil.saveData(mApplicationContext, SP_VOICE_FLAG, flag);
        mVoiceFlag = null;
    }

    /*震动状态*/
    public boolean getVibrateFlag() {
        if (mVibrateFlag == null) {
            synchronized (LocalManager.class) {
                if (mVibrateFlag == null) {
                    mVibrateFlag = (Boolean) SPUtil.getData(mApplicationContext, SP_VIBRATE_FLAG, true);
                }
            }
        }

        return mVibrateFlag;
    }

    public void updateVibrateFlag(boolean flag) {
        SPUtil.saveData(mApplicationContext, SP_VIBRATE_FLAG, flag);
        mVibrateFlag = null;
    }

    /*存储我的好友id列表*/
    public void storeEasemobIdList(List<String> list) {
        LogUtil.d("好友的环信ID列表: " + list);
        // Saved as a JSON array string; clearing the cache makes the next read reparse it.
        SPUtil.saveData(mApplicationContext, SP_EASEMOB_ID_LIST, JSONObject.toJSONString(list));
        mEasemobIdList = null;
    }

    /**
     * Returns the cached list itself, not a copy, so changes callers make to it also change the
     * cache.
     */
    public synchronized List<String> getEasemobIdList() {
        if (mEasemobIdList == null) {
            mEasemobIdList = new ArrayList<>();
            String jsonArr = (String) SPUtil.getData(mApplicationContext, SP_EASEMOB_ID_LIST, "");
            LogUtil.d("好友的环信ID Json 列表: " + jsonArr);
            // A missing or empty stored string leaves the list empty instead of parsing.
            if (!TextUtils.isEmpty(jsonArr)) {
                List<String> easemobIdList = JSONArray.parseArray(jsonArr, String.class);
                mEasemobIdList.addAll(easemobIdList);
                LogUtil.d("好友的环信ID list 列表: " + jsonArr);
            }
        }
        return mEasemobIdList;
    }

    // 判断好友关系
    public boolean isFriend(String easemobId) {
        LogUtil.d("easemobId " + easemobId);
        if (!TextUtils.isEmpty(easemobId)) {
            List<String> easemobIdList = getEasemobIdList();
            for (String id : easemobIdList) {
                if (id.equals(easemobId)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 删除好友关系
    public void removeFriend(String easemobId) {
        if (!TextUtils.isEmpty(easemobId)) {
            // The second getEasemobIdList call returns the same, already changed, cached list,
            // because the cache is only cleared inside storeEasemobIdList. The changed list is
            // therefore what gets saved: with [a, b] cached, removeFriend("a") stores ["b"].
            getEasemobIdList().remove(easemobId);
            storeEasemobIdList(getEasemobIdList());
        }
    }

    //添加好友关系
    public void addFriend(String easemobId) {
        // Appends without checking for an existing entry, so adding "a" twice stores it twice;
        // isFriend still matches it.
        getEasemobIdList().add(easemobId);
        storeEasemobIdList(getEasemobIdList());
    }

    public void storeReportNo(String userNo) {
        SPUtil.saveData(mApplicationContext, SP_REPORT_NO, userNo);
    }

    public String getReportNo() {
        return (String) SPUtil.getData(mApplicationContext, SP_REPORT_NO, "");
    }


    /**
     * 储存Banner
     * @param bannerJson Banner Json 字符串
     */
    public void storeBanner(String bannerJson) {
        SPUtil.saveData(mApplicationContext, SP_BANNER, bannerJson);
    }

    public List<BannerBean> getBanner() {
        List<BannerBean> bannerBeans = new ArrayList<>();
        String bannerStr = (String) SPUtil.getData(mApplicationContext, SP_BANNER, "");
        try {
            // An exception from parsing, or from adding a null parse result, is caught. Callers
            // therefore always get a non-null list, which is empty when nothing usable is stored.
            List<BannerBean> banners = JSONArray.parseArray(bannerStr, BannerBean.class);
            bannerBeans.addAll(banners);
        } catch (Exception e) {
            // 解析失败时返回空列表
        }
        return bannerBeans;
    }

    // ---------------------------------------------------- 项目列表 ----------------------------------------------------

    /**
     * 存储项目列表
     * @param beans java 项目bean
     */
    public void storeProjectList(List<ProjectBean> beans) {
        // A null list is stored as an empty string, which getProjectList turns into an empty list.
        SPUtil.saveData(mApplicationContext, SP_PROJECT_LIST, beans == null ? "" : JSONObject.toJSONString(beans));
    }

    public List<ProjectBean> getProjectList() {
        // Builds a new list on each call with no cache, so edits to it persist only through
        // storeProjectList.
        List<ProjectBean> list = new ArrayList<>();
        try {
            String projectListJson = (String) SPUtil.getData(mApplicationContext, SP_PROJECT_LIST, "");
            List<ProjectBean> beans = JSONArray.parseArray(projectListJson, ProjectBean.class);
            list.addAll(beans);
        } catch (Exception e) {
            // 解析失败时返回空列表
        }
        return list;
    }

}
