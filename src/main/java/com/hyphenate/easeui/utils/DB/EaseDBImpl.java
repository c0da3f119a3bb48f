/*
 * Single shared access point for a local SQLite store: IM user profiles keyed by IM number, group
 * user rows, blocked group ids, collected expressions, and group member names and logos. Every
 * public instance method except addUpdateIMUser, which does nothing, is synchronized on the one
 * instance. Each of them gets a database from the shared helper, runs its work inside a
 * transaction marked successful, ends it and closes the database, so calls run one at a time. Rows
 * are read back through small converters that map cursor columns, named by NetParams.KEY
 * constants, onto bean fields.
 */
package com.hyphenate.easeui.utils.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.bean.CollectedExpressionBean;
import com.hyphenate.easeui.bean.EaseGroupUserInfo;
import com.hyphenate.easeui.bean.GroupMemberInfo;
import com.hyphenate.easeui.utils.NetParams;

import java.util.ArrayList;
import java.util.List;

public class EaseDBImpl {
   private static EaseDBImpl instance;
    /**
     * Built once, when the singleton is first constructed, from the context EaseUI.getInstance()
     * holds at that moment; every method opens its database through it.
     */
    EaseDBHelper helper = new EaseDBHelper(EaseUI.getInstance().getContext(), EaseDBConst.DATABASE_NAME, null, EaseDBConst.DATABASE_VERSION);

    private EaseDBImpl() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized EaseDBImpl getInstance() {
        if (instance == null) {
            instance = new EaseDBImpl();
        }
        return instance;
    }

    /**
     * 添加IM用户头像昵称
     *
     * @param imUser
     */
    public synchronized void replaceIMUser(IIMUserlogoNicknameEntity imUser) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        IMUserlogoNicknameInfo user = imUser.result;
        ContentValues values = new ContentValues();
        values.put(NetParams.KEY.User_Id, user.User_Id);
        values.put(NetParams.KEY.User_IM_Number, user.User_IM_Number);
        values.put(NetParams.KEY.User_Name, user.User_Name);
        values.put(NetParams.KEY.User_Logo, user.User_Logo);
        // The remark column uses a literal key rather than a NetParams.KEY constant;
        // convertCursorToIMUser reads it by the same literal.
        values.put("User_Remark", user.User_Remark);
        //存在就覆盖
        db.replace(EaseDBConst.TABLES.IM_USERPIC_NICKNAME, null, values);

        // setTransactionSuccessful has to run before endTransaction, otherwise ending the
        // transaction rolls the replace back.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }


    /**
     * Same replace as the entity overload, with the five column values passed directly; a null
     * string is stored as SQL NULL.
     */
    public synchronized void replaceIMUser(String User_Id, String User_IM_Numbers, String User_Names, String User_Logos, String User_Remark) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(NetParams.KEY.User_Id, User_Id);
        values.put(NetParams.KEY.User_IM_Number, User_IM_Numbers);
        values.put(NetParams.KEY.User_Name, User_Names);
        values.put(NetParams.KEY.User_Logo, User_Logos);
        values.put("User_Remark", User_Remark);
        //存在就覆盖
        db.replace(EaseDBConst.TABLES.IM_USERPIC_NICKNAME, null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    public void addUpdateIMUser(IMUserlogoNicknameInfo user) {
    }

    /**
     * 修改IM用户备注
     *
     * @param im_num
     */
    public synchronized void updateIMUserRemark(String User_Remark, String im_num) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("User_Remark", User_Remark);
        String whereSql = NetParams.KEY.User_IM_Number + " = ?";
        String[] args = {String.valueOf(im_num)};
        db.update(EaseDBConst.TABLES.IM_USERPIC_NICKNAME, values, whereSql, args);

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }


