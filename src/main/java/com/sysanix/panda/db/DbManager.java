/*
 * Keeps one lazily opened SQLite database per logged-in user, holding the contact and
 * invite_message tables that UserDao and InviteMessageDao read and write. getInstance picks the
 * file name from the current user when no instance exists. destory closes the database and clears
 * the cached instance, so the next getInstance reopens under whichever user is then current. Both
 * lock on the class.
 */
package com.sysanix.panda.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.utils.UIUtil;

/**
 * 本地数据库（联系人、好友申请），每个登录用户一个库；destory 后下次 getInstance 按当前用户重新打开
 */
public class DbManager {
    static final String TABLE_CONTACT = "contact";
    static final String TABLE_INVITE = "invite_message";

    private static DbManager mInstance;
    private final DbHelper mHelper;

    private DbManager(Context context, String name) {
        mHelper = new DbHelper(context, name);
    }

    public static synchronized DbManager getInstance() {
        if (mInstance == null) {
            UserBean user = LocalManager.getInstance().getUserBean();
            // With no user the file is panda.db; a user whose No is 42 gets panda_42.db.
            String name = user == null ? "panda.db" : "panda_" + user.No + ".db";
            mInstance = new DbManager(UIUtil.getContext(), name);
        }
        return mInstance;
    }

    /**
     * Opens or creates the file on first call; onCreate runs only when the file is new.
     */
    SQLiteDatabase getDatabase() {
        return mHelper.getWritableDatabase();
    }

    /**
     * 关闭数据库并丢弃当前实例
     */
    public void destory() {
        synchronized (DbManager.class) {
            mHelper.close();
            // A stale instance closing itself leaves a newer cached one in place.
            if (mInstance == this) {
                mInstance = null;
            }
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context, String name) {
            // Schema version 1, and onUpgrade does nothing.
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_CONTACT + " (EasemobId TEXT PRIMARY KEY, No INTEGER, Mobile TEXT, "
                    + "UserName TEXT, Department TEXT, Post TEXT, CreateTime TEXT, PhotoNo INTEGER, "
                    + "CurrentProjectNo INTEGER, Remark TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_INVITE + " (easemobId TEXT PRIMARY KEY, fromName TEXT, reason TEXT, "
                    + "time INTEGER, photoNo INTEGER, status TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
