/*
 * Sends user-account requests to the "/User" path. Each method fills a fastjson JSONObject with an
 * integer "_Type" (1 to 17) that picks the operation, plus that operation's fields. It builds the
 * URL from the same object and path through ApiBase.getUrl, then hands the serialized body and the
 * caller's HttpHandler to HttpUtil.postData. No method returns data, so results come back only
 * through that listener. Passwords pass through ApiBase.stringByMD5 before they are put, and only
 * updUserInfo reads the logged-in user's No from LocalManager.
 */
package com.sysanix.panda.api.resources;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.ApiBase;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.type.UpdInfoType;
import com.sysanix.panda.utils.HttpUtil;

import java.util.List;

/**
 * 用户接口
 *
 */
public class ApiUser extends ApiBase {
    /**
     * Every method here reads this static, non-final path, so assigning it elsewhere changes where
     * all later user requests go.
     */
    public static String mPath = "/User";
    
    /**
     * 注册
     * @param mobile 手机号码
     * @param password 密码
     * @param userName 用户名
     * @param department 部门
     * @param post 职务
     * @param listener
     */
    public void registerAccount(String mobile, String password, String userName, String department, 
    		String post, HttpHandler listener) {
        JSONObject param	= new JSONObject();
        param.put("_Type", 1);
        param.put("Mobile", mobile);
        // The four password paths (register, login, updUserInfo and updPassword) apply the same
        // stringByMD5 step. A change to one must be made in all of them, or the value sent at
        // login will differ from the one stored.
        param.put("Password", ApiBase.stringByMD5(password));
        param.put("UserName",userName);
        param.put("Department",department);
        param.put("Post",post);
        // The URL is built from the finished param, after every field is put, so getUrl sees the
        // same content as the body serialized next.
        String url = getUrl(param, mPath);
        String data = param.toJSONString();
        HttpUtil.postData(url, data, listener);
    }
    
    /**
     * 登陆
     * @param mobile 手机号码
     * @param password 密码
     * @param listener
     */
    public void getUserInfo(String mobile, String password, HttpHandler listener) {
        JSONObject param	= new JSONObject();
        param.put("_Type", 2);
        param.put("Mobile", mobile);
        param.put("Password", ApiBase.stringByMD5(password));
        String url = getUrl(param, mPath);
        String data = param.toJSONString();
        HttpUtil.postData(url, data, listener);
    }
    
    /**
     * 修改个人信息
     * @param type 类型（修改密码 TYPE_USER_PASSWORD 修改手机号码 TYPE_MOBILE 修改昵称TYPE_USERNAME 
     * 			修改部门 TYPE_USER_DEPARTMENT 修改职务 TYPE_USER_POST 修改头像 TYPE_USER_LOGO）
     * @param value 
     * @param listener
     */
    public void updUserInfo(UpdInfoType type, Object value, HttpHandler listener) {
        JSONObject param	= new JSONObject();
        // Each UpdInfoType picks both the "_Type" (3 to 8) and the single field it sends. For
        // example, TYPE_USERNAME sends "_Type" 5 with "UserName". An enum value with no case
        // leaves "_Type" unset, and a null type throws NullPointerException.
        switch (type) {
            case TYPE_MOBILE:
            	param.put("_Type", 3);
                // The String cast throws ClassCastException if the caller passes another type. The
                // same holds for every String case below.
                param.put("Mobile", (String) value);
                break;
            case TYPE_USER_PASSWORD:
            	param.put("_Type", 4);
                param.put("Password", ApiBase.stringByMD5((String)value));
                break;
            case TYPE_USERNAME:
            	param.put("_Type", 5);
                param.put("UserName", (String) value);
                break;
			case TYPE_USER_DEPARTMENT:
				param.put("_Type", 6);
                param.put("Department", (String) value);
				break;
			case TYPE_USER_POST:
				param.put("_Type", 7);
                param.put("Post", (String) value);
				break;
			case TYPE_USER_LOGO:
				param.put("_Type", 8);
                // Only the logo case expects an Integer. A null value throws NullPointerException
                // on unboxing, and a String throws ClassCastException.
                param.put("PhotoNo", ((Integer) value).intValue());
				break;
        }
        // "No" is put after the switch, so it is present for every type. It requires a user bean
        // in LocalManager, since dereferencing a null bean throws.
        param.put("No", LocalManager.getInstance().getUserBean().No);
        String url = getUrl(param, mPath);
        String data = param.toJSONString();
        HttpUtil.postData(url, data, listener);
    }

    /**
     * 修改密码
     * @param No 用户编号
     * @param password 新密码
     * @param listener
     */
    public void updPassword(int No, String password, HttpHandler listener) {
        JSONObject param	= new JSONObject();
        // This uses the same "_Type" 4 as the TYPE_USER_PASSWORD branch of updUserInfo, but it
        // takes the user number from the caller instead of LocalManager.
        param.put("_Type", 4);
        param.put("No", No);
        param.put("Password", ApiBase.stringByMD5(password));
        String url = getUrl(param, mPath);
        String data = param.toJSONString();
        HttpUtil.postData(url, data, listener);
    }

