/*
 * Builds and sends an expense reimbursement request from an amount, a type, a date, a description,
 * up to five camera photos, approvers and copy-to recipients. The approver list and the copy-to
 * list each end with an empty StructureBean placeholder. Tapping the placeholder's grid cell opens
 * a person picker, and the picked person is inserted just before it; tapping any other cell asks
 * whether to delete that person. On commit the fields are checked, the ids are joined into comma
 * lists that skip the placeholder, and any photos are uploaded first.
 * FoundManager.expenseAccountApply is then called with this activity as its callback. On success a
 * confirmation shows, and after one second the activity opens the reimbursement list and closes
 * itself.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.ApproverAdapter;
import com.seltenex.jianghuaitong.adapter.CopyToAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.DatePickHelper;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.PicUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.views.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReimbursementAct extends BaseTitleAct implements View.OnClickListener,FoundCallback<BaseEntity>{
    private TextView mTvCount;
    private TextView mTvCount1;
    private EditText mEtMoney;
    private EditText mEtType;
    private TextView mTvTime;
    private EditText mEtDescription;
    private LinearLayout mPicContainer;
    private NoScrollGridView mApproverGv;
    private NoScrollGridView mCopyToGv;
    private ApproverAdapter mApproverAdapter;
    private CopyToAdapter mCopyToAdapter;
    /**
     * The last element of this list and of mCopyToList is always the placeholder added in init.
     * Additions insert before it, and deletions only reach the positions before it, so it never
     * moves.
     */
    private List<StructureBean> mApproverList;//审批人
    private List<StructureBean> mCopyToList;//抄送人

    @Override
    protected int setLayout() {
        return R.layout.activity_reimbursement;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.reimbursement);

    }

    @Override
    protected void init() {
        super.init();
        // Inflated first so that any views held by the stub exist before the lookups that follow.
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub);
        viewStub.inflate();
        mTvCount = (TextView) findViewById(R.id.reimbursement_count);
        mEtMoney = (EditText) findViewById(R.id.reimbursement_money);
        mEtType = (EditText) findViewById(R.id.reimbursement_type);
        mTvTime = (TextView) findViewById(R.id.reimbursement_time);
        mEtDescription= (EditText) findViewById(R.id.reimbursement_description);
        mPicContainer = (LinearLayout) findViewById(R.id.reimbursement_pic_container);

        mApproverGv = (NoScrollGridView) findViewById(R.id.business_approver);
        mApproverList = new ArrayList<>();
        // Placeholder bean with no user data; it renders as the "add" cell and is skipped when ids
        // are collected.
        mApproverList.add(new StructureBean());
        mApproverAdapter = new ApproverAdapter(this,mApproverList);
        mApproverGv.setAdapter(mApproverAdapter);
        mApproverGv.setOnItemClickListener(ApproverListener);

        mCopyToGv = (NoScrollGridView) findViewById(R.id.business_copy_to);
        mCopyToList = new ArrayList<>();
        mCopyToList.add(new StructureBean());
        mCopyToAdapter = new CopyToAdapter(this,mCopyToList);
        mCopyToGv.setAdapter(mCopyToAdapter);
        mCopyToGv.setOnItemClickListener(CopyToListener);

        // capturePic, removePic and updatePicLayout all assume this list exists, so init must run
        // before any click handler.
        mPicPaths=new ArrayList<>();
        mInflater=LayoutInflater.from(this);
        // Created once and reused. commitReimbursement shows it, and the upload failure callback
        // and both response callbacks dismiss it.
        mRequestDlg=ExtAlertDialog.creatRequestDialog(this,getString(R.string.requesting));
        findViewById(R.id.act_reimbursement_commit).setOnClickListener(this);
        findViewById(R.id.reimbursement_detail).setOnClickListener(this);
        findViewById(R.id.reimbursement_picbtn_layout).setOnClickListener(this);
        findViewById(R.id.reimbursement_time_layout).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_reimbursement_commit:
                commitReimbursement();
                break;
            case R.id.reimbursement_detail:
                startActivity(new Intent("android.intent.action.xiangyu_reimbursement_list"));
                break;
            case R.id.reimbursement_picbtn_layout:
                capturePic();
                break;
            case R.id.reimbursement_time_layout:
                // The text already shown is passed as the picker's starting value. Only getDate
                // writes back; getTime is left empty.
                String time = mTvTime.getText().toString().trim();
                //选择费用产生日期
                DatePickHelper.selectDate(ReimbursementAct.this , time, false, false, new DatePickHelper.CusDateCallback() {
                    @Override
                    public void getTime(String dateTime) {
                    }
                    @Override
                    public void getDate(String date) {
                        mTvTime.setText(date);

                    }
                });
                break;
        }
    }

    private File cameraCacheFile;
    private void commitReimbursement() {
        // Spaces are removed inside the value as well as at the ends, so "1 200" becomes "1200".
        final String money=mEtMoney.getText().toString().trim().replaceAll(" ","");
        final String type=mEtType.getText().toString().trim();
        final String date=mTvTime.getText().toString().trim();
        final String description=mEtDescription.getText().toString().trim();
        StringBuilder approver=new StringBuilder();
        // The loop stops at the last element, so the placeholder is never added. For example, [A,
        // B, placeholder] builds ",A,B", and replaceFirst drops the leading comma to give "A,B".
        for (StructureBean mLeaderBean : mApproverList){
            if(mApproverList.indexOf(mLeaderBean)==mApproverList.size()-1){
                break;
            }
            approver.append("," + mLeaderBean.getUser_Id());
        }
        // A list holding only the placeholder gives an empty string, which the approver check
        // below rejects.
        final String AuditUserIds = approver.toString().replaceFirst("," , "");
        StringBuilder copyToIds=new StringBuilder();
        for (StructureBean mLeaderBean : mCopyToList){
            if(mCopyToList.indexOf(mLeaderBean)==mCopyToList.size()-1){
                break;
            }
            copyToIds.append("," + mLeaderBean.getUser_Id());
        }
        // Unlike approvers, an empty copy-to string is allowed and is sent as is.
        final String copyUserIds = copyToIds.toString().replaceFirst("," , "");
        // Each check shows its message and returns before the request dialog is shown. Fields are
        // checked in screen order: amount, type, date, description, then approvers.
        if (TextUtils.isEmpty(money)){
            ExtAlertDialog.showDialog(this ,null ,"报销金额不能为空");
            return;
        }
        if (TextUtils.isEmpty(type)){
            ExtAlertDialog.showDialog(this ,null ,"报销类型不能为空");
            return;
        }

        if (TextUtils.isEmpty(date)){
            ExtAlertDialog.showDialog(this ,null ,"费用产生时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(description)){
            ExtAlertDialog.showDialog(this ,null ,"报销描述不能为空");
            return;
        }

        if(TextUtils.isEmpty(AuditUserIds)){
            ExtAlertDialog.showDialog(this ,null ,"审批人不能为空");
            return;
        }
        // The dialog stays up through the upload and the apply request, and it is dismissed in
        // whichever callback ends the flow.
        mRequestDlg.show();
        if(mPicPaths.size()>0){
            // All paths are sent in one call, and the single Path string the callback returns
            // becomes the picture argument of the apply request.
            PicUtils.getInstance().uploadFile(mPicPaths.toArray(new String[mPicPaths.size()]), "CardPicture_", new PicUtils.PicUploadCallback() {
                @Override
                public void onCallback(String Path) {
                    FoundManager.getInstance().expenseAccountApply(money, type, date, description, Path, AuditUserIds, copyUserIds, ReimbursementAct.this);

                }

                @Override
                public void onFailed() {
                    // An upload failure only closes the dialog; no message is shown and no request
                    // is sent.
                    if(mRequestDlg!=null && mRequestDlg.isShowing()){
                        mRequestDlg.dismiss();
                    }
                }
            });
        }else{
            // With no photos the picture argument is null.
            FoundManager.getInstance().expenseAccountApply(money, type, date, description, null, AuditUserIds, copyUserIds, ReimbursementAct.this);
        }

    }

    /**
     * These codes let onActivityResult tell the camera result apart from the two person-picker
     * results.
     */
    private final int REQUEST_CAPTURE_PIC=1,REQUEST_APPROVER=2,REQUEST_COPY_TO=3;

    private void capturePic(){
        // Photos are added one at a time and only after this check, so the count can never pass
        // five.
        if(mPicPaths.size()==5){
            ExtAlertDialog.showDialog(this ,null ,"最多上传5张照片！");
            return;
        }
        // The photo file is written under the cache directory from FileUtils, and this check
        // requires mounted external storage before the camera is launched.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        // The name is the user id followed by the current time in milliseconds plus ".jpg", so
        // each capture gets a new file. The field keeps the file so that onActivityResult can find
        // it, because the camera writes the full image there through EXTRA_OUTPUT.
        cameraCacheFile = new File(FileUtils.getCacheFile(), IHttpPost.getInstance().getUserID() + System.currentTimeMillis() + ".jpg");
        cameraCacheFile.getParentFile().mkdirs();
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraCacheFile)), REQUEST_CAPTURE_PIC);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE_PIC && resultCode == RESULT_OK) {
            // The path is added only if the camera really wrote the file; a cancelled capture adds
            // nothing.
            if (cameraCacheFile != null && cameraCacheFile.exists()) {
                mPicPaths.add(cameraCacheFile.getAbsolutePath());
                updatePicLayout();
            }
        } else if (requestCode == REQUEST_APPROVER && resultCode == RESULT_OK) {
            // The picker returns the chosen person's id, name and logo as string extras.
            String leaderId = data.getStringExtra("EXTRA_USER_ID");
            String leaderName = data.getStringExtra("EXTRA_USER_NAME");
            String leaderPic = data.getStringExtra("EXTRA_USER_LOGO");

            StructureBean bean=new StructureBean();
            bean.setUser_Id(leaderId);
            bean.setUser_Name(leaderName);
            bean.setUser_Logo(leaderPic);
            // Inserting at size-1 keeps the placeholder last: [A, placeholder] with B picked
            // becomes [A, B, placeholder].
            mApproverList.add(mApproverList.size()-1, bean);
            mApproverAdapter.notifyDataSetChanged();

        }else if (requestCode == REQUEST_COPY_TO && resultCode == RESULT_OK) {
            String leaderId = data.getStringExtra("EXTRA_USER_ID");
            String leaderName = data.getStringExtra("EXTRA_USER_NAME");
            String leaderPic = data.getStringExtra("EXTRA_USER_LOGO");

            StructureBean bean=new StructureBean();
            bean.setUser_Id(leaderId);
            bean.setUser_Name(leaderName);
            bean.setUser_Logo(leaderPic);
            mCopyToList.add(mCopyToList.size()-1, bean);
            mCopyToAdapter.notifyDataSetChanged();

        }
    }
    private LayoutInflater mInflater;
    private List<String> mPicPaths;
    /**
     * Every thumbnail is rebuilt from mPicPaths on each call, and the container is hidden when no
     * paths are left.
     */
    private void updatePicLayout() {
        mPicContainer.removeAllViews();
        if (mPicPaths == null || mPicPaths.size() == 0) {
            mPicContainer.setVisibility(View.GONE);
            return;
        }
        mPicContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < mPicPaths.size(); i++) {
            View view=mInflater.inflate(R.layout.s_pic_layout,null);
            ImageView iv=(ImageView)view.findViewById(R.id.item_pic);
            ImageView delete=(ImageView) view.findViewById(R.id.delete);
            Glide.with(this).load(new File(mPicPaths.get(i))).error(R.drawable.default_icon).into(iv);
            // The delete button carries its path as a tag, so removal goes by value and not by a
            // position that would shift as photos are removed.
            delete.setTag(mPicPaths.get(i));
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path=(String)v.getTag();
                    removePic(path);
                }
            });
            mPicContainer.addView(view);

        }
    }
    private void removePic(String path) {
        if (mPicPaths.contains(path)) {
            // List.remove(Object) drops only the first equal path. Capture file names include the
            // time, so duplicates are not expected.
            mPicPaths.remove(path);
            updatePicLayout();
        }
    }

    private Dialog mRequestDlg;


    private AdapterView.OnItemClickListener ApproverListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The last position is the placeholder, so this opens the picker instead of a delete
            // prompt.
            if (position == mApproverList.size() - 1) {
                Intent selLeaderIntent = new Intent("android.intent.action.xiangyu_manage_select");
                selLeaderIntent.putExtra("EXTRA_VISI_TYPE" , true);
                selLeaderIntent.putExtra("EXTRA_IS_SEL_EMP" , true);
                startActivityForResult(selLeaderIntent , REQUEST_APPROVER);
            }else {
                ExtAlertDialog.showSureDlg(ReimbursementAct.this, null ,
                        "确定删除 " + mApproverList.get(position).getUser_Name() + " 吗？",
                        getString(R.string.delete), new ExtAlertDialog.IExtDlgClick() {
                            @Override
                            public void Oclick(int result) {
                                // Only result BTN_SURE removes the entry. The placeholder can never be
                                // removed, because it is handled by the branch above.
                                if (result == ExtAlertDialog.BTN_SURE) {
                                    // position was captured when the cell was tapped. The list is
                                    // not changed between that tap and the confirmation.
                                    mApproverList.remove(position);
                                    mApproverAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        }
    };
    private AdapterView.OnItemClickListener CopyToListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Same placeholder rule as the approver grid, but the result comes back under
            // REQUEST_COPY_TO.
            if (position == mCopyToList.size() - 1) {
                Intent selLeaderIntent = new Intent("android.intent.action.xiangyu_manage_select");
                selLeaderIntent.putExtra("EXTRA_VISI_TYPE" , true);
                selLeaderIntent.putExtra("EXTRA_IS_SEL_EMP" , true);
                startActivityForResult(selLeaderIntent , REQUEST_COPY_TO);
            }else {
                ExtAlertDialog.showSureDlg(ReimbursementAct.this, null ,
                        "确定删除 " + mCopyToList.get(position).getUser_Name() + " 吗？",
                        getString(R.string.delete), new ExtAlertDialog.IExtDlgClick() {
                            @Override
                            public void Oclick(int result) {
                                if (result == ExtAlertDialog.BTN_SURE) {
                                    mCopyToList.remove(position);
                                    mCopyToAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        }
    };

    @Override
    public void onResponseSuccess(BaseEntity baseEntity) {

        // The request dialog closes before the confirmation dialog opens.
        if(mRequestDlg!=null && mRequestDlg.isShowing()){
            mRequestDlg.dismiss();
        }

        final Dialog dlg=ExtAlertDialog.createOkDialog(this,"报销申请已发送");
        dlg.show();

        Handler mHandler=new Handler();
        // After a 1000 ms delay the confirmation is dismissed, the list screen opens, and this
        // form finishes so Back does not return to a submitted form.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();

                    startActivity(new Intent("android.intent.action.xiangyu_reimbursement_list"));
                    finish();
            }
        },1000);
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        if(mRequestDlg!=null && mRequestDlg.isShowing()){
            mRequestDlg.dismiss();
        }
        // The error code becomes the dialog title and the server message its body. The form stays
        // filled so the user can submit again.
        ExtAlertDialog.showDialog(this,""+entity.getCode(),entity.getMessage());
    }
}
