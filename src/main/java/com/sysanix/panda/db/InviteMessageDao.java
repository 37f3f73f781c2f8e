/*
 * Stores friend requests in the invite_message table, one row per requester. Each call fetches the
 * database through DbManager.getInstance, so after destory it works on the current user's file.
 * Saves overwrite by id, reads return the newest first, and status can be updated or counted for
 * pending requests.
 */
package com.sysanix.panda.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sysanix.panda.bean.InviteMessageBean;
import com.sysanix.panda.common.InviteMsgStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请表，每个申请人（环信 id）保留最新一条
 */
public class InviteMessageDao {

    public InviteMessageDao() {
    }

    private SQLiteDatabase db() {
        return DbManager.getInstance().getDatabase();
    }

    public void saveInviteMessage(InviteMessageBean bean) {
        ContentValues values = new ContentValues();
        values.put("easemobId", bean.getEasemobId());
        values.put("fromName", bean.getFrom());
        values.put("reason", bean.getReaseon());
        values.put("time", bean.getTime());
        values.put("photoNo", bean.getPhotoNo());
        values.put("status", bean.getStatus());
        // easemobId is the primary key, so CONFLICT_REPLACE swaps the whole older row for this
        // one, status included.
        db().insertWithOnConflict(DbManager.TABLE_INVITE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 全部申请，最新的在前
     */
    public List<InviteMessageBean> getAllInviteMessage() {
        List<InviteMessageBean> list = new ArrayList<>();
        Cursor c = db().query(DbManager.TABLE_INVITE, null, null, null, null, null, "time DESC");
        try {
            while (c.moveToNext()) {
                InviteMessageBean bean = new InviteMessageBean();
                bean.setEasemobId(c.getString(c.getColumnIndex("easemobId")));
                bean.setFrom(c.getString(c.getColumnIndex("fromName")));
                bean.setReaseon(c.getString(c.getColumnIndex("reason")));
                bean.setTime(c.getLong(c.getColumnIndex("time")));
                // photoNo may be null in the table, and it is read back as null instead of 0.
                int photoNo = c.getColumnIndex("photoNo");
                bean.setPhotoNo(c.isNull(photoNo) ? null : c.getInt(photoNo));
                bean.setStatus(c.getString(c.getColumnIndex("status")));
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * 修改某个申请人的申请状态
     *
     * @param status    InviteMsgStatus 的 getStatus()
     * @param easemobId 申请人的环信 id
     */
    public boolean updInviteStatus(String status, String easemobId) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Returns true only if a row with that id existed and was changed.
        return db().update(DbManager.TABLE_INVITE, values, "easemobId = ?", new String[]{String.valueOf(easemobId)}) > 0;
    }

    /**
     * 未处理（RECEIVE 状态）的申请数
     */
    public int getReceiveStatusCount() {
        // Counts rows whose status text equals RECEIVE's getStatus value; DatabaseUtils does the
        // count in SQL instead of loading rows.
        return (int) DatabaseUtils.queryNumEntries(db(), DbManager.TABLE_INVITE, "status = ?",
                new String[]{InviteMsgStatus.RECEIVE.getStatus()});
    }
}
