/*
 * Collects a leave request on one screen (type, start and end time, computed duration, reason, up
 * to five camera photos, approvers and copy-to people) and submits it through FoundManager. The
 * approver and copy-to lists each end with a blank StructureBean that serves as the "add" cell.
 * Picked people are inserted in front of it, and it is skipped when user IDs are joined. Photos
 * are written by the camera app into a cache file whose path goes into mPicPaths; on submit they
 * are uploaded through PicUtils first, and the returned names go into the apply call. The activity
 * is the FoundCallback for that call: it dismisses the request dialog, then shows the error or
 * opens the leave list and finishes.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Activity;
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
import com.seltenex.jianghuaitong.popup.PopupUtil;
import com.seltenex.jianghuaitong.utils.DateHelper;
import com.seltenex.jianghuaitong.utils.DateTimePickDialogUtil;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.PicUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.views.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Title: 请假申请界面
 */
public class AskForLeaveAct extends BaseTitleAct implements View.OnClickListener, FoundCallback<BaseEntity> {

    /**
     * Request codes that let onActivityResult tell apart the camera flow and the two
     * person-selector flows.
     */
    private final int REQUEST_CAPTURE_PIC = 1;
    private final int REQUEST_APPROVER = 2;
    private final int REQUEST_COPY_TO = 3;
    private TextView mTvLeaveCount;
    private TextView mTvType;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvTimeSpace;
    private EditText mEtReason;
    private LinearLayout mPicContainer;
    private NoScrollGridView mApproverGv;
    private NoScrollGridView mCopyToGv;
    /**
     * Absolute paths of the photos taken so far. capturePic caps them at five; updatePicLayout
     * draws them and commitLeave uploads them.
     */
    private List<String> mPicPaths;
    /**
     * Target file handed to the camera app. Each capturePic replaces it, so only the latest
     * capture can be added in onActivityResult.
     */
    private File cameraCacheFile;
    private LayoutInflater mInflater;
    private ApproverAdapter mApproverAdapter;
    /**
     * Picked approvers followed by the placeholder added in init. The placeholder stays last
     * because clicking the last cell opens the selector instead of deleting it.
     */
    private List<StructureBean> mApproverList;
    private CopyToAdapter mCopyToAdapter;
    private List<StructureBean> mCopyToList;
    /**
     * Progress dialog created once in init, shown on submit and dismissed on success, on server
     * failure or on upload failure.
     */
    private Dialog mRequestDlg;
    /**
     * Display names of the leave types. Position i is shown by selectType and is sent as code i+1
     * by commitLeave.
     */
    String[] ask_for_leave_types;

