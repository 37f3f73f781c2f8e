/*
 * Reads the phone's contacts, keeps entries whose number passes a mobile check, sorts them by
 * pinyin and shows them, then asks the model which numbers belong to registered users. mList holds
 * the sorted full list. The adapter shows either mList or a search subset, and the register flags
 * that come back later are matched to mList by index. The same presenter handles the letter side
 * bar, text filtering, and a direct number lookup whose reply opens the add-friend screen.
 * searchMobile carries the looked-up number from checkSearchInfo to onUserSuccess.
 */
package com.sysanix.panda.app.contact.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.app.contact.activity.AddFriendActivity;
import com.sysanix.panda.app.contact.adapter.MobileAdapter;
import com.sysanix.panda.app.contact.model.ReadMobileContactModel;
import com.sysanix.panda.app.contact.model.impl.ReadMobileContactModelImpl;
import com.sysanix.panda.app.contact.presenter.ReadMobileContactPresenter;
import com.sysanix.panda.app.contact.view.ReadPhoneContactView;
import com.sysanix.panda.bean.MobileBean;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.common.ApiException;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.sort.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：载入手机通讯录
 */
public class ReadMobileContactPresenterImpl implements ReadMobileContactPresenter,
        ReadMobileContactModel.OnReadMobileContactListener {

    private ReadPhoneContactView mReadPhoneContactView;
    private MobileAdapter mAdapter;
    /**
     * Sorted full contact list, created on the first read and kept across calls. Searches filter
     * copies of it and never change it.
     */
    private List<SortBean> mList;
    private ReadMobileContactModel mModel;
    /**
     * Number from the last checkSearchInfo call, read back in onUserSuccess to build the bean.
     */
    private String searchMobile;

    public ReadMobileContactPresenterImpl(ReadPhoneContactView readPhoneContactView) {
        mReadPhoneContactView = readPhoneContactView;
        mModel = new ReadMobileContactModelImpl();
    }

    @Override
    public void readPhoneContacts(Context context) {
        mReadPhoneContactView.showLoadingDialog(UIUtil.getString(R.string.contact_load_mobile));

        if (mList == null) {
            mList = new ArrayList<>();
        }

        // Only the display name and number columns are requested from the phone data table.
        String[] projections = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };

        Cursor cursor = null;
        // A failed query is only logged. The cursor stays null and no contacts are added, but the
        // empty list is still sorted, shown and sent.
        try {
            cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projections, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                String displayName = cursor.getString(nameIndex);
                // Strips the +86 prefix, spaces and dashes, so "+86 138-0013-8000" becomes "
                // 138-0013-8000", then "138-0013-8000", then "13800138000".
                String phoneNumber = cursor.getString(numberIndex).replace("+86", "")
                        .replaceAll(" ", "").replaceAll("-", "");

                // Numbers shorter than 11 characters are dropped before the stricter mobile format
                // check.
                if (phoneNumber.length() < 11) {
                    continue;
                }

                if (!StringUtil.checkMobile(phoneNumber)) {
                    continue;
                }

                String pingYin = PinyinUtils.getPingYin(displayName);
                // The index letter is the first pinyin character in upper case. With pinyin
                // "zhangsan" it is "Z", and anything outside A–Z, such as a digit, is filed under
                // "#".
                String firstPinyin = pingYin.substring(0, 1).toUpperCase();

                MobileBean bean = new MobileBean();
                bean.setName(displayName);
                bean.setMobileNo(phoneNumber);
                bean.setPinyin(pingYin);
                bean.chooseSortText(pingYin);
                if (firstPinyin.matches("[A-Z]")) {
                    bean.setFirstPinyin(firstPinyin);
                } else {
                    bean.setFirstPinyin("#");
                }
                mList.add(bean);
            }
            cursor.close();
        }

        // sortList returns the list to keep, so mList is reassigned. The index lookup, search and
        // status matching all use this order.
        mList = PinyinUtils.sortList(mList);

        //set Adapter
        mAdapter = new MobileAdapter(context, mList);
        mReadPhoneContactView.setAdapter(mAdapter);
        mReadPhoneContactView.dismissDialog();

        //获取通讯录成功后, 检测该通讯录中用户是否已经是注册用户
        List<String> list = new ArrayList<>();
        // Numbers are collected in mList order so that onContactsSuccess can pair the i-th answer
        // with the i-th contact.
        for (SortBean bean : mList) {
            list.add(((MobileBean) bean).getMobileNo());
        }
        mModel.requestContactStatus(list, this);
    }

    @Override
    public void updSlideTouchLetterChange(boolean showSlideText, String letter) {
        if (showSlideText) {
            //查找该字母在列表中的位置
            int position = PinyinUtils.getPositionForSelection(mList, letter.charAt(0));
            // -1 means no contact starts with this letter. The view is then left unchanged, and
            // the slide text is not shown.
            if (position != -1) {
                mReadPhoneContactView.updSlideShowInfo(position, letter);
                mReadPhoneContactView.isShowSlideText(true);
            }
        } else {
            mReadPhoneContactView.isShowSlideText(false);
        }
    }

    @Override
    public void onSearchTextChanged(CharSequence input, int start, int before, int count) {

        if (input.length() >= 1) {

            // Digits search by number and other input searches by name, both as plain substrings,
            // so "138" matches any number containing 138.
            boolean isNum = StringUtil.isNumber(input.toString());
            List<SortBean> result = new ArrayList<>();
            if (isNum) {
                for (int i = 0; i < mList.size(); i++) {
                    MobileBean bean = (MobileBean) mList.get(i);
                    String number = bean.getMobileNo();
                    if (number.contains(input.toString())) {
                        result.add(bean);
                    }
                }
            } else {
                for (int i = 0; i < mList.size(); i++) {
                    MobileBean bean = (MobileBean) mList.get(i);
                    String name = bean.getName();
                    if (name.contains(input.toString())) {
                        result.add(bean);
                    }
                }
            }

            if (result.size() > 0) {
                mReadPhoneContactView.isShowSlideModule(true);
                mAdapter.updData(result);
            } else {
                mReadPhoneContactView.isShowSlideModule(false);
                mReadPhoneContactView.setSearchText(input.toString());
            }
        } else {
            // Empty input restores the full sorted list.
            mReadPhoneContactView.isShowSlideModule(true);
            mAdapter.updData(mList);
        }
    }

    @Override
    public void checkSearchInfo(String query) {
        //第一步: 检查手机号格式是否正确
        if (!StringUtil.checkMobile(query)) {
            mReadPhoneContactView.showWarningDialog(UIUtil.getString(R.string.contact_search_info_error));
            return;
        }

        // A search for the user's own number is refused before any request is made.
        if (StringUtil.isEquals(query, LocalManager.getInstance().getUserBean().Mobile)) {
            mReadPhoneContactView.showWarningDialog(UIUtil.getString(R.string.contact_no_userself));
            return;
        }

        // Stored before the request because onUserSuccess builds its bean from it.
        this.searchMobile = query;
        mReadPhoneContactView.showLoadingDialog(UIUtil.getString(R.string.contact_load_mobile));
        //查询该手机号是否为注册用户
        mModel.requestUserStatus(query, this);
    }

    @Override
    public void startAddFriend(MobileBean bean) {
        // This check also covers taps on list rows, which arrive here through startAddFriend(int)
        // without passing checkSearchInfo.
        if (StringUtil.isEquals(bean.getMobileNo(), LocalManager.getInstance().getUserBean().Mobile)) {
            mReadPhoneContactView.showWarningDialog(UIUtil.getString(R.string.contact_no_userself));
            return;
        }

        Intent intent = new Intent(mReadPhoneContactView.getContext(), AddFriendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        intent.putExtras(bundle);
        mReadPhoneContactView.getContext().startActivity(intent);
    }

    @Override
    public void startAddFriend(int position) {
        // The position refers to the adapter's current rows, which may be a search subset, so the
        // bean is taken from the adapter and not from mList.
        MobileBean bean = (MobileBean) mAdapter.getItem(position);
        startAddFriend(bean);
    }

    @Override
    public void onContactsSuccess(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        // A Result of 0 counts as success. Data is then parsed as a JSON array of booleans, one
        // per number sent.
        int resultCode = jsonObject.getInteger("Result");
        if (resultCode == 0) {
            List<Boolean> list = JSONObject.parseArray(jsonObject.getString("Data"), Boolean.class);

            //二者比较
            if (mList.size() == list.size()) {
                for (int i = 0; i < mList.size(); i++) {
                    ((MobileBean) mList.get(i)).setRegister(list.get(i));
                }
            }

            // Refreshing with mList also replaces any filtered rows shown at the time.
            mAdapter.updData(mList);
        } else {
            mReadPhoneContactView.showToast(UIUtil.getString(R.string.contact_get_isregister_error));
        }
    }

    @Override
    public void onContactsError(String error) {
        mReadPhoneContactView.showToast(UIUtil.getString(R.string.contact_get_isregister_error)
                + "\n" + error);
    }

    @Override
    public void requestContactStatus() {

    }

    @Override
    public void onUserSuccess(String result) {

        JSONObject jsonObject = JSONObject.parseObject(result);
        int resultCode = jsonObject.getInteger("Result");
        if (resultCode == 0) {
            mReadPhoneContactView.dismissDialog();

            // The looked-up number is not tied to a contact, so the bean gets a fixed placeholder
            // name and the searched number.
            MobileBean bean = new MobileBean();
            bean.setName(UIUtil.getString(R.string.contact_no_friends));
            bean.setMobileNo(searchMobile);

            // Data is a single boolean that says whether the searched number is registered.
            boolean data = jsonObject.getBoolean("Data");
            if (data) {
                bean.setRegister(true);
            } else {
                bean.setRegister(false);
            }

            // startAddFriend repeats the own-number check and then opens the add-friend screen
            // with this bean.
            startAddFriend(bean);
        } else {
            // Non-zero result codes are turned into a readable message by ApiException.parseCode.
            mReadPhoneContactView.showWarningDialog(ApiException.parseCode(resultCode));
        }
    }

    @Override
    public void onUserError(String error) {
        // The error text from the model is shown under the generic status-lookup failure message.
        mReadPhoneContactView.showWarningDialog(UIUtil.getString(R.string.contact_get_isregister_error)
                + "\n" + error);
    }
}
