/*
 * Backs the app's local SQLite cache through one EaseDBHelper. The cache holds IM user names and
 * logos, phone contacts for search, per-group member nicknames, per-group member name and logo
 * strings, daily step counts and blocked group ids. Every public method is synchronized on this
 * instance and gets a database from the shared helper, does its work, and closes that database
 * before returning, so no connection is held between calls. All methods except the five step-count
 * methods wrap their work in an explicit transaction, which is marked successful and ended before
 * the close.
 */
package com.seltenex.jianghuaitong.module.SSDB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.DB.EaseDBHelper;
import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.module.contact.bean.CSearchBean;
import com.seltenex.jianghuaitong.module.contact.entity.GroupMemberInfo;
import com.seltenex.jianghuaitong.module.contact.entity.GroupUserInfo;
import com.hyphenate.easeui.utils.DB.IIMUserlogoNicknameEntity;
import com.hyphenate.easeui.utils.DB.IMUserlogoNicknameInfo;
import com.seltenex.jianghuaitong.step.bean.StepEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 数据库操作类实现
 */
public class IDBSqliteImpl implements IDBSqliteDao  {
    /**
     * Single helper shared by every method; each call asks it for a database and closes that
     * database afterwards.
     */
    private EaseDBHelper mSqliteBDOpenHelper;


    /**
     * Opens "EaseUserDB" at schema version 8. The getWritableDatabase call forces the helper to
     * open the database, and so create or upgrade it, when the object is built rather than on the
     * first query.
     */
    public IDBSqliteImpl(){
        mSqliteBDOpenHelper = new EaseDBHelper(AppContext.getInstance().getContext(), "EaseUserDB", null, 8);
        mSqliteBDOpenHelper.getWritableDatabase();
    }