    /**
     * 检查该号码是否已注册
     * @param mobile 需验证号码
     * @param listener
     */
    public void checkMobileExit(String mobile, HttpHandler listener) {
        JSONObject param	= new JSONObject();
        param.put("_Type", 9);
        param.put("Mobile", mobile);
        String url = getUrl(param, mPath);
        String data = param.toJSONString();
        HttpUtil.postData(url, data, listener);
    }
    
    /**
     * 检查多个号码是否已注册
     * @param mobiles 需验证号码组
     * @param listener
     */
    public synchronized void checkMobilesExit(List<String> mobiles, HttpHandler listener) {
        // Being synchronized, calls to this method on the same ApiUser instance build and hand off
        // their requests one at a time.
        JSONObject param	= new JSONObject();
        param.put("_Type", 10);
        // fastjson writes the List as a JSON array in the body, for example ["a","b"] for two
        // numbers.
        param.put("Mobiles", mobiles);
        String url = getUrl(param, mPath);
        String data = param.toJSONString();
        HttpUtil.postData(url, data, listener);
    }

    /**
     * 根据编号获取用户信息
     * @param ownerNo 调用者编号
     * @param No 需调用用户编号
     * @param listener
     */
    public void getUserInfoByNo(Integer ownerNo, Integer No, HttpHandler listener) {
    	JSONObject param	= new JSONObject();
        param.put("_Type", 11);
        // A null ownerNo or No is left out of the body, because fastjson's toJSONString skips null
        // map values by default.
        param.put("OwnerNo", ownerNo);
        param.put("No", No);
        String url = getUrl(param, mPath);
        String data = param.toJSONString();
        HttpUtil.postData(url, data, listener);
    }
    
    /**
     * 根据环信ID获取用户信息
     * @param ownerNo 调用者编号
     * @param easemobId 环信ID
     * @param listener
     */
    public void getUserInfoByEasemobId(Integer ownerNo, String easemobId, HttpHandler listener) {
    	JSONObject param	= new JSONObject();
        param.put("_Type", 12);
        param.put("OwnerNo", ownerNo);
        param.put("EasemobId", easemobId);
        String url = getUrl(param, mPath);
        String data = param.toJSONString();
        HttpUtil.postData(url, data, listener);
    }
    
    /**
     *  根据手机号获取用户信息
     * @param ownerNo 调用者编号
     * @param mobile 手机号
     * @param listener
     */
    public void getUserInfoByMobile(Integer ownerNo, String mobile, HttpHandler listener) {
    	JSONObject param	= new JSONObject();
        param.put("_Type", 13);
        param.put("OwnerNo", ownerNo);
        param.put("Mobile", mobile);
        String url = getUrl(param, mPath);
        String data = param.toJSONString();
        HttpUtil.postData(url, data, listener);
    }
    
    /**
     * 根据环信ID组获取用户数据
     * @param ownerNo
     * @param easemobIds
     * @param listener
     */
    public void getUserInfosByEasemobId(Integer ownerNo, List<String> easemobIds, HttpHandler listener) {
    	JSONObject param	= new JSONObject();
        param.put("_Type", 14);
        param.put("OwnerNo", ownerNo);
        param.put("EasemobIds", easemobIds);
        String url = getUrl(param, mPath);
        String data = param.toJSONString();
        HttpUtil.postData(url, data, listener);
    }
    
    /**
     * 根据项目获取该项目用户
     * @param ownerNo
     * @param ProjectNo
     * @param listener
     */
    public void getUserInfosByProjNo(Integer ownerNo, Integer ProjectNo, HttpHandler listener) {
    	JSONObject param	= new JSONObject();
        param.put("_Type", 15);
        param.put("OwnerNo", ownerNo);
        param.put("ProjectNo", ProjectNo);
        String url = getUrl(param, mPath);
        String data = param.toJSONString();
        HttpUtil.postData(url, data, listener);
    }
    
    /**
     * 更新用户当前项目编号
     * @param No 用户编号
     * @param CurrentProjcetNo 当前项目编号
     * @param listener
     */
    public void updProj(int No, int CurrentProjcetNo,HttpHandler listener) {
    	JSONObject param = new JSONObject();
    	param.put("_Type", 16);
    	param.put("No", No);
    	// The key is spelled "CurrentProjcetNo", and the request depends on that exact spelling.
    	param.put("CurrentProjcetNo", CurrentProjcetNo);
    	String url = getUrl(param, mPath);
    	String data = param.toJSONString();
    	HttpUtil.postData(url, data, listener);
    }
    
    /**
     * 根据用户编号获取用户信息
     * @param No 预览用户编号
     * @param Nos 已预览用户编号
     * @param listener
     */
    public void getUserInfosByNo(Integer No,List<Integer>Nos,HttpHandler listener) {
    	JSONObject param = new JSONObject();
    	param.put("_Type", 17);
    	// The single number goes out under "OwnerNo", and the list is sent as the JSON array
    	// "Nos".
    	param.put("OwnerNo", No);
    	param.put("Nos", Nos);
    	String url = getUrl(param, mPath);
    	String data = param.toJSONString();
    	HttpUtil.postData(url, data, listener);
    }
}
