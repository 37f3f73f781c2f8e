/*
 * Shows a dialog that lets the user pick where images come from, then opens the matching picker
 * screen and waits for its result. initChooseImageDialog builds the dialog and wires its buttons,
 * and showChooseImageDialog shows it only after that build, since it checks for a null dialog.
 * Confirm sends the checked option to dialogStartLocalImage or dialogStartImageLib. Each of these
 * caps the pick at getChooseImageMaxCount and starts an activity with request code
 * CHOOSE_LOCAL_IMAGE_SUCCESS or CHOOSE_NET_IMAGE_SUCCESS, so the host activity's onActivityResult
 * must tell the two results apart by these codes.
 */
package com.sysanix.panda.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.app.user.activity.LocalImageLibActivity;
import com.sysanix.panda.new_model.ui.ImageLibActivity;
import com.sysanix.panda.type.ImageLibChooseType;
import com.sysanix.panda.utils.UIUtil;

/**
 * Subclasses supply only the picker cap; the dialog and both launch paths are shared.
 */
public abstract class BasePresenter {

    /**
     * Request code given to startActivityForResult for the local picker; the host's
     * onActivityResult receives it back as requestCode.
     */
    public static final int CHOOSE_LOCAL_IMAGE_SUCCESS = 300;
    /**
     * Request code for the image library screen, kept distinct from the local one so results can
     * be told apart.
     */
    public static final int CHOOSE_NET_IMAGE_SUCCESS = 301;
    /**
     * Created by initChooseImageDialog and reused for every showing; until then it is null and
     * showChooseImageDialog does nothing.
     */
    private Dialog mChooseImageDialog;
    /**
     * Option labels in display order; each label's index becomes its radio button id, which the
     * confirm switch maps: 0 to the local picker, 1 to the image library.
     */
    private static String[] fromImage = {"本地图片", "照片库"};

    public BasePresenter() {

    }

    /**
     * Maximum number of images one pick may return; it is read each time a picker is launched, so
     * a subclass can return a value that depends on its current state.
     */
    public abstract int getChooseImageMaxCount();

    /**
     * 初始化选择图片来源(本地图片／照片库)的对话框，
     * 需要调用onActivityResult方法实现结果返回的方法
     * @param context
     */
    public void initChooseImageDialog(Context context) {

        // Calling this again replaces the dialog with a new one and builds a fresh set of radio
        // buttons inside it.
        mChooseImageDialog = new Dialog(context, R.style.dialog_style);
        mChooseImageDialog.setCanceledOnTouchOutside(true);
        mChooseImageDialog.setContentView(R.layout.dialog_deal_report);

        final RadioGroup rgDealWay = (RadioGroup) mChooseImageDialog.findViewById(R.id.rg_way);
        TextView tvTitle = (TextView) mChooseImageDialog.findViewById(R.id.tv_title);
        tvTitle.setText(UIUtil.getString(R.string.choose_image_from));
        View tvCancel = mChooseImageDialog.findViewById(R.id.tv_cancel);
        View tvConfirm = mChooseImageDialog.findViewById(R.id.tv_confirm);

        // One radio button per label; the standard check graphic is removed and a drawable on the
        // right shows the checked state instead.
        for (int i = 0; i < fromImage.length; i++) {
            RadioButton rbDeal = new RadioButton(context);
            rbDeal.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rbDeal.setText(fromImage[i]);
            rbDeal.setBackgroundColor(UIUtil.getColor(R.color.white));
            //去掉左边的选择框
            rbDeal.setButtonDrawable(null);
            //字体颜色
            rbDeal.setTextColor(context.getResources().getColorStateList(R.color.text_check_gray_to_main));
            rbDeal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rbDeal.setPadding(0, UIUtil.dip2px(context, 10), 0, UIUtil.dip2px(context, 10));

            //在右边添加自定义的单选按钮
            Drawable rightDrawable = context.getResources().getDrawable(R.drawable.checkbox_dialog_right_select);
            // A drawable passed to setCompoundDrawables must already have bounds or it draws at
            // zero size; its minimum size is used here.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            rbDeal.setCompoundDrawables(null, null, rightDrawable, null);

            // Ids 0 and 1 equal the array indexes, so getCheckedRadioButtonId on confirm yields
            // the same index, or -1 when nothing is checked.
            rbDeal.setId(i);
            rgDealWay.addView(rbDeal);
        }

        mChooseImageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the check on dismiss makes every showing start with no choice, whether
                // the dialog closed by cancel, confirm or a touch outside.
                rgDealWay.clearCheck();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is closed before any picker is launched.
                if (mChooseImageDialog != null && mChooseImageDialog.isShowing()) {
                    mChooseImageDialog.dismiss();
                }

                // This is -1 when confirm is tapped with no option checked; the default branch
                // then does nothing beyond the close above.
                int selectId = rgDealWay.getCheckedRadioButtonId();

                switch (selectId) {
                    case 0:
                        dialogStartLocalImage(context);
                        break;
                    case 1:
                        dialogStartImageLib(context);
                        break;
                    default:
                        break;
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseImageDialog != null && mChooseImageDialog.isShowing()) {
                    mChooseImageDialog.dismiss();
                }
            }
        });
    }

    /**
     * 显示选择图片来源的对话框
     */
    public void showChooseImageDialog() {
        // Does nothing before initChooseImageDialog has run, and does nothing while the dialog is
        // already showing.
        if (mChooseImageDialog != null && !mChooseImageDialog.isShowing()) {
            mChooseImageDialog.show();
        }
    }

    /**
     * 从本地相册里选择图片的完整流程
     * @param context
     */
    public void dialogStartLocalImage(Context context) {

        // Opens the local picker; the pick settings travel as a Serializable under the key
        // chooseType, with the subclass's cap as the count.
        Intent intent = new Intent(context, LocalImageLibActivity.class);

        ImageLibChooseType chooseType = ImageLibChooseType.MULTIPLE;
        chooseType.setCount(getChooseImageMaxCount());
        chooseType.setUseCamera(false);
        chooseType.setUseCamera(true);

        Bundle bundle = new Bundle();
        bundle.putSerializable("chooseType", chooseType);
        intent.putExtras(bundle);

        // The request is started on the activity that UIUtil.getActivity returns for context; the
        // result comes back with CHOOSE_LOCAL_IMAGE_SUCCESS.
        UIUtil.getActivity(context).startActivityForResult(intent, CHOOSE_LOCAL_IMAGE_SUCCESS);
    }

    /**
     * 从照片库里选择图片的完整流程
     * @param context
     */
    public void dialogStartImageLib(Context context) {
        // Opens the image library screen with plain int extras: extra_model set to 2 and
        // extra_choose_count set to the cap.
        Intent intent = new Intent(context, ImageLibActivity.class);
        intent.putExtra("extra_model", 2);
        intent.putExtra("extra_choose_count", getChooseImageMaxCount());

        // The result comes back with CHOOSE_NET_IMAGE_SUCCESS.
        UIUtil.getActivity(context).startActivityForResult(intent, CHOOSE_NET_IMAGE_SUCCESS);
    }

}