    @Override
    protected int setLayout() {
        return R.layout.activity_ask_for_leave;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.ask_for_leave);
    }

    @Override
    protected void init() {
        super.init();
        // The stub is inflated before the lookups below, since any view in its layout can only be
        // found once it is inflated.
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub);
        viewStub.inflate();
        mTvLeaveCount = (TextView) findViewById(R.id.leave_count);
        mTvType = (TextView) findViewById(R.id.leave_type_txt);
        mTvStartTime = (TextView) findViewById(R.id.leave_starttime_txt);
        mTvEndTime = (TextView) findViewById(R.id.leave_endtime_txt);
        mTvTimeSpace = (TextView) findViewById(R.id.leave_timespace_txt);
        mEtReason = (EditText) findViewById(R.id.leave_reason_txt);
        mPicContainer = (LinearLayout) findViewById(R.id.leave_pic_container);
        mApproverGv = (NoScrollGridView) findViewById(R.id.business_approver);
        mApproverList = new ArrayList<>();
        // Blank bean that the adapter shows as the "add" cell; its index is always size()-1.
        mApproverList.add(new StructureBean());
        mApproverAdapter = new ApproverAdapter(this, mApproverList);
        mApproverGv.setAdapter(mApproverAdapter);
        mApproverGv.setOnItemClickListener(ApproverListener);
        mCopyToGv = (NoScrollGridView) findViewById(R.id.business_copy_to);
        mCopyToList = new ArrayList<>();
        mCopyToList.add(new StructureBean());
        mCopyToAdapter = new CopyToAdapter(this, mCopyToList);
        mCopyToGv.setAdapter(mCopyToAdapter);
        mCopyToGv.setOnItemClickListener(CopyToListener);
        findViewById(R.id.act_leave_commit).setOnClickListener(this);
        findViewById(R.id.leave_detail).setOnClickListener(this);
        findViewById(R.id.leave_type_layout).setOnClickListener(this);
        findViewById(R.id.leave_starttime_layout).setOnClickListener(this);
        findViewById(R.id.leave_endtime_layout).setOnClickListener(this);
        findViewById(R.id.leave_picbtn_layout).setOnClickListener(this);
        mPicPaths = new ArrayList<>();
        mInflater = LayoutInflater.from(this);
        // Built once and reused for every submit so that all callbacks dismiss the same instance.
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        // The order of this array must match the popup items in selectType, because a popup
        // position indexes into it.
        ask_for_leave_types = getResources().getStringArray(R.array.ask_for_leave_types);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_leave_commit:
                commitLeave();
                break;
            case R.id.leave_detail:
                // Opens the leave list by implicit action; the same action is used after a
                // successful submit.
                startActivity(new Intent("android.intent.action.xiangyu_ask_for_leave_list"));
                break;
            case R.id.leave_endtime_layout:
                choseEndTime();
                break;
            case R.id.leave_picbtn_layout:
                capturePic();
                break;
            case R.id.leave_starttime_layout:
                choseStartTime();
                break;
            case R.id.leave_type_layout:
                selectType();
                break;
            default:
                break;
        }
    }

    /***
     * @Method commitLeave
     * @Description:提交请假申请
     * @return void
     */
    private void commitLeave() {
        // Maps the displayed type text back to its 1-based index. If the text equals the third
        // array entry, uploadType is "3". If nothing matches, such as before a type is chosen, it
        // stays null and the first check below stops the submit.
        String leaveType = mTvType.getText().toString().trim();
        String uploadType = null;
        for (int i = 0; i < ask_for_leave_types.length; i++) {
            if (ask_for_leave_types[i].equals(leaveType)) {
                uploadType = "" + (i + 1);
                break;
            }
        }
        final String startTime = mTvStartTime.getText().toString().trim();
        final String endTime = mTvEndTime.getText().toString().trim();
        final String timeSpace = mTvTimeSpace.getText().toString().trim();
        final String reson = mEtReason.getText().toString().trim();
        StructureBean approverBean;
        StringBuilder builder = new StringBuilder();
        // the last entry is the "add" placeholder and is skipped
        for (Iterator<StructureBean> iterator = mApproverList.iterator(); iterator
                .hasNext(); ) {
            approverBean = iterator.next();
            if (mApproverList.indexOf(approverBean) == mApproverList.size() - 1) {
                break;
            }
            // Each ID is prefixed with a comma. Approvers a and b give ",a,b", which the next step
            // turns into "a,b".
            builder.append("," + approverBean.getUser_Id());
        }
        // replaceFirst removes only the leading comma. With no approvers picked the result is "",
        // which fails the approver check.
        final String AuditUserIds = builder.toString().replaceFirst(",", "");
        builder = new StringBuilder();
        for (Iterator<StructureBean> iterator = mCopyToList.iterator(); iterator
                .hasNext(); ) {
            approverBean = iterator.next();
            if (mCopyToList.indexOf(approverBean) == mCopyToList.size() - 1) {
                break;
            }
            builder.append("," + approverBean.getUser_Id());
        }
        // Copy-to people are optional, so an empty string here is never rejected.
        final String copyUserIds = builder.toString().replaceFirst(",", "");
        // Checks run in form order. The first empty field shows its message and nothing is sent.
        if (TextUtils.isEmpty(uploadType)) {
            ExtAlertDialog.showDialog(this, null, "请假类型不能为空");
        } else if (TextUtils.isEmpty(startTime)) {
            ExtAlertDialog.showDialog(this, null, "开始时间不能为空");
        } else if (TextUtils.isEmpty(endTime)) {
            ExtAlertDialog.showDialog(this, null, "结束时间不能为空");
        } else if (TextUtils.isEmpty(timeSpace)) {
            ExtAlertDialog.showDialog(this, null, "时长不能为空");
        } else if (TextUtils.isEmpty(reson)) {
            ExtAlertDialog.showDialog(this, null, "请假事由不能为空");
        } else if (TextUtils.isEmpty(AuditUserIds)) {
            ExtAlertDialog.showDialog(this, null, "审批人不能为空");
        } else {
            // Shown before the upload or the request starts, and dismissed only by the callbacks
            // below.
            mRequestDlg.show();
            if (mPicPaths.size() > 0) {
                // Copied into a final local so the anonymous upload callback can read it.
                final String finalLeaveType = uploadType;
                // Uploads all photos with the "CardPicture_" prefix. The apply request is only
                // made from onCallback, with the names PicUtils returns.
                PicUtils.getInstance().uploadFile(mPicPaths.toArray(new String[mPicPaths.size()]), "CardPicture_", new PicUtils.PicUploadCallback() {
                    @Override
                    public void onCallback(String picNames) {
                        FoundManager.getInstance().askForLeaveApply(startTime, endTime, reson, finalLeaveType, picNames, timeSpace, AuditUserIds, copyUserIds, AskForLeaveAct.this);
                    }

                    @Override
                    public void onFailed() {
                        // On upload failure only the dialog is closed: no message appears and no
                        // leave request is sent.
                        if (mRequestDlg != null && mRequestDlg.isShowing()) {
                            mRequestDlg.dismiss();
                        }
                    }
                });
            } else {
                // With no photos, null is passed in place of picture names.
                FoundManager.getInstance().askForLeaveApply(startTime, endTime, reson, uploadType, null, timeSpace, AuditUserIds, copyUserIds, this);
            }
        }
    }

    /***
     * @Method selectType @Description:(选择请假类型) @return void
     */
    private void selectType() {
        // Seven labels in a fixed order. The chosen position indexes ask_for_leave_types, so the
        // two lists must stay aligned.
        List<Integer> items = new ArrayList<>();
        items.add(R.string.annual_leave);
        items.add(R.string.compassionate_leave);
        items.add(R.string.sick_leave);
        items.add(R.string.take_working_days_off);
        items.add(R.string.maternity_leave);
        items.add(R.string.marriage_holiday);
        items.add(R.string.funeral);
        PopupUtil.showMultiSelPop(this, findViewById(R.id.parent),
                items, new PopupUtil.OnPopItemClickListener() {
                    @Override
                    public void onPopItemClick(int position) {
                        mTvType.setText(ask_for_leave_types[position]);
                    }
                });
    }

    /***
     * @Method capturePic
     * @Description:拍照
     * @return void
     */
    private void capturePic() {
        // Enforces the five-photo limit before the camera is opened.
        if (mPicPaths.size() == 5) {
            ExtAlertDialog.showDialog(this, null, "最多上传5张照片！");
            return;
        }
        // The camera output goes to a cache file, so capture is refused when external storage is
        // not mounted.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, R.string.sd_card_does_not_exist,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The name combines the user ID and the current milliseconds so each capture gets its own
        // file. Parent directories are created so the camera app can write there.
        cameraCacheFile = new File(FileUtils.getCacheFile(), IHttpPost.getInstance().getUserID() + System.currentTimeMillis() + ".jpg");
        cameraCacheFile.getParentFile().mkdirs();
        // EXTRA_OUTPUT makes the camera app write the full image to cameraCacheFile. The result
        // Intent is therefore not read for this request.
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                        MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraCacheFile)),
                REQUEST_CAPTURE_PIC);
    }

    /***
     * @Method choseEndTime @Description:(选择截至时间) @param
     * @return void
     */
    private void choseEndTime() {
        // An end time needs a start time first. The picker opens at the current end time, or at
        // the start time if no end is set.
        final String startTime = mTvStartTime.getText().toString().trim();
        final String endTime = mTvEndTime.getText().toString().trim();
        if (TextUtils.isEmpty(startTime)) {
            ExtAlertDialog.showDialog(this, null, "还没有选择开始时间");
            return;
        }
        DateTimePickDialogUtil choseTime = new DateTimePickDialogUtil(
                this, TextUtils.isEmpty(endTime) ? startTime : endTime);
        choseTime.showDateTimePicKDialog(new DateTimePickDialogUtil.DateTimePickResultListener() {
            @Override
            public void onDown(String time) {
                // Times are compared as strings. This orders them correctly only when the picker's
                // format sorts chronologically, e.g. zero-padded year-first text.
                if (startTime.compareTo(time) > 0) {
                    ExtAlertDialog.showDialog(AskForLeaveAct.this, null, "结束时间不能小于开始时间！");
                } else {
                    mTvEndTime.setText(time);
                    // The duration is recomputed whenever a valid end time is chosen.
                    String space = DateHelper.getBusinessTimeSpace(startTime, time);
                    mTvTimeSpace.setText(space);
                }
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /***
     * @Method choseStartTime @Description:(选择开始时间) @param
     * @return void
     */
    private void choseStartTime() {
        // The picker opens at the current start time, which may be empty.
        final String startTime = mTvStartTime.getText().toString().trim();
        DateTimePickDialogUtil choseTime = new DateTimePickDialogUtil(
                this, startTime);
        choseTime.showDateTimePicKDialog(new DateTimePickDialogUtil.DateTimePickResultListener() {
            @Override
            public void onDown(String time) {
                String endTime = mTvEndTime.getText().toString().trim();
                // A new start after the existing end clears the end and the duration. Otherwise
                // the duration is recomputed if an end exists. The start is set last in both
                // cases.
                if (!TextUtils.isEmpty(endTime) && time.compareTo(endTime) > 0) {
                    mTvEndTime.setText("");
                    mTvTimeSpace.setText("");
                } else if (!TextUtils.isEmpty(endTime)) {
                    mTvTimeSpace.setText(DateHelper.getBusinessTimeSpace(time, endTime));
                }
                mTvStartTime.setText(time);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A photo is added only if the camera reported success and the file really exists.
        if (requestCode == REQUEST_CAPTURE_PIC && resultCode == Activity.RESULT_OK) {
            if (cameraCacheFile != null && cameraCacheFile.exists()) {
                mPicPaths.add(cameraCacheFile.getAbsolutePath());
                updatePicLayout();
            }
        } else if (requestCode == REQUEST_APPROVER && resultCode == Activity.RESULT_OK) {
            // The selector returns the chosen person's ID, name and logo as string extras.
            String leaderId = data.getStringExtra("EXTRA_USER_ID");
            String leaderName = data.getStringExtra("EXTRA_USER_NAME");
            String leaderPic = data.getStringExtra("EXTRA_USER_LOGO");
            StructureBean bean = new StructureBean();
            bean.setUser_Id(leaderId);
            bean.setUser_Name(leaderName);
            bean.setUser_Logo(leaderPic);
            // Inserts in front of the placeholder. For [A, add], size 2 puts B at index 1, giving
            // [A, B, add].
            mApproverList.add(mApproverList.size() - 1, bean);
            mApproverAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_COPY_TO && resultCode == Activity.RESULT_OK) {
            String leaderId = data.getStringExtra("EXTRA_USER_ID");
            String leaderName = data.getStringExtra("EXTRA_USER_NAME");
            String leaderPic = data.getStringExtra("EXTRA_USER_LOGO");
            StructureBean bean = new StructureBean();
            bean.setUser_Id(leaderId);
            bean.setUser_Name(leaderName);
            bean.setUser_Logo(leaderPic);
            // Same insertion before the placeholder as for approvers.
            mCopyToList.add(mCopyToList.size() - 1, bean);
            mCopyToAdapter.notifyDataSetChanged();
        }
    }

    /***
     * @Method updatePicLayout
     * @Description:(更新上传图片界面)
     * @return void
     */
    private void updatePicLayout() {
        // Rebuilds every thumbnail from mPicPaths on each change, and hides the container when no
        // photos remain.
        mPicContainer.removeAllViews();
        if (null == mPicPaths || mPicPaths.size() == 0) {
            mPicContainer.setVisibility(View.GONE);
            return;
        }
        mPicContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < mPicPaths.size(); i++) {
            View pic = mInflater.inflate(R.layout.s_pic_layout, null);
            ImageView icon = (ImageView) pic.findViewById(R.id.item_pic);
            ImageView delete = (ImageView) pic.findViewById(R.id.delete);
            Glide.with(this).load(new File(mPicPaths.get(i))).error(R.drawable.default_icon).into(icon);
            // The path is stored on the delete icon so the click removes by path rather than by a
            // position that may have shifted.
            delete.setTag(mPicPaths.get(i));
            delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String path = (String) v.getTag();
                    removePic(path);
                }
            });
            mPicContainer.addView(pic);
        }
    }

    /***
     * @param path
     * @Method removePic @Description:(删除图片) @param
     * @return void
     */
    private void removePic(String path) {
        // Removes by value, then redraws. A path that is no longer present is ignored.
        if (mPicPaths.contains(path)) {
            mPicPaths.remove(path);
            updatePicLayout();
        }
    }

    //选中审核人
    private AdapterView.OnItemClickListener ApproverListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int postion,
                                long id) {
            // The last cell is the placeholder and opens the employee selector. Any other cell
            // asks before deleting that person.
            if (postion == mApproverList.size() - 1) {
                Intent select = new Intent("android.intent.action.xiangyu_manage_select");
                select.putExtra("EXTRA_VISI_TYPE", true);
                select.putExtra("EXTRA_IS_SEL_EMP", true);
                startActivityForResult(select, REQUEST_APPROVER);
            } else {
                // postion is final so the confirm callback removes the same index that was
                // clicked.
                ExtAlertDialog.showSureDlg(AskForLeaveAct.this, null, "确定删除 " + mApproverList.get(postion).getUser_Name() + " 吗？", getString(R.string.delete), new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int which) {
                        // Only which == BTN_SURE removes the person; any other choice leaves the list
                        // unchanged.
                        if (which == ExtAlertDialog.BTN_SURE) {
                            mApproverList.remove(postion);
                            mApproverAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    };

    //选中抄送人
    private AdapterView.OnItemClickListener CopyToListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int postion,
                                long id) {
            // Mirrors ApproverListener, but for the copy-to list and REQUEST_COPY_TO.
            if (postion == mCopyToList.size() - 1) {
                Intent select = new Intent("android.intent.action.xiangyu_manage_select");
                select.putExtra("EXTRA_VISI_TYPE", true);
                select.putExtra("EXTRA_IS_SEL_EMP", true);
                startActivityForResult(select, REQUEST_COPY_TO);
            } else {
                ExtAlertDialog.showSureDlg(AskForLeaveAct.this, null, "确定删除 " + mCopyToList.get(postion).getUser_Name() + " 吗？", getString(R.string.delete), new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int which) {
                        if (which == ExtAlertDialog.BTN_SURE) {
                            mCopyToList.remove(postion);
                            mCopyToAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    };

    /***
     * 请假申请成功
     */
    @Override
    public void onResponseSuccess(BaseEntity baseEntity) {
        // The request dialog is closed before the confirmation dialog opens.
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        final Dialog okDialog = ExtAlertDialog.createOkDialog(AskForLeaveAct.this, "请假申请已发送");
        okDialog.show();
        // After 1000 ms the confirmation is dismissed, the leave list is opened and this screen
        // finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                okDialog.dismiss();
                startActivity(new Intent("android.intent.action.xiangyu_ask_for_leave_list"));
                finish();
            }
        }, 1000);
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        // The server code becomes the dialog title and its message the body. The form is kept so
        // the user can resubmit.
        ExtAlertDialog.showDialog(this, "" + entity.getCode(), entity.getMessage());
    }
}
