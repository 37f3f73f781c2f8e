/*
 * Renders phone-contact rows from MobileBean items, showing a letter header on section-start rows,
 * the name, the number and a state label. Registered contacts get an add label in the main color
 * with no icon. Unregistered ones get an invited label in the input text color with an icon on its
 * left. Rows reuse views through a tagged ViewHolder, and no click handling is set here.
 */
package com.sysanix.panda.app.contact.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysanix.panda.R;
import com.sysanix.panda.base.CommonAdapter;
import com.sysanix.panda.bean.MobileBean;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.sort.PinyinUtils;

import java.util.List;

/**
 * 通讯录手机通讯录适配器
 */

public class MobileAdapter extends CommonAdapter<SortBean> {

    public MobileAdapter(Context context, List<SortBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // This adapter has no empty-state row, so a recycled view's tag is always a ViewHolder.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_contact_mobile, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The list must hold only MobileBean items, or the cast throws ClassCastException.
        MobileBean bean = (MobileBean) mList.get(position);

        char firstChar = bean.getFirstPinyin().charAt(0);
        int sectionPosition = PinyinUtils.getPositionForSelection(mList, firstChar);
        // Hiding the header in the other branch clears one left on a recycled row.
        if (position == sectionPosition) {
            viewHolder.tvId.setVisibility(View.VISIBLE);
            viewHolder.tvId.setText(bean.getFirstPinyin());
        } else {
            viewHolder.tvId.setVisibility(View.GONE);
        }

        viewHolder.tvName.setText(bean.getName());
        viewHolder.tvMobile.setText(bean.getMobileNo());

        if (bean.isRegister()) {
            viewHolder.tvState.setText(UIUtil.getString(R.string.add));
            viewHolder.tvState.setTextColor(UIUtil.getColor(R.color.main_color));
            // The icon is cleared because a recycled row may still carry the one set for an
            // unregistered contact.
            viewHolder.tvState.setCompoundDrawables(null, null, null, null);
        } else {
            viewHolder.tvState.setText(UIUtil.getString(R.string.contact_invited));
            viewHolder.tvState.setTextColor(UIUtil.getColor(R.color.input_text_color));

            Drawable drawable = UIUtil.getDrawable(R.drawable.contact_email_logo);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.tvState.setCompoundDrawables(drawable, null, null, null);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.tv_state)
        TextView tvState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
