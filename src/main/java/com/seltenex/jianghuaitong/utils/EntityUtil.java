/*
 * Flattens server entities into one List<StructureBean> for display. The organisation overloads
 * put an empty separator bean before each non-empty section, then one bean per department
 * (dataType 1) and per member (dataType 2), copying the company id and name onto each; the
 * one-argument form ends with a separator and an add item (dataType 3). The friend-list and
 * call-record overloads map each item to a bean with only user fields set and no separators. The
 * class holds no state and is a lazily created singleton.
 */
package com.seltenex.jianghuaitong.utils;

import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.contact.entity.CallsMemberInfo;
import com.seltenex.jianghuaitong.module.contact.entity.CallsRecordsInfo;
import com.seltenex.jianghuaitong.module.contact.entity.ISSFriendListEntity;
import com.seltenex.jianghuaitong.module.contact.entity.IStructureEntity;
import com.seltenex.jianghuaitong.module.contact.entity.ODeptEntity;
import com.seltenex.jianghuaitong.module.contact.entity.OMemberEntity;

import java.util.ArrayList;
import java.util.List;

public class EntityUtil {
	private EntityUtil() {
	}

	private static EntityUtil instance;

	/**
	 * Created on first call without synchronization.
	 */
	public static EntityUtil getInstance() {
		if (instance == null) {
			instance = new EntityUtil();
		}
		return instance;
	}

	/**
	 * 解析组织结构数据(部门、成员和添加项)
	 * 
	 * @param entity
	 * @return
	 */
	public List<StructureBean> paseStructureEntity(IStructureEntity entity) {
		List<StructureBean> list = new ArrayList<StructureBean>();
		
		if(entity == null){
			// A null entity gives null, whereas the call-record overload gives an empty list.
			// Example: 2 departments and 3 users give separator, 2 departments, separator, 3
			// members, separator and add item, 9 beans; with neither, only separator and add item
			// remain.
			list = null;
		}else{
			if (entity.getResult().getDepartment() != null
					&& entity.getResult().getDepartment().size() > 0) {
				addDeviderData(list);
				convertDept(list, entity);
			}
			if (entity.getResult().getUser() != null
					&& entity.getResult().getUser().size() > 0) {
				addDeviderData(list);
				convertMember(list, entity);
			}
			addDeviderData(list);
			convertAdd(list, entity);
		}
		return list;
	}
	
	
	/**
	 * @Description 获取部门 需要选择部门标识
	 * @param entity
	 * @param isPartialy(是否需获取成员：true 代表是；false 代表否 )
	 * @return
	 * 
	 */
	public List<StructureBean> paseStructureEntity(IStructureEntity entity,boolean isPartialy) {
		List<StructureBean> list = new ArrayList<StructureBean>();
		if(entity == null){
			list = null;
		}else{
			if (entity.getResult().getDepartment() != null
					&& entity.getResult().getDepartment().size() > 0) {
				addDeviderData(list);
				convertDept(list, entity);
			}
			if (entity.getResult().getUser() != null
					&& entity.getResult().getUser().size() > 0 && isPartialy) {
				addDeviderData(list);
				convertMember(list, entity);
			}
		}
		return list;
	}

	/**
	 * 添加类型为 3 的添加项
	 * @param list
	 * @param entity
	 * @return void
	 */
	private void convertAdd(List<StructureBean> list, IStructureEntity entity) {
		StructureBean bean = new StructureBean();
		// The add item carries only its data type, no company or user data.
		bean.setDataType(3);
		list.add(bean);
	}

	private void convertMember(List<StructureBean> list, IStructureEntity entity) {
		List<OMemberEntity> mem = entity.getResult().getUser();
		for (OMemberEntity m :mem) {
			StructureBean bean = new StructureBean();
			bean.setDataType(2);
			// Company fields come from the result, not the member, so every member bean shares
			// them.
			bean.setCompany_Id(entity.getResult().getCompany_Id());
			bean.setCompany_Name(entity.getResult().getCompany_Name());

			bean.setUser_Id(m.getUser_Id());
			bean.setUser_Name(m.getUser_Name());
			bean.setJob_Name(m.getJob_Name());
			bean.setUser_Logo(m.getUser_Logo());
			bean.setMobile(m.getMobile());
			bean.setDepartment_Id(m.getDepartment_Id());
			bean.setDepartment_Name(m.getDepartment_Name());
			bean.setUser_IM_Number(m.getUser_IM_Number());
			bean.setIsAdmin(m.getIsAdmin());
			list.add(bean);
		}
	}

