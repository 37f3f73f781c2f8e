/*
 * Backs a contact picker: it takes all members and the already-checked ones from the view's
 * parameter object, sorts them by the pinyin of their names and shows them in a list with letter
 * headers and checkboxes. Tapping a row toggles that user in the checked list; in single-choice
 * mode a new pick replaces the earlier ones. checkMember returns the checked users to the calling
 * activity, and updSlide moves the hint for the side letter bar.
 */
package com.sysanix.panda.app.contact.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.contact.presenter.ChooseMemberPresenter;
import com.sysanix.panda.app.contact.view.ChooseMemberView;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.bean.choosecontacts.ChooseMemberParam;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.new_model.image.ImageLoader;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.ViewHolder;
import com.sysanix.panda.utils.sort.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 选择联系人的界面Presenter 的实现层
 */
public class ChooseMemberPresenterImpl implements ChooseMemberPresenter {
    private ChooseMemberView mChooseMemberView;
    private ChooseMemberParam mParam;
    /**
     * Checked users, matched against rows by user No rather than by object.
     */
    private ArrayList<SortBean> checkContacts;
    private ArrayList<SortBean> allContacts;
    private SimpleAdapter<SortBean> mAdapter;

    /**
     * getParam must supply the picker's data before initData runs, and initListener is called only
     * once the adapter is set.
     */
    public ChooseMemberPresenterImpl(ChooseMemberView mChooseMemberView) {
        this.mChooseMemberView = mChooseMemberView;
        mParam = mChooseMemberView.getParam();
        initData();
        mChooseMemberView.initListener();
    }

    @Override
    public void initData() {
        checkContacts = mParam.getCheckedMembers();
        allContacts = mParam.getAllMembers();
        for (int i = 0; i < allContacts.size(); i++) {
            // Each member is cast to UserBean, so the list may only hold UserBean entries; its
            // UserName becomes the sort text and the upper-cased first pinyin letter its index
            // key, e.g. pinyin zhangsan gives Z.
            UserBean bean = (UserBean) allContacts.get(i);
            bean.setSortText(bean.UserName);
            bean.setPinyin(PinyinUtils.getPingYin(bean.getSortText()));
            bean.setFirstPinyin(bean.getPinyin().substring(0, 1).toUpperCase());
        }
        // Sorting makes rows with the same first letter adjacent, which the letter headers and
        // updSlide rely on.
        allContacts = (ArrayList<SortBean>) PinyinUtils.sortList(allContacts);

        ListView mListView = mChooseMemberView.getListView();
        mListView.setAdapter(mAdapter = new SimpleAdapter<SortBean>(mChooseMemberView.getContext(), allContacts, R.layout.adapter_choose_member) {
            @Override
            public void convert(ViewHolder helper, final int position) {
                final UserBean bean = (UserBean) mList.get(position);
                char firstLetter = bean.getFirstPinyin().charAt(0);
                int section = PinyinUtils.getPositionForSelection(mList, firstLetter);
                // A row shows the letter header only when its position equals the position
                // getPositionForSelection returns for its letter, so one header appears per letter
                // group.
                if (position == section) {
                    helper.setViewVisible(R.id.tv_id, View.VISIBLE);
                    helper.setTextString(R.id.tv_id, bean.getFirstPinyin());
                } else {
                    helper.setViewVisible(R.id.tv_id, View.GONE);
                }
                helper.setTextString(R.id.tv_name, bean.getSortText());
                helper.setTextString(R.id.tv_mobile, bean.Mobile);
                ImageView user_logo = (ImageView) helper.getView(R.id.iv_user_logo);
                ImageLoader.with(user_logo).url(ApiImage.getThumbnailPath(bean.PhotoNo)).into(user_logo).placeholder(R.drawable.user_logo).onError(R.drawable.user_logo).diskCache().request();
                // The checkbox is set both ways on every bind, because recycled row views would
                // otherwise keep an old state.
                if (isExitUserNo(checkContacts, bean.No)) {
                    helper.setCheckedChecked(R.id.checkbox, true);
                } else {
                    helper.setCheckedChecked(R.id.checkbox, false);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                UserBean bean = (UserBean) allContacts.get(position);
                // Toggle: a checked user is removed; otherwise, in single-choice mode the earlier
                // picks are cleared first, e.g. with A checked, tapping B leaves only B.
                if (isExitUserNo(checkContacts, bean.No)) {
                    removeMember(checkContacts, bean.No);
                } else {
                    if (!mParam.isMultiple()) {
                        checkContacts.clear();
                    }
                    checkContacts.add(bean);
                }
                // Redraws every row so the checkboxes match checkContacts.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void removeMember(List<SortBean> list, String easemobId) {
        if (list != null && list.size() >= 1) {
            for (int i = 0; i < list.size(); i++) {
                UserBean bean = (UserBean) list.get(i);
                if (StringUtil.isEquals(bean.EasemobId, easemobId)) {
                    list.remove(bean);
                    break;
                }
            }
        }
    }

    /**
     * Removes only the first entry with this No; a null or empty list is left untouched.
     */
    private void removeMember(List<SortBean> list, int userNo) {
        if (list != null && list.size() >= 1) {
            for (int i = 0; i < list.size(); i++) {
                UserBean bean = (UserBean) list.get(i);
                if (bean.No == userNo) {
                    list.remove(bean);
                    break;
                }
            }
        }
    }

    /**
     * Linear scan by user No; a null or empty list counts as not found.
     */
    private boolean isExitUserNo(List<SortBean> list, int userNo) {
        if (list != null && list.size() >= 1) {
            for (int i = 0; i < list.size(); i++) {
                UserBean bean = (UserBean) list.get(i);
                if (bean.No == userNo) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private boolean isExitEasemobId(List<SortBean> list, String easemobId) {
        if (list != null && list.size() >= 1) {
            for (int i = 0; i < list.size(); i++) {
                UserBean bean = (UserBean) list.get(i);
                if (StringUtil.isEquals(bean.EasemobId, easemobId)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public void setEmptyView(ListView lv, TextView empty) {
        lv.setEmptyView(empty);
    }

    @Override
    public void checkMember() {
        // At least one user must be checked; the list goes back under the key data as a
        // Serializable with RESULT_OK before the activity is closed.
        if (checkContacts != null && checkContacts.size() >= 1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", checkContacts);
            intent.putExtras(bundle);
            UIUtil.getActivity(mChooseMemberView.getContext()).setResult(Activity.RESULT_OK, intent);
            mChooseMemberView.showToast(UIUtil.getString(R.string.choose_success));
            AppManager.getInstance().detachLastActivity();
        } else {
            mChooseMemberView.showWarningDialog(UIUtil.getString(R.string.no_choose_member));
        }
    }

    @Override
    public void updSlide(boolean flag, String key) {
        if (flag) {
            // key must be non-empty; a position of -1 means no contact starts with that letter,
            // and then the hint is neither moved nor shown.
            int position = PinyinUtils.getPositionForSelection(allContacts, key.charAt(0));
            if (position != -1) {
                mChooseMemberView.updSlideShowInfo(position, key);
                mChooseMemberView.isShowSlideText(true);
            }
        } else {
            mChooseMemberView.isShowSlideText(false);
        }
    }
}
