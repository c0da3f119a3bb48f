/*
 * Serves as the app's single entry point to a local SQLite store, with every call passed to the
 * one IDBSqliteImpl built in the private constructor. The store covers IM user logos and
 * nicknames, phone contacts, group users, step records, blocked group ids and group members.
 * Methods that take a callback, and the replace/update writers, wrap the DAO call in a CTask and
 * hand it to mTaskExecutor. The DAO call runs in doInBackground, and its result reaches the caller
 * in onPostExecute. The sync* methods and the step, blocked-group and group-member methods call
 * the DAO directly on the caller's thread and return its value as is.
 */
package com.seltenex.jianghuaitong.module.SSDB;

import com.hyphenate.chat.EMGroup;
import com.seltenex.jianghuaitong.module.contact.bean.CSearchBean;
import com.seltenex.jianghuaitong.module.contact.entity.GroupMemberInfo;
import com.seltenex.jianghuaitong.module.contact.entity.GroupUserInfo;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.hyphenate.easeui.utils.DB.IIMUserlogoNicknameEntity;
import com.hyphenate.easeui.utils.DB.IMUserlogoNicknameInfo;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.step.bean.StepEntity;
import com.seltenex.jianghuaitong.task.CTask;
import com.seltenex.jianghuaitong.task.TaskExecutor;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;
import java.util.Map;

public class SSDatabase {
    /**
     * Shared by every queued task. The same instance and the DAO below live as long as the
     * singleton.
     */
    private TaskExecutor mTaskExecutor;
    private static SSDatabase instance;
    private IDBSqliteDao mDBSqliteDao;

    private SSDatabase() {
        mTaskExecutor = new TaskExecutor();
        mDBSqliteDao = new IDBSqliteImpl();
    }

    /**
     * Lazily creates the one instance. The method is synchronized, so two first callers racing
     * cannot each build their own executor and DAO.
     */
    public static synchronized SSDatabase getInstance() {
        if (instance == null) {
            instance = new SSDatabase();
        }
        return instance;
    }

    /**
     * Fire-and-forget write: onPostExecute is empty, so the caller gets no signal when the row has
     * been stored.
     */
    public void replaceIMUser(final IIMUserlogoNicknameEntity user) {

        mTaskExecutor.addTask(new CTask<Void>(0, new CTask.TaskExecutorCallback<Void>() {
            @Override
            public Void doInBackground() {
                mDBSqliteDao.replaceIMUser(user);
                return null;
            }

            @Override
            public void onPostExecute(Void result) {

            }
        }));
    }

    public void queryUserByIMLocal(final String user_im_number, final SXCallback<IMUserlogoNicknameInfo> callback) {
        mTaskExecutor.addTask(new CTask<IMUserlogoNicknameInfo>(0, new CTask.TaskExecutorCallback<IMUserlogoNicknameInfo>() {
            @Override
            public IMUserlogoNicknameInfo doInBackground() {
                return mDBSqliteDao.queryUserByIMLocal(user_im_number);
            }

            @Override
            public void onPostExecute(IMUserlogoNicknameInfo result) {
                // A null lookup result goes to onResponseFailure with a freshly built, empty
                // BaseEntity, so the failure carries no error details. Any non-null info goes to
                // onResponseSuccess.
                if (result != null) {
                    callback.onResponseSuccess(result);
                } else {
                    callback.onResponseFailure(new BaseEntity());
                }
            }
        }));
    }

    /**
     * Batch lookup with no task or callback: it blocks the caller and returns the DAO's list
     * exactly, null included.
     */
    public List<IMUserlogoNicknameInfo> syncQueryUserByIM(List<String> im_nums) {
        return mDBSqliteDao.queryUserByIM(im_nums);
    }


    public void queryLocalPhoneContacts(final String key, final ContactCallback<List<CSearchBean.SearchInfo>> callback) {
        mTaskExecutor.addTask(new CTask<List<CSearchBean.SearchInfo>>(0, new CTask.TaskExecutorCallback<List<CSearchBean.SearchInfo>>() {
            @Override
            public List<CSearchBean.SearchInfo> doInBackground() {
                return mDBSqliteDao.queryLocalPhoneContacts(key);
            }

            @Override
            public void onPostExecute(List<CSearchBean.SearchInfo> result) {
                // Same null-to-failure mapping as queryUserByIMLocal. An empty list still counts
                // as success.
                if (result != null) {
                    callback.onResponseSuccess(result);
                } else {
                    callback.onResponseFailure(new BaseEntity());
                }
            }
        }));
    }

