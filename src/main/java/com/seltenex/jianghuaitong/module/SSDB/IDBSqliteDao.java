/*
 * Declares the local database operations that IDBSqliteImpl implements. It covers lookups and
 * insert-or-replace writes for IM users, group member nicknames and per-group member strings. It
 * also covers search and full rewrite of cached phone contacts, daily step records and blocked
 * group ids. In the implementation, single-row lookups return null when nothing is stored, and
 * batch lookups leave out missing entries.
 */
package com.seltenex.jianghuaitong.module.SSDB;

import com.hyphenate.chat.EMGroup;
import com.seltenex.jianghuaitong.module.contact.bean.CSearchBean;
import com.seltenex.jianghuaitong.module.contact.entity.GroupMemberInfo;
import com.seltenex.jianghuaitong.module.contact.entity.GroupUserInfo;
import com.hyphenate.easeui.utils.DB.IIMUserlogoNicknameEntity;
import com.hyphenate.easeui.utils.DB.IMUserlogoNicknameInfo;
import com.seltenex.jianghuaitong.step.bean.StepEntity;

import java.util.List;
import java.util.Map;

public interface IDBSqliteDao {

     GroupMemberInfo queryGroupMemberListByIMLocal(String groupId);

     /**
      * Returns false when the write fails and true otherwise.
      */
     boolean replaceGroupMemberInfoByIMLocal(String groupId, GroupMemberInfo groupMemberInfo);
    /**
     * 插入或替换IM User
     * @param user
     */
    public void replaceIMUser(IIMUserlogoNicknameEntity user);

    public IMUserlogoNicknameInfo queryUserByIMLocal(String user_im_number);

    /**
     * The result keeps input order but leaves out numbers with no stored user.
     */
    public List<IMUserlogoNicknameInfo> queryUserByIM(List<String> im_nums);

    public GroupUserInfo getGroupUserLocal(String user_im_number, String groupId);

    public void replaceLocalGroupUser(GroupUserInfo groupUserInfo);

    List<GroupUserInfo> syncGetGroupUserLocal(List<String>im_nums, String groupId);


    public List<CSearchBean.SearchInfo>queryLocalPhoneContacts(String key);

    public void updateLocalPhoneContacts(List<CSearchBean.SearchInfo> list);



    /**
     * Step records are matched by their date string in each read, update and delete below.
     */
    public abstract void addNewData(StepEntity stepEntity);

    public abstract StepEntity getCurDataByDate(String curdate);

    public abstract List<StepEntity> getAllDatas();

    public abstract void updateCurData(StepEntity entity);

    public abstract void deleteCurData(String curdate);




    /**
     * 添加blockedGroup 表
     * @param blocked_group_id
     */
    public void addBlockedGroupId(String blocked_group_id);

    /**
     * 返回所有blockedGroup表
     * @return
     */
    public  List<String> getAllBlockedGroupIds();

    /**
     * 删除blockedGroup表
     * @param blocked_group_id
     */
    public void deleteBlockedGroupId(String blocked_group_id);


    /**
     * 从本地数据库查询群成员信息并放入传入的map
     */
    public void queryGroupMemberListByIMLocal(List<EMGroup> groupList,
                                              Map<String, GroupMemberInfo> groupMemberMap);
    /**
     * Returns a new map rather than filling one passed in; groups with no stored row get no key.
     */
    Map<String, GroupMemberInfo> queryGroupMemberListByIMLocal(List<EMGroup> groupList);

}
