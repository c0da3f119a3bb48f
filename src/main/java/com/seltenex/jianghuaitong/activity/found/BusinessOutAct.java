/*
 * Screen for filing a request to go out. The user picks a start and end time, enters a reason,
 * takes up to five camera photos, and chooses approvers and copy-to people, then submits. Each
 * person grid is seeded with one blank StructureBean that stays last and opens the person picker
 * when tapped. onActivityResult inserts picked people in front of that blank entry, and
 * commitBusinessOut skips it when joining IDs. Submitting shows mRequestDlg, uploads any photos
 * first, then calls goOutApply with this activity as the callback; onResponseSuccess or
 * onResponseFailure dismisses the dialog.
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
import com.seltenex.jianghuaitong.utils.DateHelper;
import com.seltenex.jianghuaitong.utils.DateTimePickDialogUtil;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.PicUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.views.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:申请外出
 */
public class BusinessOutAct extends BaseTitleAct implements View.OnClickListener, FoundCallback<BaseEntity> {
    /**
     * Grids showing the two person lists; tapping the last cell adds a person and tapping any
     * other cell offers to delete it.
     */
    private NoScrollGridView mApproverGv, mCopyToGv;//审批人 抄送人
    /**
     * Picked people in order, always ending with the blank placeholder bean added in init, so each
     * list has at least one entry.
     */
    private List<StructureBean> mApproverList, mCopyToList;//审批人 抄送人
    private ApproverAdapter mApproverAdapter;//审批人Adapter
    private CopyToAdapter mCopyToAdapter;//抄送人Adapter
    private TextView mTvCount, mTvStartTime, mTvEndTime, mTvTimeSpace;  //编号，开始时间，结束时间，时长
    private EditText mEtReason;  //外出事由

    //照片
    private final int REQUEST_CAPTURE_PIC = 1;
    /**
     * Used by updatePicLayout to inflate one thumbnail view per photo path.
     */
    private LayoutInflater mInflater;
    private LinearLayout mPicContainer;
    /**
     * Absolute paths of captured photos in capture order; the camera button refuses new captures
     * once this holds five.
     */
    private List<String> mPicPaths;
    /**
     * Target file of the latest camera request; onActivityResult reads it back because the photo
     * is written here rather than returned in the result intent.
     */
    private File cameraCacheFile;

    //选择下级(审批人2)
    private final int REQUEST_APPROVER = 2;
    //选择下级(抄送给3)
    private final int REQUEST_COPY_TO = 3;

    //加载框
    private Dialog mRequestDlg;

    @Override
    protected int setLayout() {
        return R.layout.activity_business_out;
    }

    @Override
    protected void onChangedTitleBar(TextView top, TextView title, TextView bottom) {
        super.onChangedTitleBar(top, title, bottom);
        title.setText(R.string.business_out);
    }

    @Override
    protected void init() {
        super.init();
        // The stub is inflated first so any views it holds exist for the lookups that follow.
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub);
        viewStub.inflate();
        mTvCount = (TextView) findViewById(R.id.business_out_count);
        mTvStartTime = (TextView) findViewById(R.id.business_out_starttime_txt);
        mTvEndTime = (TextView) findViewById(R.id.business_out_endtime_txt);
        mTvTimeSpace = (TextView) findViewById(R.id.business_out_timespace_txt);
        mEtReason = (EditText) findViewById(R.id.business_out_reason_txt);
        mPicContainer = (LinearLayout) findViewById(R.id.business_out_pic_container);

        mApproverGv = (NoScrollGridView) findViewById(R.id.business_approver);
        mApproverList = new ArrayList<>();
        // Blank trailing entry: the grid click listeners treat the last position as the "add"
        // cell, so it must stay at the end.
        mApproverList.add(new StructureBean());
        mApproverAdapter = new ApproverAdapter(BusinessOutAct.this, mApproverList);
        mApproverGv.setAdapter(mApproverAdapter);
        mApproverGv.setOnItemClickListener(ApproverListener);

        mCopyToGv = (NoScrollGridView) findViewById(R.id.business_copy_to);
        mCopyToList = new ArrayList<>();
        mCopyToList.add(new StructureBean());
        mCopyToAdapter = new CopyToAdapter(BusinessOutAct.this, mCopyToList);
        mCopyToGv.setAdapter(mCopyToAdapter);
        mCopyToGv.setOnItemClickListener(CopyToListener);

        findViewById(R.id.act_business_out_commit).setOnClickListener(this);
        findViewById(R.id.business_out_detail).setOnClickListener(this);
        findViewById(R.id.bussiness_out_starttime_layout).setOnClickListener(this);
        findViewById(R.id.business_out_endtime_layout).setOnClickListener(this);
        findViewById(R.id.business_out_picbtn_layout).setOnClickListener(this);
        mPicPaths = new ArrayList<String>();
        mInflater = LayoutInflater.from(this);

