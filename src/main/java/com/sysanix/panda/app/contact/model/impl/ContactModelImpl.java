/*
 * Supplies the contact list screen from local tables and two project endpoints. selectContactList
 * reads all contacts and gives each a display text, its pinyin and a one-letter index bucket
 * before passing the list on. The two project calls parse the server's JSON envelope and treat
 * Result 0 as success. Any other code becomes an error string built by ApiException.parseCode.
 */
package com.sysanix.panda.app.contact.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiProject;
import com.sysanix.panda.api.resources.ApiProjectUser;
import com.sysanix.panda.app.contact.model.ContactModel;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.ApiException;
import com.sysanix.panda.db.InviteMessageDao;
import com.sysanix.panda.db.UserDao;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.sort.PinyinUtils;

import java.util.List;

public class ContactModelImpl implements ContactModel {
    private InviteMessageDao inviteMessageDao = new InviteMessageDao();
    private ApiProjectUser apiProjectUser = new ApiProjectUser();
    private ApiProject apiProject = new ApiProject();
    private UserDao userDao = new UserDao();

    @Override
    public void getProjExclusiveContact(int projNo, final int contactNo, final OnContactModelListener listener) {
        apiProject.getProjsFriendNotExit(projNo, contactNo, new HttpHandler() {
            @Override
            public void onSuccess(String value) {
                // Envelope handling: a Result of 0 sends the Data field on as a string together
                // with contactNo. Any other value, say 3, gives the error "result = 3", a newline,
                // and whatever ApiException.parseCode(3) returns.
                JSONObject object = JSONObject.parseObject(value);
                int result = object.getInteger("Result");
                if (result == 0) listener.onGetProjExclusiveSuccess(object.getString("Data"), contactNo);
                else listener.onGetProjExclusiveError("result = " + result + "\n" + ApiException.parseCode(result));
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetProjExclusiveError(e.getMessage());
            }

            @Override
            public void onError(String error) {
                listener.onGetProjExclusiveError(error);
            }
        });
    }

    @Override
    public void selectUnReadInviteMsgCount(final OnContactModelListener listener) {
        // A synchronous count from the invite table. It is skipped when there is no listener.
        if (listener != null) listener.onUnReadInviteSuccess(inviteMessageDao.getReceiveStatusCount());
    }

    @Override
    public void selectContactList(OnContactModelListener listener) {
        // The DAO returns SortBean entries. Each one is cast to UserBean below, so every entry
        // must actually be a UserBean.
        List<SortBean> list = userDao.selectAllContact();

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                UserBean bean = (UserBean) list.get(i);
                // The sort text is the remark when one is set, otherwise the user name. A contact
                // with remark "Ann" and user name "Bob" sorts under "Ann".
                bean.setSortText(StringUtil.isEmpty(bean.Remark) ? bean.UserName : bean.Remark);
                String pinyin = PinyinUtils.getPingYin(bean.getSortText());
                // Takes the first character of the pinyin, upper-cased. The pinyin must be
                // non-empty for substring(0, 1).
                String sortString = pinyin.substring(0, 1).toUpperCase();
                bean.setPinyin(pinyin);

                // Only a single letter A to Z becomes an index bucket. A pinyin starting with "z"
                // goes under "Z", and one starting with "7" or a symbol goes under "#".
                if (sortString.matches("[A-Z]")) bean.setFirstPinyin(sortString);
                else bean.setFirstPinyin("#");
            }
        }

        // A null list from the DAO is passed to the listener as null.
        if (listener != null) listener.onSelectContactListSuccess(list);
    }

    @Override
    public void addContactToProj(final int contactNo, final ProjectBean projectBean, final OnContactModelListener listener) {
        // Adds the contact to the project identified by projectBean.No, with the boolean argument
        // fixed at false. On success the original contactNo and project are passed back to the
        // listener.
        apiProjectUser.addProjMember(contactNo, projectBean.No, false, new HttpHandler() {
            @Override
            public void onSuccess(String value) {
                JSONObject object = JSONObject.parseObject(value);
                int result = object.getInteger("Result");
                if (result == 0) listener.onContactToProjSuccess(contactNo, projectBean);
                else listener.onContactToProjError("result = " + result + "\n" + ApiException.parseCode(result));
            }

            @Override
            public void onFaild(Exception e) {
                listener.onContactToProjError(e.getMessage());
            }

            @Override
            public void onError(String error) {
                listener.onContactToProjError(error);
            }
        });
    }
}
