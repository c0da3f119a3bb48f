/*
 * Shows the user's friend list with check boxes and copies each check change into the shared
 * selection list held statically by SelectContactFirstAct. init binds the adapter to an empty list
 * and then asks ContactManager for friends. The success callback refills that same list, so the
 * adapter sees the new data without being replaced. A failure shows an alert titled with the error
 * code.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.widget.ListView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.activity.message.SelectContactFirstAct;
import com.seltenex.jianghuaitong.adapter.SSFriendSelectAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.contact.entity.ISSFriendListEntity;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.EntityUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 手手好友选择
 */
public class SSFriendSelectAct extends BaseTitleAct implements ContactCallback<ISSFriendListEntity>, SSFriendSelectAdapter.OnItemCheckChangeListener {
    private ListView mLv;
    private SSFriendSelectAdapter mAdapter;
    private List<StructureBean> mList;

    @Override
    protected int setLayout() {
        return R.layout.activity_ss_friend_select;
    }

    @Override
    protected void onChangedTitleBar(TextView mTitleLeft, TextView mTitleCenter, TextView mTitleRight) {
        super.onChangedTitleBar(mTitleLeft, mTitleCenter, mTitleRight);
        mTitleCenter.setText(getString(R.string.shoushou_contact));
    }

    @Override
    protected void init() {
        super.init();
        mLv = (ListView) findViewById(R.id.act_ss_friend_lv);
        // The adapter keeps this exact list instance, so later updates must change its contents
        // rather than assign a new list.
        mList = new ArrayList<>();
        mAdapter = new SSFriendSelectAdapter(this, mList, this);
        mLv.setAdapter(mAdapter);
        ContactManager.getInstance().friendList(this);
    }

    @Override
    public void onResponseSuccess(ISSFriendListEntity entity) {
        List<StructureBean> list = EntityUtil.getInstance().paseStructureEntity(entity.result);
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        ExtAlertDialog.showDialog(this, entity.getCode() + "", entity.getMessage());
    }

    @Override
    public void onItemCheckChanged(StructureBean iUserEntity, boolean isChecked) {
        if (!isChecked) {
            // Unchecking removes the selected entry whose user id matches, so a different object
            // for the same user is still found. The break stops the for-each loop right after the
            // removal, so it does not go on over the changed list.
            for (StructureBean bean : SelectContactFirstAct.mOnlyMemberSelected) {
                if (iUserEntity.getUser_Id().equals(bean.getUser_Id())) {
                    SelectContactFirstAct.mOnlyMemberSelected.remove(bean);
                    break;
                }
            }
        } else {
            // Checking appends the entry without looking for one already present.
            SelectContactFirstAct.mOnlyMemberSelected.add(iUserEntity);
        }
    }
}
