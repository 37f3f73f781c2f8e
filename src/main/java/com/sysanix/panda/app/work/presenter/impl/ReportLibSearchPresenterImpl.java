/*
 * Presenter for the report filter screen. It edits the ReportSearchBean that the view hands over:
 * a dialog of radio buttons sets the state, and a date picker sets the begin date or the end date.
 * Each change is written straight into mParam and shown again through initView. toRequest returns
 * the bean as the "data" extra with RESULT_OK and closes the screen, which is where
 * ReportLibPresenterImpl.onActivityResult picks it up.
 */
package com.sysanix.panda.app.work.presenter.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.sysanix.panda.R;
import com.sysanix.panda.app.work.presenter.ReportLibSearchPresenter;
import com.sysanix.panda.app.work.view.ReportLibSearchView;
import com.sysanix.panda.bean.ReportSearchBean;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.type.ReportStatusBean;
import com.sysanix.panda.utils.DateUtil;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;

import java.util.Calendar;
import java.util.Date;

public class ReportLibSearchPresenterImpl implements ReportLibSearchPresenter {
    private Context mContext;
    private ReportLibSearchView mView;
    /**
     * The button index for each label is used as its id, and the confirm handler turns that index
     * into a state value, so the order of these labels must match its switch.
     */
    private static String[] status = {"全部", "待处理", "待确认", "已归档", "已废弃", "拒绝处理已退回"};
    /**
     * The bean obtained from the view; every edit changes this object itself.
     */
    private ReportSearchBean mParam;
    private TimePickerView pvTime;
    private Dialog mDialog;
    private static final int END_TIME = 2;
    /**
     * Tells chooseTime which of the two dates to read and write.
     */
    private static final int BEAGIN_TIME = 1;


    public ReportLibSearchPresenterImpl(ReportLibSearchView mView) {
        this.mView = mView;
        this.mContext = mView.getContext();
        this.mParam = mView.getParam();
        initView();
    }

    @Override
    public void initView() {
        // Shows the state label and both dates; it is called again after every edit to refresh the
        // screen.
        mView.setStatus(ReportStatusBean.parseSearchStatus(mParam.getState()));
        mView.setStartTime(mParam.getBeginSendTime());
        mView.setEndTime(mParam.getEndSendTime());
    }

    @Override
    public void toRequest() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mParam);
        intent.putExtras(bundle);
        UIUtil.getActivity(mContext).setResult(Activity.RESULT_OK, intent);
        mView.showToast(UIUtil.getString(R.string.choose_success));
        // Sets the result before closing, so the caller receives the bean together with RESULT_OK.
        AppManager.getInstance().detachLastActivity();

    }

    @Override
    public void updEndTime() {
        chooseTime(END_TIME);
    }

    @Override
    public void updStartTime() {
        chooseTime(BEAGIN_TIME);
    }

    @Override
    public void updStatus() {
        showDialog();
    }

    private void showDialog() {
        // The dialog is built once and reused; the radio buttons inside it are rebuilt each time
        // it opens.
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.dialog_style);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setContentView(R.layout.dialog_deal_report);
        }
        dismissDialog();
        TextView title = (TextView) mDialog.findViewById(R.id.tv_title);
        TextView cancel = (TextView) mDialog.findViewById(R.id.tv_cancel);
        TextView confirm = (TextView) mDialog.findViewById(R.id.tv_confirm);
        final RadioGroup rgWay = (RadioGroup) mDialog.findViewById(R.id.rg_way);
        // Clears the buttons from the last time the dialog opened, so that reopening does not add
        // a second set.
        rgWay.removeAllViews();
        title.setText(UIUtil.getString(R.string.please_choose_status));
        for (int i = 0; i < status.length; i++) {
            RadioButton button = new RadioButton(mContext);
            button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            button.setText(status[i]);
            button.setBackgroundColor(UIUtil.getColor(R.color.white));
            button.setButtonDrawable(null);
            button.setTextColor(mContext.getResources().getColorStateList(R.color.text_check_gray_to_main));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setPadding(0, UIUtil.dip2px(mContext, 5), 0, UIUtil.dip2px(mContext, 5));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.checkbox_dialog_right_select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            button.setCompoundDrawables(null, null, drawable, null);
            // The id is the index into status, which is what getCheckedRadioButtonId returns to
            // the confirm handler.
            button.setId(i);
            // Pre-checks the button whose label matches the label that parseSearchStatus gives for
            // the current state.
            if (StringUtil.isEquals(ReportStatusBean.parseSearchStatus(mParam.getState()), status[i])) {
                button.setChecked(true);
            }
            rgWay.addView(button);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // Index 0 clears the state (no filter), and indices 1 to 5 map to states 2 to 6;
                // for example, picking index 3 sets state 4. If no button is checked, the id is
                // -1, no case matches and the state stays as it was.
                switch (rgWay.getCheckedRadioButtonId()) {
                    case 0:
                        mParam.setState(null);
                        break;
                    case 1:
                        mParam.setState(2);
                        break;
                    case 2:
                        mParam.setState(3);
                        break;
                    case 3:
                        mParam.setState(4);
                        break;
                    case 4:
                        mParam.setState(5);
                        break;
                    case 5:
                        mParam.setState(6);
                        break;
                }
                initView();
            }
        });
        mDialog.show();
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Opens a new year-month-day picker set to the stored date, and writes the chosen date back in
     * the same yyyy-MM-dd form that it parses. It expects that string to have three numeric parts
     * separated by '-'; a null or other value throws before the picker opens.
     */
    private synchronized void chooseTime(final int type) {
        Calendar calendar = Calendar.getInstance();
        if (type == END_TIME) {
            String endTime = mParam.getEndSendTime();
            String[] split = endTime.split("-");
            // Calendar months start at zero, so a month part of "03" becomes index 2.
            calendar.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
        } else if (type == BEAGIN_TIME) {
            String beginTime = mParam.getBeginSendTime();
            String[] split = beginTime.split("-");
            calendar.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
        }
        // The type captured here decides which of the two fields the selected date replaces.
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (type == BEAGIN_TIME) {
                    mParam.setBeginSendTime(DateUtil.date2String(date, "yyyy-MM-dd"));
                } else if (type == END_TIME) {
                    mParam.setEndSendTime(DateUtil.date2String(date, "yyyy-MM-dd"));
                }
                initView();
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "", "", "").isCenterLabel(false).setDecorView(null).setDate(calendar).setCancelColor(UIUtil.getColor(R.color.main_color)).
                setSubmitColor(UIUtil.getColor(R.color.main_color)).build();
        pvTime.show();
    }

}