    public void updateLocalPhoneContacts(final List<CSearchBean.SearchInfo> list) {
        mTaskExecutor.addTask(new CTask<Void>(0, new CTask.TaskExecutorCallback<Void>() {
            @Override
            public Void doInBackground() {
                mDBSqliteDao.updateLocalPhoneContacts(list);
                return null;
            }

            @Override
            public void onPostExecute(Void result) {

            }
        }));
    }

    public void getGroupUserLocal(final String user_im_number, final String groupId, final ContactCallback<GroupUserInfo> callback) {
        mTaskExecutor.addTask(new CTask<GroupUserInfo>(0, new CTask.TaskExecutorCallback<GroupUserInfo>() {
            @Override
            public GroupUserInfo doInBackground() {
                return mDBSqliteDao.getGroupUserLocal(user_im_number, groupId);
            }

            @Override
            public void onPostExecute(GroupUserInfo result) {
                // Unlike the other query methods, this always reports success, even when the DAO
                // returned null, so callbacks must null-check the result.
                callback.onResponseSuccess(result);
            }
        }));
    }

    public void replaceLocalGroupUser(final GroupUserInfo result) {
        mTaskExecutor.addTask(new CTask<Void>(0, new CTask.TaskExecutorCallback<Void>() {
            @Override
            public Void doInBackground() {
                mDBSqliteDao.replaceLocalGroupUser(result);
                return null;
            }

            @Override
            public void onPostExecute(Void result) {

            }
        }));
    }

    public GroupUserInfo syncGetGroupUserLocal(String user_im_number, String groupId) {
        return mDBSqliteDao.getGroupUserLocal(user_im_number, groupId);
    }

    /**
     * Overload of the single-user form: it takes a list of IM numbers and returns the DAO's list
     * for that group directly.
     */
    public List<GroupUserInfo> syncGetGroupUserLocal(List<String> im_nums, String GroupId) {
        return mDBSqliteDao.syncGetGroupUserLocal(im_nums, GroupId);
    }

    /**
     * From here to deleteCurData, the step-record methods run synchronously on the caller's thread
     * with no callback.
     */
    public void addNewData(StepEntity stepEntity) {
        mDBSqliteDao.addNewData(stepEntity);
    }

    public StepEntity getCurDataByDate(String curDate) {
        return mDBSqliteDao.getCurDataByDate(curDate);
    }

    public List<StepEntity> getAllDatas() {
        return mDBSqliteDao.getAllDatas();
    }

    public void updateCurData(StepEntity stepEntity) {
        mDBSqliteDao.updateCurData(stepEntity);
    }

    public void deleteCurData(String curDate) {
        mDBSqliteDao.deleteCurData(curDate);
    }

    /**
     * The blocked-group-id methods are plain synchronous pass-throughs to the DAO, keyed by the id
     * string.
     */
    public void addBlockedGroupId(String blocked_group_id) {
        mDBSqliteDao.addBlockedGroupId(blocked_group_id);
    }

    public List<String> getAllBlockedGroupIds() {
        return mDBSqliteDao.getAllBlockedGroupIds();
    }

    public void deleteBlockedGroupId(String blocked_group_id) {
        mDBSqliteDao.deleteBlockedGroupId(blocked_group_id);
    }

    /**
     * Fills the given map in place. Synchronized on this instance, so it never overlaps the other
     * synchronized overload.
     */
    public synchronized void queryGroupMemberListByIMLocal(List<EMGroup> groupList, Map<String, GroupMemberInfo> map) {
        mDBSqliteDao.queryGroupMemberListByIMLocal(groupList, map);
    }

    /**
     * Builds and returns a new map instead of filling one the caller passes in. It holds the same
     * instance lock as the overload above.
     */
    public synchronized Map<String, GroupMemberInfo> queryGroupMemberListByIMLocal(List<EMGroup> groupList) {
        return mDBSqliteDao.queryGroupMemberListByIMLocal(groupList);
    }

    public boolean replaceGroupMemberInfoByIMLocal(String groupId, GroupMemberInfo groupMemberInfo) {
        return mDBSqliteDao.replaceGroupMemberInfoByIMLocal(groupId, groupMemberInfo);
    }

    /**
     * Despite the singular name, this delegates to the DAO's queryGroupMemberListByIMLocal
     * overload that takes one group id.
     */
    public GroupMemberInfo queryGroupMemberByIMLocal(String groupId) {
        return mDBSqliteDao.queryGroupMemberListByIMLocal(groupId);
    }
}
