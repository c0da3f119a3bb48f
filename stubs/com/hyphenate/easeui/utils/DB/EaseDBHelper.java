/* Stand-in for the EaseUI copy's EaseDBHelper (not in the project): the SQLiteOpenHelper of the
 * local "EaseUserDB" database that EaseDBImpl and the app's IDBSqliteImpl read and write. */
package com.hyphenate.easeui.utils.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables its two users work on. Rows written with {@code replace} have a unique key
 * (IM number, group-user key, group id, blocked group id, expression URL), so a second write
 * overwrites the first. An upgrade from an older version creates the missing tables and adds the
 * remark column the oldest user table lacks; it keeps the stored rows.
 */
public class EaseDBHelper extends SQLiteOpenHelper {

    private static final String[] CREATE = {
            "CREATE TABLE IF NOT EXISTS IM_USERPIC_NICKNAME (User_IM_Number TEXT PRIMARY KEY,"
                    + " User_Id TEXT, User_Name TEXT, User_Logo TEXT, User_Remark TEXT)",
            "CREATE TABLE IF NOT EXISTS PHONE_CONTACTS (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " name TEXT, phone_num TEXT)",
            "CREATE TABLE IF NOT EXISTS GROUP_USER (Group_User_Key TEXT PRIMARY KEY, User_Id TEXT,"
                    + " User_Name TEXT, User_Logo TEXT, GroupId TEXT, User_IM_Number TEXT,"
                    + " GroupName TEXT, Time TEXT)",
            "CREATE TABLE IF NOT EXISTS GROUP_MEMBER_INFO (GroupId TEXT PRIMARY KEY,"
                    + " User_Names TEXT, User_Logos TEXT)",
            "CREATE TABLE IF NOT EXISTS step (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " curDate TEXT, totalSteps TEXT)",
            "CREATE TABLE IF NOT EXISTS BLOCKED_GROUP (blocked_group_id TEXT PRIMARY KEY)",
            "CREATE TABLE IF NOT EXISTS COLLECTED_EXPRESSION (expression_url TEXT PRIMARY KEY,"
                    + " expression_width TEXT, expression_height TEXT)"
    };

    public EaseDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : CREATE) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
        if (!hasColumn(db, "IM_USERPIC_NICKNAME", "User_Remark")) {
            db.execSQL("ALTER TABLE IM_USERPIC_NICKNAME ADD COLUMN User_Remark TEXT");
        }
    }

    private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        Cursor cursor = db.query(table, null, null, null, null, null, null, "0");
        try {
            return cursor.getColumnIndex(column) != -1;
        } finally {
            cursor.close();
        }
    }
}
