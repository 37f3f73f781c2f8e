/*
 * Renders the contact list as UserBean rows grouped by first pinyin letter. A row shows its letter
 * header only where it starts its group, along with the name, mobile number and a thumbnail. An
 * empty or null list still reports one row, which getView draws as a centered message half the
 * screen tall. Add-project clicks are passed, with the row's position, to an
 * OnItemAddProjClickListener.
 */
package com.sysanix.panda.app.contact.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.base.CommonAdapter;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.sort.PinyinUtils;

import java.util.List;

/**
 * 通讯录适配器
 */

public class ContactListAdapter extends CommonAdapter<SortBean> {

    private OnItemAddProjClickListener onItemAddProjClickListener;

    public ContactListAdapter(Context context, List<SortBean> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        // A null or empty list gives 1 and a list of 5 gives 5; the single extra row lets the
        // empty message appear inside the list itself.
        return mList != null && mList.size() >= 1 ? mList.size() : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // The empty-state TextView is built in code and returned with no ViewHolder tag, which is
        // why the reuse check below tests the tag's type.
        if (mList == null || mList.size() < 1) {
            TextView textView = new TextView(mContext);
            textView.setText(UIUtil.getString(R.string.contact_list_empty));
            textView.setTextColor(UIUtil.getColor(R.color.hint_line_color));
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(UIUtil.getColor(R.color.background_color));
            textView.setTextSize(14);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.getScreenSize().heightPixels / 2));
            return textView;
        }

        // Inflates a fresh row when there is no view, at position 0, or when the recycled view is
        // the untagged empty-state TextView.
        if (convertView == null || position == 0 || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = View.inflate(mContext, R.layout.adapter_contact_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The cast requires the list to hold only UserBean items even though it is typed as
        // SortBean; anything else throws ClassCastException.
        UserBean bean = (UserBean) mList.get(position);
        // charAt(0) requires a non-empty first pinyin string.
        char firstChar = bean.getFirstPinyin().charAt(0);
        int sectionPosition = PinyinUtils.getPositionForSelection(mList, firstChar);
        // The header shows only when this position equals the index PinyinUtils returns for the
        // row's first letter. Hiding it otherwise also resets a header left on a recycled row.
        if (position == sectionPosition) {
            viewHolder.tvId.setVisibility(View.VISIBLE);
            viewHolder.tvId.setText(bean.getFirstPinyin());
        } else {
            viewHolder.tvId.setVisibility(View.GONE);
        }

        viewHolder.tvName.setText(bean.getSortText());
        viewHolder.tvMobile.setText(bean.Mobile);

        // Set again on every bind so the captured position matches the item now shown.
        viewHolder.tvAddProj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemAddProjClickListener != null) {
                    onItemAddProjClickListener.onAddProjClick(position);
                }
            }
        });

        // PhotoNo is passed as is, with no default-logo fallback in this adapter.
        ApiImage.downloadThumbnail(viewHolder.ivUserLogo, bean.PhotoNo);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.iv_user_logo)
        ImageView ivUserLogo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.tv_add_proj)
        TextView tvAddProj;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemAddProjClickListener(OnItemAddProjClickListener onItemAddProjClickListener) {
        this.onItemAddProjClickListener = onItemAddProjClickListener;
    }

    public interface OnItemAddProjClickListener {
        void onAddProjClick(int position);
    }

}
