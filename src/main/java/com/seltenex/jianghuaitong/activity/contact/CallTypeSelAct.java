/*
 * Transparent screen for choosing how to call a group of people. The group lives in the static
 * list SelectContactFirstAct.mOnlyMemberSelected, which the member picker also edits. On start it
 * puts the current user in the list, adds the members of a call record if one was passed, and
 * drops duplicate user ids. "Local phone" dials the one other member directly and needs exactly
 * two entries. The other button sends the other members' ids to the server through
 * ContactManager.call while a dialog animates through Timer ticks handed to a Handler. finish()
 * empties the shared list for the next use.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.activity.message.SelectContactFirstAct;
import com.seltenex.jianghuaitong.adapter.CallMemberAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.contact.entity.CallsRecordsInfo;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.EntityUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.views.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 选择呼叫方式Act
 */

public class CallTypeSelAct extends BaseTranceAct implements View.OnClickListener, AdapterView.OnItemClickListener {
    private NoScrollGridView mGridView;
    private CallMemberAdapter mAdapter;
    private Dialog mRequestDlg; //拨号等待框
    private TextView mDlgTxt;//等待框的txt
    /**
     * Message codes for mHandler; CALLING_TICK drives the dots in the dialog text.
     */
    private final int CALLING_TICK = -1;
    private final int CALL_INCOING = -2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sel_call_type);
        initUi();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The member picker started from onItemClick edits the shared list directly, so the grid
        // is refreshed whenever this screen comes back to the front.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean setStatusBarLightStyle() {
        return false;
    }

    /**
     * 初始化界面
     */
    private void initUi() {
        mGridView = (NoScrollGridView) findViewById(R.id.act_sel_calltype_gv);
        // The adapter is given the shared static list itself, so the list is changed in place
        // below (clear and addAll), not replaced.
        mAdapter = new CallMemberAdapter(this, SelectContactFirstAct.mOnlyMemberSelected);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        findViewById(R.id.act_sel_calltype_cancel).setOnClickListener(this);
        findViewById(R.id.act_sel_calltype_phone).setOnClickListener(this);
        findViewById(R.id.act_sel_calltype_shoushou).setOnClickListener(this);
        findViewById(R.id.rootview).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mRequestDlg = ExtAlertDialog.creatCallingDialog(this, "正在拔号...");
        mDlgTxt = (TextView) mRequestDlg.findViewById(R.id.tvLoad);
    }

    private void initData() {
        StructureBean myInfo = new StructureBean();
        myInfo.setUser_Id(IHttpPost.getInstance().getUserID());
        myInfo.setUser_Name(IHttpPost.getInstance().getUser().getUser_Name());
        myInfo.setUser_Logo(IHttpPost.getInstance().getUser().getUser_Logo());
        myInfo.setMobile(IHttpPost.getInstance().getUser().getAccount());
        myInfo.setUser_IM_Number(IHttpPost.getInstance().getUser().getUser_IM_Number());
        myInfo.setIsAdmin(IHttpPost.getInstance().getUser().getIsAdmin());
        // The current user is always added first, so removeDuplicate keeps this entry over any
        // later copy with the same id.
        SelectContactFirstAct.mOnlyMemberSelected.add(myInfo);

        // Deduplication runs only when extras were passed, since record members may repeat the
        // current user. Without extras the list holds only what was there plus the current user.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            CallsRecordsInfo info = (CallsRecordsInfo) bundle.getParcelable("EXTRA_CALLS_MEMBER");
            if (info != null)
                SelectContactFirstAct.mOnlyMemberSelected.addAll(EntityUtil.getInstance().paseStructureEntity(info));
            List<StructureBean> structureList = removeDuplicate(SelectContactFirstAct.mOnlyMemberSelected);
            SelectContactFirstAct.mOnlyMemberSelected.clear();
            SelectContactFirstAct.mOnlyMemberSelected.addAll(structureList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the first entry for each user id and preserves order, comparing each item against
     * those already kept (quadratic, fine for small groups). Example: ids [A, B, A, C] give [A, B,
     * C].
     */
    public static List<StructureBean> removeDuplicate(List<StructureBean> sourceList) {
        List<StructureBean> result = new ArrayList<>();
        for (StructureBean sourceInfo : sourceList) {
            if (result.size() == 0) {//直接添加
                result.add(sourceInfo);
            } else {//需要判断添加
                boolean flag = false;
                for (StructureBean info : result) {
                    if (info.getUser_Id().equals(sourceInfo.getUser_Id())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    result.add(sourceInfo);
                }
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_sel_calltype_cancel:
                finish();
                break;
            case R.id.act_sel_calltype_phone:  // 本机电话
                excuteLocalCall();
                break;
            case R.id.act_sel_calltype_shoushou:  // 嘟客售售电话
                excuteCall();
                break;
        }
    }

    /**
     * 本机电话
     */
    private void excuteLocalCall() {
        // Two entries means the current user plus exactly one other person. Any other count,
        // including a lone current user, shows the "not supported for multiple people" message.
        if (SelectContactFirstAct.mOnlyMemberSelected.size() != 2)
            ExtAlertDialog.showDialog(CallTypeSelAct.this, null, "本机电话不支持多人通话");
        else {
            String tel = null;
            // The current user is skipped, so with two entries tel ends up as the other member's
            // mobile number.
            for (StructureBean bean : SelectContactFirstAct.mOnlyMemberSelected) {
                if (!IHttpPost.getInstance().getUserID().equals(bean.getUser_Id()))
                    tel = bean.getMobile();
            }
            if (TextUtils.isEmpty(tel))
                ExtAlertDialog.showDialog(CallTypeSelAct.this, R.string.tip, R.string.no_phone_num);
            else {
                final String finalTel = tel;
                ExtAlertDialog.showSureDlg(this, null, getString(R.string.call_to) + "：" + tel, null, new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int result) {

                        // Any result other than BTN_CANCEL places the call. ACTION_CALL dials directly and
                        // needs the CALL_PHONE permission.
                        if (result != ExtAlertDialog.BTN_CANCEL) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + finalTel);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
                });

            }
        }
    }

    /**
     * 实现呼叫
     */
    private void excuteCall() {
        StringBuilder builder = new StringBuilder();
        for (StructureBean bean : SelectContactFirstAct.mOnlyMemberSelected) {
            // Every member except the current user is prefixed with a comma; a null id adds an
            // empty slot.
            if (!IHttpPost.getInstance().getUserID().equals(bean.getUser_Id())) {
                builder.append(",");
                builder.append(bean.getUser_Id() == null ? "" : bean.getUser_Id());
            }
        }
        // Removing only the first comma turns ",B,C" into "B,C". If there are no other members the
        // string is empty and the request is not sent.
        String toUserIds = builder.toString().replaceFirst(",", "");
        if (TextUtils.isEmpty(toUserIds))
            ExtAlertDialog.showDialog(CallTypeSelAct.this, null, "请选择呼叫人");
        else {
            mRequestDlg.show();
            final Timer timer = new Timer();
            // First tick after 500 ms, then every 500 ms. The Timer thread cannot touch views, so
            // each tick is posted to mHandler. The timer is stopped in both callbacks.
            timer.schedule(new MyTask(), 500, 500);
            ContactManager.getInstance().call(IHttpPost.getInstance().getUserID(), toUserIds, new ContactCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity baseEntity) {

                    LogUtil.d("CallTypeSelAct", baseEntity.getCode() + ":" + baseEntity.getMessage());
                    timer.cancel();
                    if (mRequestDlg != null && mRequestDlg.isShowing())
                        mRequestDlg.dismiss();
                    // On success the dialog closes and the screen finishes, which also clears the
                    // shared member list.
                    Toast.makeText(CallTypeSelAct.this, "嘟客售售电话已呼出，请等待接听", Toast.LENGTH_LONG).show();
                    finish();


                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    LogUtil.d("CallTypeSelAct", entity.getCode() + ":" + entity.getMessage());
                    if (null != timer)
                        timer.cancel();
                    if (mRequestDlg != null && mRequestDlg.isShowing())
                        mRequestDlg.dismiss();
                    ExtAlertDialog.showDialog(CallTypeSelAct.this, "" + entity.getCode(), entity.getMessage());
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Emptying the static list here means every exit (cancel, successful call, back) leaves no
        // members behind for the next time a call screen opens.
        SelectContactFirstAct.mOnlyMemberSelected.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the list size is the cell after the last member, which opens the
        // picker. The picker is opened only while fewer than 16 members are chosen. The picker
        // writes to the same static list, and onResume redraws it.
        if (position == SelectContactFirstAct.mOnlyMemberSelected.size() && SelectContactFirstAct.mOnlyMemberSelected.size() < 16) {//点击添加项选择成员
            Intent multiMemberIntent = new Intent("android.intent.action.xiangyu_select_contact_first");
            multiMemberIntent.putExtra("EXTRA_VISI_TYPE", true);
            multiMemberIntent.putExtra("EXTRA_ONLY_MEMBER", true);
            startActivity(multiMemberIntent);
        } else {//点击成员移除
            StructureBean bean = null;
            if (position < SelectContactFirstAct.mOnlyMemberSelected.size())
                bean = SelectContactFirstAct.mOnlyMemberSelected.get(position);
            // The current user's own entry is never removed; tapping any other member removes it
            // at once.
            if (!IHttpPost.getInstance().getUserID().equals(bean == null ? "" : bean.getUser_Id())) {//自己不能删除
                SelectContactFirstAct.mOnlyMemberSelected.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    class MyTask extends TimerTask {
        /**
         * Tick counter; it grows by one on each run, and mHandler reduces it modulo 3.
         */
        int i;

        @Override
        public void run() {
            Message msg = Message.obtain();
            msg.what = CALLING_TICK;
            msg.arg1 = i++;
            mHandler.sendMessage(msg);


        }
    }

    /**
     * Created while the activity is being built, so it is bound to the main thread's looper and
     * can update mDlgTxt safely.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CALLING_TICK) {
                // Cycles one, two and three dots: ticks 0,1,2,3 give ".", "..", "...", "." again.
                int i = msg.arg1 % 3;
                if (i == 0)
                    mDlgTxt.setText("正在拔号.");
                else if (i == 1)
                    mDlgTxt.setText("正在拔号..");
                else if (i == 2)
                    mDlgTxt.setText("正在拔号...");
            } else if (msg.what == CALL_INCOING) {
                finish();
            }
        }
    };
}