    /**
     * Treats null, empty and whitespace-only text as empty; for example, "  " gives true.
     */
    private boolean isTextEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * 插入或替换IM User
     *
     * @param user
     */
    @Override
    public synchronized void replaceIMUser(IIMUserlogoNicknameEntity user) {
        // Writes the five user columns from user.result. replace inserts the row, or overwrites a
        // row that collides on a unique or primary key of IM_USERPIC_NICKNAME, so a repeat call
        // for the same key updates the row instead of failing.
        SQLiteDatabase db = mSqliteBDOpenHelper.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("User_Id", user.result.User_Id);
        values.put("User_IM_Number", user.result.User_IM_Number);
        values.put("User_Name", user.result.User_Name);
        values.put("User_Logo", user.result.User_Logo);
        values.put("User_Remark", user.result.User_Remark);
        db.replace("IM_USERPIC_NICKNAME", null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * 本地数据库查询用户信息
     *
     * @param user_im_number
     * @return
     */
    @Override
    public synchronized IMUserlogoNicknameInfo queryUserByIMLocal(String user_im_number) {
        // Returns the first row whose User_IM_Number equals the argument, or null when none
        // matches. String.valueOf turns a null argument into the text "null", so a null number
        // looks up that literal value instead of throwing.
        SQLiteDatabase db = mSqliteBDOpenHelper.getReadableDatabase();
        IMUserlogoNicknameInfo user = null;
        db.beginTransaction();
        String str_arg = "User_IM_Number= ?";
        Cursor cursor = db.query("IM_USERPIC_NICKNAME", null,
                str_arg, new String[]{String.valueOf(user_im_number)}, null, null, null);
        if (cursor.moveToFirst()) {
            user = convertCursorToIMUser(cursor);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        db.close();
        return user;
    }


    /**
     * Reads columns by name from the cursor's current row, so the cursor must already be
     * positioned on a row.
     */
    private IMUserlogoNicknameInfo convertCursorToIMUser(Cursor cursor) {
        final IMUserlogoNicknameInfo user = new IMUserlogoNicknameInfo();
        user.User_Id = cursor.getString(cursor.getColumnIndex("User_Id"));
        user.User_IM_Number = cursor.getString(cursor.getColumnIndex("User_IM_Number"));
        user.User_Name = cursor.getString(cursor.getColumnIndex("User_Name"));
        user.User_Logo = cursor.getString(cursor.getColumnIndex("User_Logo"));
        user.User_Remark = cursor.getString(cursor.getColumnIndex("User_Remark"));
        return user;
    }


    /**
     * 本地数据库查询用户信息
     *
     * @param im_nums
     * @return
     */
    @Override
    public synchronized List<IMUserlogoNicknameInfo> queryUserByIM(List<String> im_nums) {
        // Looks up each number separately inside one transaction. Numbers with no row are skipped,
        // so the list follows input order but can be shorter than im_nums. A number listed twice
        // yields its user twice, and an empty input gives an empty list.
        List<IMUserlogoNicknameInfo> users = new ArrayList<>();
        SQLiteDatabase db = mSqliteBDOpenHelper.getReadableDatabase();
        db.beginTransaction();
        for (String str : im_nums) {
            IMUserlogoNicknameInfo user = null;
            String str_arg = "User_IM_Number= ?";
            Cursor cursor = db.query("IM_USERPIC_NICKNAME", null,
                    str_arg, new String[]{String.valueOf(str)}, null, null, null);
            if (cursor.moveToFirst()) {
                user = convertCursorToIMUser(cursor);
                users.add(user);
            }
            cursor.close();


        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return users;
    }

    //----------------- 手机通讯录---------------------
    @Override
    public synchronized List<CSearchBean.SearchInfo> queryLocalPhoneContacts(String key) {
        // Matches key anywhere in name or phone_num, using LIKE with % on both sides; for example,
        // key "138" returns a contact whose phone_num is "13800001111". A % or _ inside key also
        // acts as a LIKE wildcard.
        List<CSearchBean.SearchInfo> lst = new ArrayList<>();
        SQLiteDatabase db = mSqliteBDOpenHelper.getReadableDatabase();
        db.beginTransaction();
        String str_arg = "name like ? or phone_num like ?";
        String likeArg = "%" + key + "%";
        Cursor cursor = db.query("PHONE_CONTACTS", null,
                str_arg, new String[]{likeArg, likeArg}, null, null, null);
        while (cursor.moveToNext()) {
            lst.add(convertCursorToSearchInfo(cursor));
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return lst;
    }



    /**
     * Maps a contact row back into a SearchInfo: name goes to User_Name and phone_num to Account,
     * which reverses convertSearchInfoToCV.
     */
    private CSearchBean.SearchInfo convertCursorToSearchInfo(Cursor cursor) {
        CSearchBean.SearchInfo searchInfo = new CSearchBean.SearchInfo();
        searchInfo.User_Name = cursor.getString(cursor.getColumnIndex("name"));
        searchInfo.Account = cursor.getString(cursor.getColumnIndex("phone_num"));
        return searchInfo;
    }


    @Override
    public synchronized void updateLocalPhoneContacts(List<CSearchBean.SearchInfo> list) {
        // Replaces the whole contact table. The delete and all inserts share one transaction, so
        // they commit together when it ends. An empty list leaves the table empty.
        SQLiteDatabase db = mSqliteBDOpenHelper.getWritableDatabase();
        db.beginTransaction();

        //删除原来的数据
        db.delete("PHONE_CONTACTS", null, null);
        //插入数据
        Iterator<CSearchBean.SearchInfo> iterator = list.iterator();
        // One ContentValues is reused for every row; convertSearchInfoToCV clears it first so that
        // no value from the previous contact carries over.
        ContentValues cv = new ContentValues();
        while (iterator.hasNext()) {
            CSearchBean.SearchInfo info = iterator.next();
            convertSearchInfoToCV(cv,info);
            db.insert("PHONE_CONTACTS", null, cv);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    private void convertSearchInfoToCV(ContentValues cv
            ,CSearchBean.SearchInfo searchInfo) {
        cv.clear();
        cv.put("name",searchInfo.User_Name);
        cv.put("phone_num",searchInfo.Account);
    }


    //----- 群成员昵称 --------------
    @Override
    public synchronized GroupUserInfo getGroupUserLocal(String user_im_number, String groupId) {
        // Rows are keyed by the IM number followed directly by the group id; for example, "u7" and
        // "g42" give "u7g42". parseContentValues builds the same key when writing, so the two must
        // change together. Returns null when no row matches.
        GroupUserInfo groupUserInfo = null;
        SQLiteDatabase db = mSqliteBDOpenHelper.getReadableDatabase();
        db.beginTransaction();
        String groupUserKey = user_im_number + groupId;
        String str_arg = "Group_User_Key = ?";
        Cursor cursor = db.query("GROUP_USER", null,
                str_arg, new String[]{groupUserKey}, null, null, null);
        if (cursor.moveToFirst()) {
            groupUserInfo = convertCursorToGroupUser(cursor);
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return groupUserInfo;
    }

    /**
     * Copies the seven stored fields but not the composite Group_User_Key.
     */
    private GroupUserInfo convertCursorToGroupUser(Cursor cursor) {
        GroupUserInfo groupUserInfo = new GroupUserInfo();
        groupUserInfo.setUser_Id(cursor.getString(cursor.getColumnIndex("User_Id")));
        groupUserInfo.setUser_Name(cursor.getString(cursor.getColumnIndex("User_Name")));
        groupUserInfo.setUser_Logo(cursor.getString(cursor.getColumnIndex("User_Logo")));
        groupUserInfo.setGroupId(cursor.getString(cursor.getColumnIndex("GroupId")));
        groupUserInfo.setUser_IM_Number(cursor.getString(cursor.getColumnIndex("User_IM_Number")));
        groupUserInfo.setGroupName(cursor.getString(cursor.getColumnIndex("GroupName")));
        groupUserInfo.setTime(cursor.getString(cursor.getColumnIndex("Time")));
        return groupUserInfo;
    }

    /**
     * 持久化群用户信息
     *
     * @param groupUserInfo
     */
    @Override
    public synchronized void replaceLocalGroupUser(GroupUserInfo groupUserInfo) {
        // getGroupUserLocal opens and closes its own database. Calling it here works under the
        // same lock because synchronized is reentrant, and the write below then reopens the
        // database.
        GroupUserInfo oldData = getGroupUserLocal(groupUserInfo.getUser_IM_Number(), groupUserInfo.getGroupId());
        //时间没有或者旧数据||或者新数据的时间比旧数据新
        if ((oldData == null)|| TextUtils.isEmpty(groupUserInfo.getTime()) || TextUtils.isEmpty(oldData.getTime())
                ||oldData.getTime().compareTo(groupUserInfo.getTime()) < 0) {

            // Reached when there is no stored row, when either time is null or empty, or when the
            // stored time sorts before the new one. Times compare as strings, so they order
            // correctly only in a shared fixed-width format: "9".compareTo("10") is positive. An
            // equal time skips the write and keeps the stored row.
            SQLiteDatabase db = mSqliteBDOpenHelper.getWritableDatabase();
            db.beginTransaction();
            db.replace("GROUP_USER", null, parseContentValues(groupUserInfo));
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Reads only User_Names and User_Logos; the GroupId column is not copied into the result.
     */
    private GroupMemberInfo convertCursorToGroupMemberInfo(Cursor cursor) {

        GroupMemberInfo groupMemberInfo = new GroupMemberInfo();

        groupMemberInfo.setUser_Names(cursor.getString(cursor.getColumnIndex("User_Names")));
        groupMemberInfo.setUser_Logos(cursor.getString(cursor.getColumnIndex("User_Logos")));
        return groupMemberInfo;
    }

    /**
     * Builds every GROUP_USER column, including Group_User_Key formed exactly as getGroupUserLocal
     * forms it for lookups.
     */
    private ContentValues parseContentValues(GroupUserInfo groupUserInfo) {
        String groupUserKey = groupUserInfo.getUser_IM_Number() + groupUserInfo.getGroupId();
        ContentValues values = new ContentValues();
        values.put("Group_User_Key", groupUserKey);

        values.put("User_Id", groupUserInfo.getUser_Id());
        values.put("User_Name", groupUserInfo.getUser_Name());
        values.put("User_Logo", groupUserInfo.getUser_Logo());
        values.put("GroupId", groupUserInfo.getGroupId());
        values.put("User_IM_Number", groupUserInfo.getUser_IM_Number());
        values.put("GroupName", groupUserInfo.getGroupName());
        values.put("Time", groupUserInfo.getTime());
        return values;
    }

    /**
     * 多个群用户nickname同步获取
     *
     * @param im_nums
     * @return
     */
    @Override
    public synchronized List<GroupUserInfo> syncGetGroupUserLocal(List<String> im_nums, String groupId) {
        // Batch form of getGroupUserLocal for one group, run in a single transaction. Each IM
        // number is joined with groupId into a key, and numbers with no row are skipped, so the
        // list keeps input order but can be shorter than im_nums.
        List<GroupUserInfo> groupUserInfos = new ArrayList<>();
        SQLiteDatabase db = mSqliteBDOpenHelper.getReadableDatabase();
        db.beginTransaction();
        for (String str : im_nums) {
            GroupUserInfo groupUserInfo = null;
            String groupUserKey = str + groupId;
            String str_arg = "Group_User_Key= ?";
            Cursor cursor = db.query("GROUP_USER", null,
                    str_arg, new String[]{groupUserKey}, null, null, null);
            if (cursor.moveToFirst()) {
                groupUserInfo = convertCursorToGroupUser(cursor);
                groupUserInfos.add(groupUserInfo);
            }
            cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return groupUserInfos;
    }

//----------------- GroupMemberList---------------------
    /**
     * 查询本地成员列表
     *  @param groupList
     * @param groupMemberMap
     */
    @Override
    public synchronized void queryGroupMemberListByIMLocal(List<EMGroup> groupList,
                                              Map<String, GroupMemberInfo> groupMemberMap
    ) {
       // Fills the caller's map, keyed by group id. A found row overwrites any entry for that id,
       // while a group with no stored row leaves its existing entry untouched. Each group gets its
       // own transaction, and the database is closed once after the loop.
       GroupMemberInfo groupMemberInfo;
        SQLiteDatabase db = mSqliteBDOpenHelper.getReadableDatabase();
        for (EMGroup group : groupList) {
            groupMemberInfo=null;
            db.beginTransaction();
            String str_arg = "GroupId = ?";
            Cursor cursor = db.query("GROUP_MEMBER_INFO", null,
                    str_arg, new String[]{String.valueOf(group.getGroupId())}, null, null, null);
            if (cursor.moveToFirst()) {
                groupMemberInfo = convertCursorToGroupMemberInfo(cursor);
            }
            cursor.close();
            if (groupMemberInfo!=null) {
                groupMemberMap.put(group.getGroupId(),groupMemberInfo);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        db.close();
    }

    @Override
    public synchronized Map<String, GroupMemberInfo> queryGroupMemberListByIMLocal(List<EMGroup> groupList){
        GroupMemberInfo groupMemberInfo;
        // Same per-group lookup as the overload above, but into a new HashMap. Groups without a
        // stored row have no key, and an empty group list gives an empty map.
        Map<String, GroupMemberInfo> groupMemberMap = new HashMap<>();
        SQLiteDatabase db = mSqliteBDOpenHelper.getReadableDatabase();
        for (EMGroup group : groupList) {
            groupMemberInfo=null;
            db.beginTransaction();
            String str_arg = "GroupId = ?";
            Cursor cursor = db.query("GROUP_MEMBER_INFO", null,
                    str_arg, new String[]{String.valueOf(group.getGroupId())}, null, null, null);
            if (cursor.moveToFirst()) {
                groupMemberInfo = convertCursorToGroupMemberInfo(cursor);
            }
            cursor.close();
            if (groupMemberInfo!=null) {
                groupMemberMap.put(group.getGroupId(),groupMemberInfo);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        db.close();
        return groupMemberMap;
    }

    /**
     * 查询本地成员列表
     *
     * @return
     * @param groupId
     */
    @Override
    public synchronized GroupMemberInfo queryGroupMemberListByIMLocal(String groupId) {
        // Returns the first stored row for groupId, or null when the group has none.
        GroupMemberInfo groupMemberInfo = null;
        SQLiteDatabase db = mSqliteBDOpenHelper.getReadableDatabase();
        db.beginTransaction();
        String str_arg = "GroupId = ?";
        Cursor cursor = db.query("GROUP_MEMBER_INFO", null,
                str_arg, new String[]{String.valueOf(groupId)}, null, null, null);
        if (cursor.moveToFirst()) {
            groupMemberInfo = convertCursorToGroupMemberInfo(cursor);
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

        return groupMemberInfo;
    }

    /**
     * 插入或替换群成员信息至本地数据库
     *
     * @param groupId
     * @param groupMemberInfo
     */
    @Override
    public synchronized boolean replaceGroupMemberInfoByIMLocal(String groupId, GroupMemberInfo groupMemberInfo) {
        // Returns false only when replace reports -1, which it does when the SQL write fails; any
        // other value is the row id of the written row.
        long flag;
        SQLiteDatabase db = mSqliteBDOpenHelper.getReadableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("GroupId", groupId);
        values.put("User_Names", groupMemberInfo.getUser_Names());
        values.put("User_Logos", groupMemberInfo.getUser_Logos());
        flag = db.replace("GROUP_MEMBER_INFO", null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        if (flag == -1) {
            return false;
        }
        return true;
    }

    /**
     * Inserts a step row for the entity's date without checking for an existing row with the same
     * date; updateCurData is the method that changes the count for a date already stored.
     */
    @Override
    public synchronized void addNewData(StepEntity entity) {
        // 获取数据库
        SQLiteDatabase db = mSqliteBDOpenHelper.getReadableDatabase();
        // 生成ContentValues对象 //key:列名，value:想插入的值
        ContentValues values = new ContentValues();
        // 往ContentValues对象存放数据，键-值对模式
        values.put("curDate", entity.getCurDate());
        // getSteps is stored under totalSteps, which getCurDataByDate and getAllDatas read back as
        // a string.
        values.put("totalSteps", entity.getSteps());
        // 插入ContentValues对象
        db.insert("step", null, values);
        db.close();
    }

    //根据date找到数据
    @Override
    public synchronized StepEntity getCurDataByDate(String curDate) {
        StepEntity info = null;
        SQLiteDatabase db = mSqliteBDOpenHelper.getReadableDatabase();

        // Reads every step row and compares dates in Java instead of filtering in SQL. The first
        // row whose curDate equals the argument wins, and null is returned if none does. A null
        // argument throws NullPointerException as soon as any row is read.
        Cursor cursor = db.query("step", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String date = cursor.getString(cursor.getColumnIndexOrThrow("curDate"));
            if (curDate.equals(date)) {
                String steps = cursor.getString(cursor.getColumnIndexOrThrow("totalSteps"));
                info = new StepEntity(date, steps);
                break;
            }

        }
        db.close();
        cursor.close();
        return info;
    }

    //找到所有的数据
    @Override
    public synchronized List<StepEntity> getAllDatas() {
        // Returns every step row in whatever order SQLite yields them, since the query has no
        // ORDER BY; an empty table gives an empty list.
        List<StepEntity> dataList = new ArrayList<>();
        //再来查询数据库中所有数据
        SQLiteDatabase db = mSqliteBDOpenHelper.getReadableDatabase();
        //查询数据库step表中所有的数据，放在一个游标（光标）类中
        Cursor cursor = db.rawQuery("select * from step", null);


        //游标，下一个
        while (cursor.moveToNext()) {

            String curDate = cursor.getString(cursor.getColumnIndex("curDate"));

            String totalSteps = cursor.getString(cursor.getColumnIndex("totalSteps"));

            StepEntity entity = new StepEntity(curDate, totalSteps);

            dataList.add(entity);

        }
        db.close();
        cursor.close();

        return dataList;

    }

    //更新当前数据
    @Override
    public synchronized void updateCurData(StepEntity entity) {
        // Updates only rows whose curDate matches the entity's date. If no row exists for that
        // date, nothing is written, so a new day must go through addNewData.
        SQLiteDatabase db = mSqliteBDOpenHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("curDate", entity.getCurDate());
        values.put("totalSteps", entity.getSteps());
        db.update("step", values, "curDate=?", new String[]{entity.getCurDate()});

        db.close();


    }

    @Override
    public synchronized void deleteCurData(String curdate) {
        // Deletes every step row with this date; isOpen guards only the delete, and close runs
        // either way.
        SQLiteDatabase db = mSqliteBDOpenHelper.getReadableDatabase();
        if (db.isOpen()) {
            db.delete("step", "curDate=?", new String[]{curdate});
        }
        db.close();
    }

    /**
     * 插入或替换屏蔽群
     * @param blocked_group_id
     */
    @Override
    public synchronized void addBlockedGroupId(String blocked_group_id) {
        // replace makes a repeated id overwrite a row that collides on a key of BLOCKED_GROUP
        // instead of failing on that key.
        SQLiteDatabase db = mSqliteBDOpenHelper.getReadableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("blocked_group_id", blocked_group_id);
        db.replace("BLOCKED_GROUP", null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    @Override
    public synchronized  List<String> getAllBlockedGroupIds() {
        // Collects blocked_group_id from every row; an empty table gives an empty list.
        List<String> blockedgroupids  = new ArrayList<>();
        SQLiteDatabase db = mSqliteBDOpenHelper.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.query("BLOCKED_GROUP", null,
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            blockedgroupids.add(cursor.getString(cursor.getColumnIndex("blocked_group_id")));
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return blockedgroupids;
    }

    @Override
    public synchronized void deleteBlockedGroupId(String blocked_group_id) {
        // Removes rows whose blocked_group_id equals the argument; an id that is not stored leaves
        // the table unchanged.
        SQLiteDatabase db = mSqliteBDOpenHelper.getReadableDatabase();
        db.beginTransaction();
        db.delete("BLOCKED_GROUP", "blocked_group_id = ?", new String[] { blocked_group_id });
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }



}
