/*
 * Reads and writes the logged-in user's message settings on "/Setting". Both methods take the
 * user's No from LocalManager, so a user bean must be stored there first. "_Type" 1 fetches the
 * settings, and "_Type" 2 sets one key to the given value. Replies reach only the HttpHandler.
 */
package com.sysanix.panda.api.resources;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.ApiBase;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.type.ReceiveMessageType;
import com.sysanix.panda.utils.HttpUtil;

/**
 * 消息接口
 *
 */
public class ApiReceiveMessage extends ApiBase {
    public static String mPath = "/Setting";
    /**
     * The order matters: setParams maps RECEIVE_MSG, OPEN_VOICE and OPEN_VIBRATE to indexes 0, 1
     * and 2.
     */
    public static final String[] keys = {"ReceiverNotification","OpenSounds", "OpenVibrate"};
    
    public void getParams(HttpHandler listener) {
    	JSONObject param	= new JSONObject();
        param.put("_Type", 1);
        param.put("UserNo", LocalManager.getInstance().getUserBean().No);
        String url = getUrl(param, mPath);
        String data = param.toJSONString();
        HttpUtil.postData(url, data, listener);
    }

    public void setParams(ReceiveMessageType type, String value, HttpHandler listener) {
        JSONObject param	= new JSONObject();
        param.put("_Type", 2);
        param.put("UserNo", LocalManager.getInstance().getUserBean().No);
        param.put("Value", value);
        // A null type throws NullPointerException here, and an enum value with no case sends the
        // request without a "Key".
        switch (type) {
            case RECEIVE_MSG:
                param.put("Key", keys[0]);
                break;
            case OPEN_VOICE:
            	param.put("Key", keys[1]);
                break;
            case OPEN_VIBRATE:
            	param.put("Key", keys[2]);
                break;
        }
        String url = getUrl(param, mPath);
        String data = param.toJSONString();
        HttpUtil.postData(url, data, listener);
    }
    
}