        // Created once and reused for every submission; shown in commitBusinessOut and dismissed
        // in the response and upload-failure callbacks.
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.act_business_out_commit://提交申请
                commitBusinessOut();
                break;
            case R.id.business_out_detail://外出列表
                intent = new Intent("android.intent.action.xiangyu_business_out_list");
                startActivity(intent);
                break;
            case R.id.bussiness_out_starttime_layout://开始时间
                choseStartTime();
                break;
            case R.id.business_out_endtime_layout://结束时间
                choseEndTime();
                break;
            case R.id.business_out_picbtn_layout://相机
                // Only captures add paths, and each add is blocked at five, so the list never
                // exceeds five; deleting a photo frees a slot again.
                if (mPicPaths.size() == 5) {
                    ExtAlertDialog.showDialog(BusinessOutAct.this, null, "最多上传5张照片！");
                    return;
                }
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // The user ID plus the current millisecond timestamp gives each capture its
                    // own file name, and mkdirs makes sure the cache directory exists before the
                    // camera writes to it.
                    cameraCacheFile = new File(FileUtils.getCacheFile(), IHttpPost.getInstance().getUserID() + System.currentTimeMillis() + ".jpg");
                    cameraCacheFile.getParentFile().mkdirs();
                    Intent cameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera app write the full image to cameraCacheFile,
                    // which is why the result intent's data is never read for photos.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(cameraCacheFile));
                    startActivityForResult(cameraIntent, REQUEST_CAPTURE_PIC);
                } else {
                    Toast.makeText(BusinessOutAct.this,
                            R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }

    /**
     * 选择结束时间*
     */
    private void choseEndTime() {
        // Both times are read as displayed text; an empty start time blocks choosing an end time.
        final String startTime = mTvStartTime.getText().toString().trim();
        final String endTime = mTvEndTime.getText().toString().trim();
        if (TextUtils.isEmpty(startTime)) {
            ExtAlertDialog.showDialog(BusinessOutAct.this, null, "还没有选择开始时间");
        } else {
            // The picker opens at the current end time, or at the start time when no end time is
            // set yet. The duration is computed once both ends are known.
            DateTimePickDialogUtil dia = new DateTimePickDialogUtil(BusinessOutAct.this, TextUtils.isEmpty(endTime) ? startTime : endTime);
            dia.showDateTimePicKDialog(new DateTimePickDialogUtil.DateTimePickResultListener() {
                @Override
                public void onDown(String time) {
                    // The check compares the strings as text, so it matches time order only while
                    // both use the same fixed-width format from the picker. An end equal to the
                    // start passes, because compareTo returns 0 and the condition needs a value
                    // above 0.
                    if (startTime.compareTo(time) > 0) {
                        ExtAlertDialog.showDialog(BusinessOutAct.this, null, "结束时间不能小于开始时间！");
                    } else {
                        mTvEndTime.setText(time);
                        mTvTimeSpace.setText(DateHelper.getBusinessTimeSpace(startTime, time));
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * 选择开始时间*
     */
    private void choseStartTime() {
        final String startTime = mTvStartTime.getText().toString().trim();
        DateTimePickDialogUtil dia = new DateTimePickDialogUtil(BusinessOutAct.this, startTime);
        dia.showDateTimePicKDialog(new DateTimePickDialogUtil.DateTimePickResultListener() {
            @Override
            public void onDown(String time) {
                // A new start later than the current end clears the end and the duration, so a
                // stale range is never kept. For example, with an end at 09:00 and a new start at
                // 10:00, both fields are emptied. With no end yet, only the start is stored.
                String endTime = mTvEndTime.getText().toString().trim();
                if (!TextUtils.isEmpty(endTime) && time.compareTo(endTime) > 0) {
                    mTvEndTime.setText("");
                    mTvTimeSpace.setText("");
                } else if (!TextUtils.isEmpty(endTime)) {
                    // A valid end already exists, so the duration is recomputed for the new start.
                    mTvTimeSpace.setText(DateHelper.getBusinessTimeSpace(time, endTime));
                }
                mTvStartTime.setText(time);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Reads the form, joins the selected person IDs, validates the fields in order, then submits,
     * with a photo upload first when photos exist.
     */
    private void commitBusinessOut() {
        final String startTime = mTvStartTime.getText().toString().trim();
        final String endTime = mTvEndTime.getText().toString().trim();
        final String timeSpace = mTvTimeSpace.getText().toString().trim();
        final String reson = mEtReason.getText().toString().trim();

        // 审批人
        StringBuilder approveID = new StringBuilder();
        // Stops at the last entry, which is the placeholder. For example, [A, B, blank] gives
        // ",A,B", and the leading comma is removed below to give "A,B". With only the blank entry,
        // the result is empty.
        for (StructureBean bean : mApproverList) {
            if (mApproverList.indexOf(bean) == mApproverList.size() - 1) {
                break;
            }
            approveID.append("," + bean.getUser_Id());
        }

        // 抄送给
        StringBuilder copyToId = new StringBuilder();
        for (StructureBean bean : mCopyToList) {
            if (mCopyToList.indexOf(bean) == mCopyToList.size() - 1) {
                break;
            }
            copyToId.append("," + bean.getUser_Id());
        }

        // replaceFirst strips only the leading comma that the loops put before the first ID; an
        // empty builder stays empty.
        final String AuditUserIds = approveID.toString().replaceFirst(",", "");
        final String copyUserIds = copyToId.toString().replaceFirst(",", "");
        
        // Checks run in order and the first failure shows a dialog and returns; copy-to people are
        // optional, so copyUserIds may be empty.
        if (TextUtils.isEmpty(startTime)) {
            ExtAlertDialog.showDialog(BusinessOutAct.this, null, "开始时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ExtAlertDialog.showDialog(BusinessOutAct.this, null, "结束时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(timeSpace)) {
            ExtAlertDialog.showDialog(BusinessOutAct.this, null, "时长不能为空");
            return;
        }
        if (TextUtils.isEmpty(reson)) {
            ExtAlertDialog.showDialog(BusinessOutAct.this, null, "外出事由不能为空");
            return;
        }
        if (TextUtils.isEmpty(AuditUserIds)) {
            ExtAlertDialog.showDialog(BusinessOutAct.this, null, "审批人不能为空");
            return;
        }

        // Shown before the asynchronous work starts; every path below ends in a callback that
        // dismisses it.
        mRequestDlg.show();

        if (mPicPaths.size() > 0) {
            // All photo paths are uploaded together under the "CardPicture_" prefix. The returned
            // picIDs string is passed to goOutApply, so the request is only sent after the upload
            // succeeds.
            PicUtils.getInstance().uploadFile(mPicPaths.toArray(new String[mPicPaths.size()]), "CardPicture_", new PicUtils.PicUploadCallback() {
                @Override
                public void onCallback(String picIDs) {
                    FoundManager.getInstance().goOutApply(startTime, endTime, timeSpace, reson, picIDs, AuditUserIds,copyUserIds,BusinessOutAct.this);
                }

                @Override
                public void onFailed() {
                    // An upload failure only closes the loading dialog; no request is sent and the
                    // form stays as it was.
                    if (mRequestDlg != null && mRequestDlg.isShowing()) mRequestDlg.dismiss();
                }
            });
        } else {
            // Without photos the request goes straight out with null for the picture IDs.
            FoundManager.getInstance().goOutApply(startTime, endTime, timeSpace, reson, null, AuditUserIds,copyUserIds, BusinessOutAct.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for all three request codes.
        if (requestCode == REQUEST_CAPTURE_PIC
                && resultCode == Activity.RESULT_OK) {//拍摄图片
            // The path is kept only if the camera actually produced the file.
            if (cameraCacheFile != null && cameraCacheFile.exists()) {
                mPicPaths.add(cameraCacheFile.getAbsolutePath());
                updatePicLayout();
            }
        } else if (requestCode == REQUEST_APPROVER && resultCode == Activity.RESULT_OK) {//选择审批人
            // The picker returns one person's ID, name and logo as extras, which are wrapped in a
            // new bean.
            String leaderID = data.getStringExtra("EXTRA_USER_ID");
            String leaderName = data.getStringExtra("EXTRA_USER_NAME");
            String leaderPic = data.getStringExtra("EXTRA_USER_LOGO");
            StructureBean bean = new StructureBean();
            bean.setUser_Id(leaderID);
            bean.setUser_Name(leaderName);
            bean.setUser_Logo(leaderPic);
            // Inserting at size - 1 keeps the placeholder last; for example, [A, blank] becomes
            // [A, B, blank]. Picking someone already in the list adds a second entry.
            mApproverList.add(mApproverList.size() - 1, bean);
            mApproverAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_COPY_TO && resultCode == Activity.RESULT_OK) {//选择抄送人
            String leaderID = data.getStringExtra("EXTRA_USER_ID");
            String leaderName = data.getStringExtra("EXTRA_USER_NAME");
            String leaderPic = data.getStringExtra("EXTRA_USER_LOGO");
            StructureBean bean = new StructureBean();
            bean.setUser_Id(leaderID);
            bean.setUser_Name(leaderName);
            bean.setUser_Logo(leaderPic);
            // Same insertion as for approvers, before the trailing placeholder.
            mCopyToList.add(mCopyToList.size() - 1, bean);
            mCopyToAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新图片布局
     */
    private void updatePicLayout() {
        // Rebuilds all thumbnails from mPicPaths each time rather than patching views, and hides
        // the container when no photos remain.
        mPicContainer.removeAllViews();
        if (mPicPaths == null || mPicPaths.size() == 0) {
            mPicContainer.setVisibility(View.GONE);
            return;
        }
        mPicContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < mPicPaths.size(); i++) {
            View view = mInflater.inflate(R.layout.s_pic_layout, null);
            ImageView iv = (ImageView) view.findViewById(R.id.item_pic);
            ImageView delete = (ImageView) view.findViewById(R.id.delete);
            Glide.with(this)
                    .load(new File(mPicPaths.get(i))).error(R.drawable.default_icon)
                    .into(iv);
            // The path is stored as the tag so the shared click code knows which photo to remove
            // without relying on the loop index.
            delete.setTag(mPicPaths.get(i));
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path = (String) v.getTag();
                    removePic(path);
                }
            });
            mPicContainer.addView(view);
        }
    }

    /**
     * Removes the first matching path and redraws the thumbnails; an unknown path changes nothing.
     */
    private void removePic(String path) {
        if (mPicPaths.contains(path)) {
            mPicPaths.remove(path);
            updatePicLayout();
        }
    }

    @Override
    public void onResponseSuccess(BaseEntity baseEntity) {
        // On success an OK dialog shows for 1000 ms, then the list screen opens and this screen
        // finishes, so back does not return to the submitted form.
        if (mRequestDlg != null && mRequestDlg.isShowing()) mRequestDlg.dismiss();
        final Dialog dlg = ExtAlertDialog.createOkDialog(this, "外出申请已发送");
        dlg.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
                startActivity(new Intent("android.intent.action.xiangyu_business_out_list"));
                finish();
            }
        }, 1000);
    }

    @Override
    public void onResponseFailure(BaseEntity baseEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) mRequestDlg.dismiss();
        // The failure code becomes the dialog title and the server message its body; the form
        // stays filled so the user can retry.
        ExtAlertDialog.showDialog(this, "" + baseEntity.getCode(), baseEntity.getMessage());
    }

    /**
     * The last position is the placeholder and opens the person picker for REQUEST_APPROVER. Any
     * other position asks for confirmation, then removes that approver by its captured position.
     */
    private AdapterView.OnItemClickListener ApproverListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (position == mApproverList.size() - 1) {
                Intent it = new Intent("android.intent.action.xiangyu_manage_select");
                it.putExtra("EXTRA_VISI_TYPE", true);
                it.putExtra("EXTRA_IS_SEL_EMP", true);
                startActivityForResult(it, REQUEST_APPROVER);
            } else {
                String deleteWarn = "确定删除 " + mApproverList.get(position).getUser_Name() + " 吗？";
                ExtAlertDialog.showSureDlg(BusinessOutAct.this, null, deleteWarn, getString(R.string.delete), new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int position1) {
                        // Only the value BTN_SURE from the dialog removes the entry. The captured
                        // position is used, and the list is not changed while the dialog is open.
                        if (position1 == ExtAlertDialog.BTN_SURE) {
                            mApproverList.remove(position);
                            mApproverAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    };

    /**
     * Same behaviour as ApproverListener for the copy-to grid, with results coming back under
     * REQUEST_COPY_TO.
     */
    private AdapterView.OnItemClickListener CopyToListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (position == mCopyToList.size() - 1) {
                Intent it = new Intent("android.intent.action.xiangyu_manage_select");
                it.putExtra("EXTRA_VISI_TYPE", true);
                it.putExtra("EXTRA_IS_SEL_EMP", true);
                startActivityForResult(it, REQUEST_COPY_TO);
            } else {
                String deleteWarn = "确定删除 " + mCopyToList.get(position).getUser_Name() + " 吗？";
                ExtAlertDialog.showSureDlg(BusinessOutAct.this, null, deleteWarn, getString(R.string.delete), new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int position1) {
                        // Only the value BTN_SURE from the dialog removes the entry. The captured
                        // position is used, and the list is not changed while the dialog is open.
                        if (position1 == ExtAlertDialog.BTN_SURE) {
                            mCopyToList.remove(position);
                            mCopyToAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    };

}
