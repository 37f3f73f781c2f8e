/*
 * Reads and writes the contact table in the current user's database, keyed by Easemob id. A whole
 * server list replaces the table in one transaction, and single contacts are upserted. Lookups go
 * through selectOne, which returns the first matching row or null. toValues and fromCursor map
 * UserBean fields to columns and back, and every loaded contact gets its sort text from its user
 * name.
 */
package com.sysanix.panda.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人表，以环信 id 为主键
 */
public class UserDao {

    public UserDao() {
    }

    private SQLiteDatabase db() {
        return DbManager.getInstance().getDatabase();
    }

    /**
     * 用服务器返回的完整好友列表替换本地联系人
     */
    public void saveContactList(List<UserBean> users) {
        SQLiteDatabase db = db();
        // The delete and the inserts share one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back, so the old contacts
        // stay. An empty list leaves the table empty.
        db.beginTransaction();
        try {
            db.delete(DbManager.TABLE_CONTACT, null, null);
            for (UserBean user : users) {
                // Duplicate ids in the list collapse to the last one.
                db.insertWithOnConflict(DbManager.TABLE_CONTACT, null, toValues(user), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void saveContact(UserBean user) {
        // Replaces the whole row, so any field left null on user, Remark included, overwrites the
        // stored value.
        db().insertWithOnConflict(DbManager.TABLE_CONTACT, null, toValues(user), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<SortBean> selectAllContact() {
        ArrayList<SortBean> list = new ArrayList<>();
        // There is no ORDER BY, so rows come in the database's own order and sorting is left to
        // callers.
        Cursor cursor = db().query(DbManager.TABLE_CONTACT, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 环信 id -> 联系人
     */
    public Map<String, UserBean> selectAllContactMap() {
        Map<String, UserBean> map = new HashMap<>();
        for (SortBean bean : selectAllContact()) {
            // The cast holds because selectAllContact fills the list with UserBean objects built
            // by fromCursor.
            UserBean user = (UserBean) bean;
            map.put(user.EasemobId, user);
        }
        return map;
    }

    public UserBean selectContactByEasemobId(String easemobId) {
        return selectOne("EasemobId = ?", easemobId);
    }

    public UserBean getContactByMobile(String mobile) {
        return selectOne("Mobile = ?", mobile);
    }

    public boolean isExitContactList(String easemobId) {
        return selectContactByEasemobId(easemobId) != null;
    }

    public boolean isExitContactListByContactNo(int no) {
        // No is not a key column, so this only checks that at least one row has that number.
        return selectOne("No = ?", String.valueOf(no)) != null;
    }

    public boolean updContactRemark(String easemobId, String remark) {
        ContentValues values = new ContentValues();
        values.put("Remark", remark);
        return db().update(DbManager.TABLE_CONTACT, values, "EasemobId = ?", new String[]{String.valueOf(easemobId)}) > 0;
    }

    public boolean deleteContactByEasemobId(String easemobId) {
        return db().delete(DbManager.TABLE_CONTACT, "EasemobId = ?", new String[]{String.valueOf(easemobId)}) > 0;
    }

    private UserBean selectOne(String selection, String arg) {
        // A null argument returns null without querying, since SQLite cannot bind a null selection
        // argument.
        if (arg == null) {
            return null;
        }
        // The limit "1" stops at the first match.
        Cursor cursor = db().query(DbManager.TABLE_CONTACT, null, selection, new String[]{arg}, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private static ContentValues toValues(UserBean user) {
        ContentValues values = new ContentValues();
        values.put("EasemobId", user.EasemobId);
        values.put("No", user.No);
        values.put("Mobile", user.Mobile);
        values.put("UserName", user.UserName);
        values.put("Department", user.Department);
        values.put("Post", user.Post);
        values.put("CreateTime", user.CreateTime);
        values.put("PhotoNo", user.PhotoNo);
        values.put("CurrentProjectNo", user.CurrentProjectNo);
        values.put("Remark", user.Remark);
        return values;
    }

    private static UserBean fromCursor(Cursor c) {
        UserBean user = new UserBean();
        user.EasemobId = c.getString(c.getColumnIndex("EasemobId"));
        user.No = c.getInt(c.getColumnIndex("No"));
        user.Mobile = c.getString(c.getColumnIndex("Mobile"));
        user.UserName = c.getString(c.getColumnIndex("UserName"));
        user.Department = c.getString(c.getColumnIndex("Department"));
        user.Post = c.getString(c.getColumnIndex("Post"));
        user.CreateTime = c.getString(c.getColumnIndex("CreateTime"));
        user.PhotoNo = getInteger(c, "PhotoNo");
        user.CurrentProjectNo = getInteger(c, "CurrentProjectNo");
        user.Remark = c.getString(c.getColumnIndex("Remark"));
        // Sort text is the user name, so a contact with no name gets null sort text.
        user.setSortText(user.UserName);
        return user;
    }

    private static Integer getInteger(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        // Keeps SQL NULL as null rather than 0.
        return c.isNull(index) ? null : c.getInt(index);
    }
}