    /**
     * 查询本地是否有对应用户
     *
     * @param im_num
     */
    public synchronized IMUserlogoNicknameInfo queryUserByIMLocal(String im_num) {
        SQLiteDatabase db = helper.getReadableDatabase();

        db.beginTransaction();

        IMUserlogoNicknameInfo user = null;
        String whereSql = NetParams.KEY.User_IM_Number + " = ?";
        Cursor cursor = db.query(EaseDBConst.TABLES.IM_USERPIC_NICKNAME, null, whereSql, new String[]{String.valueOf(im_num)}, null, null, null);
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
     * getColumnIndex returns -1 for an absent column. Only the remark is guarded, so the other
     * four columns must exist; an absent remark leaves User_Remark null.
     */
    private IMUserlogoNicknameInfo convertCursorToIMUser(Cursor cursor) {
        IMUserlogoNicknameInfo user = new IMUserlogoNicknameInfo();
        user.User_Id = cursor.getString(cursor.getColumnIndex(NetParams.KEY.User_Id));
        user.User_IM_Number = cursor.getString(cursor.getColumnIndex(NetParams.KEY.User_IM_Number));
        user.User_Name = cursor.getString(cursor.getColumnIndex(NetParams.KEY.User_Name));
        user.User_Logo = cursor.getString(cursor.getColumnIndex(NetParams.KEY.User_Logo));
        // 旧版本数据库可能没有备注列
        int index=cursor.getColumnIndex("User_Remark");
        if(index!=-1) {
            user.User_Remark = cursor.getString(index);
        }
        return user;
    }

    /**
     * Rows are keyed by the IM number and group id joined with no separator, e.g. im_num "u7" and
     * gouId "g3" give Group_User_Key "u7g3". Returns the first match, or null.
     */
    public synchronized EaseGroupUserInfo getGroupUserLocal(String im_num, String gouId) {
        EaseGroupUserInfo user = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();
        String where = NetParams.KEY.Group_User_Key + " = ?";
        Cursor cursor = db.query(EaseDBConst.TABLES.GROUP_USER, null, where, new String[]{im_num + gouId}, null, null, null);
        if (cursor.moveToFirst()) {
            user = convertCursorToGroupUser(cursor);
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return user;
    }

    private EaseGroupUserInfo convertCursorToGroupUser(Cursor cursor) {
        EaseGroupUserInfo user = new EaseGroupUserInfo();
        user.setUser_Id(cursor.getString(cursor.getColumnIndex(NetParams.KEY.User_Id)));
        user.setUser_Name(cursor.getString(cursor.getColumnIndex(NetParams.KEY.User_Name)));
        user.setUser_Logo(cursor.getString(cursor.getColumnIndex(NetParams.KEY.User_Logo)));
        user.setGroupId(cursor.getString(cursor.getColumnIndex(NetParams.KEY.GroupId)));
        user.setUser_IM_Number(cursor.getString(cursor.getColumnIndex(NetParams.KEY.User_IM_Number)));
        user.setGroupName(cursor.getString(cursor.getColumnIndex(NetParams.KEY.GroupName)));
        user.setTime(cursor.getString(cursor.getColumnIndex(NetParams.KEY.Time)));
        return user;
    }

    /**
     * 添加群id到本地被屏蔽群列表
     *
     * @param gouId
     */
    public synchronized void addBlockedGroupId(String gouId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(NetParams.KEY.BLOCKED_GROUP_ID, gouId);

        db.replace(EaseDBConst.TABLES.BLOCKED_GROUP, null, values);

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * 查询本地所有被屏蔽的群id
     *
     * @return
     */
    public synchronized List<String> getAllBlockedGroupIds() {
        List<String> ids = new ArrayList<>();

        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();

        Cursor cursor = db.query(EaseDBConst.TABLES.BLOCKED_GROUP, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(cursor.getColumnIndex(NetParams.KEY.BLOCKED_GROUP_ID)));
        }
        cursor.close();

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return ids;
    }

    /**
     * 删除指定的屏蔽群id
     */
    public synchronized void deleteBlockedGroupId(String gouId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();

        String whereSql = NetParams.KEY.BLOCKED_GROUP_ID + " = ?";
        db.delete(EaseDBConst.TABLES.BLOCKED_GROUP, whereSql, new String[]{gouId});

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }


    /**
     * 添加收藏的自定义表情
     */
    public synchronized void addExpression(String url, String width, String height) {
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(NetParams.KEY.EXPRESSION_URL, url);
        values.put(NetParams.KEY.EXPRESSION_WIDTH, width);
        values.put(NetParams.KEY.EXPRESSION_HEIGHT, height);

        db.replace(EaseDBConst.TABLES.COLLECTED_EXPRESSION, null, values);

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

    }

    /**
     * 删除指定的收藏表情
     *
     * @param expressionUrl
     */
    public synchronized void deleteExpression(String expressionUrl) {
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();

        String whereSql = NetParams.KEY.EXPRESSION_URL + " = ?";
        db.delete(EaseDBConst.TABLES.COLLECTED_EXPRESSION, whereSql, new String[]{expressionUrl});

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * 批量删除指定的收藏表情
     *
     * @param list
     */
    public synchronized void deleteExpressions(List<CollectedExpressionBean> list){
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();

        String whereSql = NetParams.KEY.EXPRESSION_URL + " in (";

        StringBuilder stringBuilder = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (CollectedExpressionBean bean : list) {
            stringBuilder.append(",?");
            // String.valueOf stores a null URL as the text "null", which then matches only that
            // text.
            args.add(String.valueOf(bean.getUrl()));
        }
        whereSql += stringBuilder.toString().replaceFirst(",","");
        whereSql += ")";

        db.delete(EaseDBConst.TABLES.COLLECTED_EXPRESSION, whereSql, args.toArray(new String[0]));

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * 根据表情的url查询收藏表情
     *
     * @param expressionUrl
     * @return
     */
    public synchronized CollectedExpressionBean queryExpressionByUrl(String expressionUrl) {
        CollectedExpressionBean bean = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();

        String whereSql = NetParams.KEY.EXPRESSION_URL + " = ?";
        Cursor cursor = db.query(EaseDBConst.TABLES.COLLECTED_EXPRESSION, null, whereSql, new String[]{expressionUrl}, null, null, null);
        if (cursor.moveToFirst()) {
            bean = new CollectedExpressionBean();
            bean.setUrl(cursor.getString(cursor.getColumnIndex(NetParams.KEY.EXPRESSION_URL)));
            bean.setWidth(cursor.getString(cursor.getColumnIndex(NetParams.KEY.EXPRESSION_WIDTH)));
            bean.setHeight(cursor.getString(cursor.getColumnIndex(NetParams.KEY.EXPRESSION_HEIGHT)));
        }
        cursor.close();

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return bean;
    }

    /**
     * 查询所有收藏表情
     *
     */
    public synchronized List<CollectedExpressionBean> getAllCollectedExpression() {
        List<CollectedExpressionBean> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();

        Cursor cursor = db.query(EaseDBConst.TABLES.COLLECTED_EXPRESSION, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(convertCursorToExpressionBean(cursor));
        }
        cursor.close();

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return list;
    }

    /**
     * 查询所有收藏表情的url
     *
     */
    public synchronized List<String> getAllCollectedExpressionUrls() {
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();

        Cursor cursor = db.query(EaseDBConst.TABLES.COLLECTED_EXPRESSION, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex(NetParams.KEY.EXPRESSION_URL)));
        }
        cursor.close();

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return list;
    }

    private CollectedExpressionBean convertCursorToExpressionBean(Cursor cursor) {
        CollectedExpressionBean bean = new CollectedExpressionBean();
        bean.setUrl(cursor.getString(cursor.getColumnIndex(NetParams.KEY.EXPRESSION_URL)));
        bean.setWidth(cursor.getString(cursor.getColumnIndex(NetParams.KEY.EXPRESSION_WIDTH)));
        bean.setHeight(cursor.getString(cursor.getColumnIndex(NetParams.KEY.EXPRESSION_HEIGHT)));
        return bean;
    }

    /**
     * im_num is matched against the GroupId column of the GROUP_MEMBERS_INFO table; returns the
     * first row's names and logos, or null.
     */
    public synchronized GroupMemberInfo queryGroupMemberInfoByIMLocal(String im_num) {
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();

        GroupMemberInfo memberInfo = null;

        String whereSql = NetParams.KEY.GroupId + " = ?";
        Cursor cursor = db.query(EaseDBConst.TABLES.GROUP_MEMBERS_INFO, null, whereSql, new String[]{String.valueOf(im_num)}, null, null, null);

        if (cursor.moveToFirst()) {
            memberInfo = convertCursorToGroupMemberInfo(cursor);
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return memberInfo;
    }

    /**
     * Only the User_Names and User_Logos columns are read.
     */
    private GroupMemberInfo convertCursorToGroupMemberInfo(Cursor cursor) {
        GroupMemberInfo memberInfo = new GroupMemberInfo();
        memberInfo.setUser_Names(cursor.getString(cursor.getColumnIndex(NetParams.KEY.USER_NAMES)));
        memberInfo.setUser_Logos(cursor.getString(cursor.getColumnIndex(NetParams.KEY.USER_LOGOS)));
        return memberInfo;
    }

}
