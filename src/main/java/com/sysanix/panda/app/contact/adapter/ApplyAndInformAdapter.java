/*
 * Renders the apply-and-inform list. Each row shows an invitation's sender and formatted time,
 * then either agree/decline buttons or a settled result text, chosen by the invitation's status.
 * Rows reuse views through a ViewHolder kept in the row view's tag. Agree and decline clicks go to
 * an OnItemDecideClick listener set through setOnItemDecideClick. The exception is agree on a
 * sender whose easemob id is already in LocalManager's list, which is settled locally through
 * InviteMessageDao and the bean.
 */
package com.sysanix.panda.app.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.base.CommonAdapter;
import com.sysanix.panda.bean.InviteMessageBean;
import com.sysanix.panda.common.InviteMsgStatus;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.db.InviteMessageDao;
import com.sysanix.panda.db.UserDao;
import com.sysanix.panda.utils.DateUtil;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

import java.util.List;

/**
 * 申请与通知适配器
 */
public class ApplyAndInformAdapter extends CommonAdapter<InviteMessageBean> {

    /**
     * When null, decline clicks and agree clicks on unknown senders do nothing.
     */
    private OnItemDecideClick onItemDecideClick;
    private UserDao userDao = new UserDao();
    /**
     * Stores the AGREE status for senders that are already in the local easemob id list.
     */
    private InviteMessageDao inviteMessageDao = new InviteMessageDao();

    public ApplyAndInformAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new view gets its holder stored in the tag, and a recycled view reuses that holder, so
        // the child lookups run once per row view.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_apply_inform, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final InviteMessageBean bean = mList.get(position);
        viewHolder.tvName.setText(bean.getFrom());
        // The tvMobile view shows the invitation time here, formatted by DateUtil.long2String, not
        // a phone number.
        viewHolder.tvMobile.setText(DateUtil.long2String(bean.getTime()));

        // RECEIVE and READ both show the agree/decline buttons, while AGREE and DECLINE hide them
        // and show a result text. A status matching none of the four leaves both views as the
        // recycled row last set them.
        if (StringUtil.isEquals(bean.getStatus(), InviteMsgStatus.RECEIVE.getStatus())) {
            viewHolder.tvDecide.setVisibility(View.GONE);
            viewHolder.llDecide.setVisibility(View.VISIBLE);
        } else if (StringUtil.isEquals(bean.getStatus(), InviteMsgStatus.READ.getStatus())) {
            viewHolder.tvDecide.setVisibility(View.GONE);
            viewHolder.llDecide.setVisibility(View.VISIBLE);
        } else if (StringUtil.isEquals(bean.getStatus(), InviteMsgStatus.AGREE.getStatus())) {
            viewHolder.tvDecide.setVisibility(View.VISIBLE);
            viewHolder.llDecide.setVisibility(View.GONE);
            viewHolder.tvDecide.setText(UIUtil.getString(R.string.already_agree));
        } else if (StringUtil.isEquals(bean.getStatus(), InviteMsgStatus.DECLINE.getStatus())) {
            viewHolder.tvDecide.setVisibility(View.VISIBLE);
            viewHolder.llDecide.setVisibility(View.GONE);
            viewHolder.tvDecide.setText(UIUtil.getString(R.string.already_decline));
        }

        // Listeners are set on every bind because rows are recycled; each one captures this call's
        // position and bean, so it acts on the item currently shown.
        viewHolder.tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the sender's easemob id is already in the list, agree shows a toast and
                // stores AGREE in the database and on the bean, without calling the listener. The
                // buttons stay until the row is drawn again.
                if (LocalManager.getInstance().getEasemobIdList().contains(bean.getEasemobId())) {
                    ToastUtil.show(UIUtil.getString(R.string.contact_is_friend));
                    inviteMessageDao.updInviteStatus(InviteMsgStatus.AGREE.getStatus(), bean.getEasemobId());
                    bean.setStatus(InviteMsgStatus.AGREE.getStatus());
                } else {
                    if (onItemDecideClick != null) {
                        onItemDecideClick.onDecide(true, position, bean.getEasemobId());
                    }
                }
            }
        });

        viewHolder.tvDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decline always goes to the listener, with no local check.
                if (onItemDecideClick != null) {
                    onItemDecideClick.onDecide(false, position, bean.getEasemobId());
                }
            }
        });

        // A photo number of null or 0 falls back to the default logo, while any other number loads
        // a thumbnail.
        if (bean.getPhotoNo() != null && bean.getPhotoNo() != 0) {
            ApiImage.downloadThumbnail(viewHolder.ivUserLogo, bean.getPhotoNo());
        } else {
            viewHolder.ivUserLogo.setImageResource(R.drawable.user_logo);
        }

        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.iv_user_logo)
        ImageView ivUserLogo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.tv_agree)
        TextView tvAgree;
        @BindView(R.id.tv_decline)
        TextView tvDecline;
        @BindView(R.id.ll_decide)
        LinearLayout llDecide;
        @BindView(R.id.tv_decide)
        TextView tvDecide;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemDecideClick(OnItemDecideClick onItemDecideClick) {
        this.onItemDecideClick = onItemDecideClick;
    }

    /**
     * isAgree is true from the agree button and false from decline; position is the list index
     * captured when the row was bound.
     */
    public interface OnItemDecideClick {
        void onDecide(boolean isAgree, int position, String easemobId);
    }

}