	private void convertDept(List<StructureBean> list, IStructureEntity entity) {
		List<ODeptEntity> dept = entity.getResult().getDepartment();
		for (ODeptEntity d : dept) {
			StructureBean bean = new StructureBean();
			bean.setDataType(1);
			bean.setCompany_Id(entity.getResult().getCompany_Id());
			bean.setCompany_Name(entity.getResult().getCompany_Name());
			
			bean.setDepartment_Id(d.getDepartment_Id());
			bean.setDepartment_Name(d.getDepartment_Name());
			bean.setDepartment_UserCount(d.getDepartment_UserCount());
			bean.setDepartment_Logo(d.getDepartment_Logo());
			bean.setDepartment_Manager_Id(d.getDepartment_Manager_Id());
			bean.setDepartment_Manager_Name(d.getDepartment_Manager_Name());
			// Parent id and name are copied as given; the list itself stays flat.
			bean.setParent_Department_Id(d.getParent_Department_Id());
			bean.setParent_Department_Name(d.getParent_Department_Name());
			list.add(bean);
		}
	}

	/**
	 * @Description 添加分割线
	 * 
	 * @param list
	 * @return void
	 */
	private void addDeviderData(List<StructureBean> list) {
		// A separator sets no fields at all, unlike the typed items.
		StructureBean bean = new StructureBean();
		list.add(bean);
	}
	
	/**
	 * @Description 解析好友列表
	 * 
	 * @param list
	 * @return List<StructureBean>
	 */
	public List<StructureBean> paseStructureEntity(List<ISSFriendListEntity.SSFriend> list) {
		List<StructureBean> result = new ArrayList<StructureBean>();
		// Iterating a null list throws NullPointerException; an empty list gives an empty result.
		for (ISSFriendListEntity.SSFriend ssFriend : list) {
			convertSSFriend(result, ssFriend);
		}
		return result;
	}

	/**
	 * @Description 转换好友对象
	 *  
	 * @param result
	 * @param ssFriend
	 */
	private void convertSSFriend(List<StructureBean> result, ISSFriendListEntity.SSFriend ssFriend) {
		StructureBean bean = new StructureBean();
		// The friend's Friend_User_Id becomes User_Id; no data type or company fields are set.
		bean.setUser_Id(ssFriend.Friend_User_Id);
		bean.setUser_Name(ssFriend.User_Name);
		bean.setUser_Logo(ssFriend.User_Logo);
		bean.setUser_IM_Number(ssFriend.User_IM_Number);
		result.add(bean);
	}

	/**
	 * @Description 解析通话列表
	 * 
	 * @param callsRecordsInfo
	 * @return List<StructureBean>
	 */
	public List<StructureBean> paseStructureEntity(CallsRecordsInfo callsRecordsInfo) {
		List<StructureBean> result = new ArrayList<StructureBean>();
		if (callsRecordsInfo != null) {
			// The caller always comes first, then each called member in order; a caller with 2
			// called members gives 3 beans.
			result.add(convertCaller2StructureBean(callsRecordsInfo));
			// A null or empty called list leaves the caller as the only bean.
			if(callsRecordsInfo.getCalled() != null && callsRecordsInfo.getCalled().size() > 0){
				for (CallsMemberInfo info : callsRecordsInfo.getCalled()) {
					result.add(convertCallsMember2Structure(info));
				}
			}
		}
		return result;
	}

	/**
	 * @Description 转换发起通话者对象
	 * 
	 * @param callsRecordsInfo
	 * @return StructureBean
	 */
	private StructureBean convertCaller2StructureBean(CallsRecordsInfo callsRecordsInfo) {
		StructureBean bean = new StructureBean();
		bean.setUser_Id(callsRecordsInfo.getCall_User_Id());
		bean.setUser_Name(callsRecordsInfo.getCall_User_Name());
		bean.setUser_Logo(callsRecordsInfo.getCall_User_Logo());
		// The account is stored in the mobile field.
		bean.setMobile(callsRecordsInfo.getAccount());
		return bean;
	}
	
	/**
	 * @Description 转换被通话者的对象
	 * 
	 * @param info
	 * @return StructureBean
	 */
	private StructureBean convertCallsMember2Structure(CallsMemberInfo info) {
		StructureBean bean = new StructureBean();
		bean.setUser_Id(info.getCalled_User_Id());
		bean.setUser_Name(info.getCalled_User_Name());
		bean.setUser_Logo(info.getCalled_User_Logo());
		bean.setMobile(info.getAccount());
		return bean;
	}
}
