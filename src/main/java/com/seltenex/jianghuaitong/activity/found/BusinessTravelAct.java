/*
 * Collects a business-trip application (destination, start and end dates with a computed span,
 * reason, up to five camera photos, approvers and copy recipients) and submits it through
 * FoundManager, with results coming back to the FoundCallback methods on this activity. Approvers
 * and recipients each sit in a list whose last element is a blank StructureBean standing for the
 * grid's add cell, so real entries are inserted before it and skipped when IDs are joined.
 * Captured photo paths build up in mPicPaths and are uploaded before the application is sent. A
 * success opens the travel list screen and closes this one.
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
import com.seltenex.jianghuaitong.utils.DateHelper;
import com.seltenex.jianghuaitong.utils.DatePickHelper;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.PicUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.views.NoScrollGridView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BusinessTravelAct extends BaseTitleAct implements View.OnClickListener, FoundCallback<BaseEntity> {

    private EditText mEtLocatoin;
    private TextView mTvTimeSpace, mTvStartTime, mTvEndTime;
    private EditText mEtReason;
    private TextView mTvCount;
    private Dialog mRequestDlg;
    /**
     * Target file of the latest camera request. It is set in capturePic and read back in
     * onActivityResult, so a new capture replaces the one still pending.
     */
    private File cameraCacheFile;
    private LinearLayout mPicContainer;
    private LayoutInflater mInflater;
    /**
     * Absolute paths of captured photos in capture order. capturePic caps them at five and
     * updatePicLayout mirrors them on screen.
     */
    private List<String> mPicPaths; //图片
    /**
     * Request codes 1, 2 and 3 route onActivityResult to the photo, approver and copy-to branches.
     */
    private final int REQUEST_CAPTURE_PIC = 1;
    /**
     * Ends with the blank add-cell placeholder added in init.
     */
    private List<StructureBean> mApproverList;  //审批人
    private ApproverAdapter mApproverAdapter;
    private NoScrollGridView mApproverGv;
    private final int REQUEST_APPROVER = 2;
    private CopyToAdapter mCopyToAdapter;  //抄送人
    private NoScrollGridView mCopyToGv;
    private List<StructureBean> mCopyToList;
    private final int REQUEST_COPY_TO = 3;

    @Override
    protected int setLayout() {
        return R.layout.activity_business_travel;
    }

    @Override
    protected void onChangedTitleBar(TextView leftTitle, TextView titleTiv,
                                     TextView rightTiv) {
        super.onChangedTitleBar(leftTitle, titleTiv, rightTiv);
        titleTiv.setText(R.string.business_travel);
    }

    @Override
    protected void init() {
        super.init();
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub);
        // The form lives in a ViewStub, so it must be inflated before the findViewById lookups
        // below can reach its views.
        viewStub.inflate();
        mTvCount = (TextView) findViewById(R.id.business_travel_count);
        mEtLocatoin = (EditText) findViewById(R.id.business_travel_location);
        mTvStartTime = (TextView) findViewById(R.id.business_travel_starttime);
        mTvEndTime = (TextView) findViewById(R.id.business_travel_endtime);
        mTvTimeSpace = (TextView) findViewById(R.id.business_travel_timespace);
        mEtReason = (EditText) findViewById(R.id.business_travel_reason);
        mPicContainer = (LinearLayout) findViewById(R.id.business_travel_pic_container);

        mApproverGv = (NoScrollGridView) findViewById(R.id.business_approver);
        mApproverList = new ArrayList<>();
        // This placeholder must stay last. The click listener treats position size-1 as the add
        // cell, onActivityResult inserts before it, and commitBusiTravel stops at it.
        mApproverList.add(new StructureBean()); //添加头像的
        mApproverAdapter = new ApproverAdapter(this, mApproverList);
        mApproverGv.setAdapter(mApproverAdapter);
        mApproverGv.setOnItemClickListener(ApproverListener);

        mCopyToGv = (NoScrollGridView) findViewById(R.id.business_copy_to);
        mCopyToList = new ArrayList<>();
        // Same trailing add-cell placeholder as the approver list.
        mCopyToList.add(new StructureBean());
        mCopyToAdapter = new CopyToAdapter(this, mCopyToList);
        mCopyToGv.setAdapter(mCopyToAdapter);
        mCopyToGv.setOnItemClickListener(CopyToListener);

        mPicPaths = new ArrayList<>();
        mInflater = LayoutInflater.from(this);
        // Created once and reused for every submit attempt.
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this,
                getString(R.string.requesting));
        findViewById(R.id.act_business_travel_commit).setOnClickListener(this);
        findViewById(R.id.business_travel_detail).setOnClickListener(this);
        findViewById(R.id.business_travel_starttime_layout).setOnClickListener(this);
        findViewById(R.id.business_travel_endtime_layout).setOnClickListener(this);
        findViewById(R.id.business_travel_picbtn_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_business_travel_commit:
                commitBusiTravel();
                break;
            case R.id.business_travel_detail:
                startActivity(new Intent("android.intent.action.xiangyu_business_travel_list"));
                break;
            case R.id.business_travel_starttime_layout:
                // Dates use yyyy-MM-dd, so plain String.compareTo in the callbacks orders them
                // chronologically.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                final String curDate = sdf.format(new Date());
                // The picker opens on today. The end-date picker passes the chosen start date in
                // the slot that holds the second today here.
                DatePickHelper.selectDate(this,
                        curDate,
                        curDate,
                        null,
                        new DatePickHelper.CusDateCallback() {
                            @Override
                            public void getDate(String date) {
                                String endDate = mTvEndTime.getText().toString().trim();
                                // The end date is kept only if it is empty or not before the new
                                // start. For example, a start ending -12 against an end ending -09
                                // in the same month compares greater, so end and span are cleared
                                // and the end must be picked again. With an empty end, the span is
                                // still computed using the empty string.
                                if (TextUtils.isEmpty(endDate) || date.compareTo(endDate) <= 0) {
                                    mTvTimeSpace.setText(DateHelper.getBusinessTimeSpace(date, endDate));
                                } else {
                                    mTvEndTime.setText("");
                                    mTvTimeSpace.setText("");
                                }
                                mTvStartTime.setText(date);
                            }

                            @Override
                            public void getTime(String time) {

                            }
                        });
                break;
            case R.id.business_travel_endtime_layout:
                String startDate = mTvStartTime.getText().toString().trim();
                String endDate = mTvEndTime.getText().toString().trim();
                // End picking needs a start date, because the span is derived from both.
                if (TextUtils.isEmpty(startDate)) {
                    ExtAlertDialog.showDialog(this, null, "还没有选择开始日期");
                    return;
                }
                // With no end chosen yet, the picker opens on the start date.
                if (TextUtils.isEmpty(endDate)) {
                    endDate = startDate;
                }
                DatePickHelper.selectDate(this,
                        endDate,
                        startDate,
                        null,
                        new DatePickHelper.CusDateCallback() {
                            @Override
                            public void getDate(String date) {
                                mTvEndTime.setText(date);
                                // The span is recomputed from the start field as it reads at the
                                // moment of picking.
                                mTvTimeSpace.setText(DateHelper.getBusinessTimeSpace(mTvStartTime.getText().toString().trim(), date));
                            }

                            @Override
                            public void getTime(String time) {

                            }
                        });
                break;
            case R.id.business_travel_picbtn_layout:
                capturePic();
                break;
            default:
                break;
        }
    }


    /**
     * Reads every field and builds comma-separated ID strings. It then validates in a fixed order
     * and sends the request, either directly or after uploading photos.
     */
    private void commitBusiTravel() {
        final String startTime, endTime, location, timeSpace, reson, AuditUserIds, copyUserIds;
        location = mEtLocatoin.getText().toString().trim();
        startTime = mTvStartTime.getText().toString().trim();
        endTime = mTvEndTime.getText().toString().trim();
        timeSpace = mTvTimeSpace.getText().toString().trim();
        reson = mEtReason.getText().toString().trim();
        StringBuilder builder = new StringBuilder();
        // Walks the real approvers and stops at the placeholder. Each ID is prefixed with a comma:
        // [A, B, placeholder] yields ",A,B", and replaceFirst below drops the leading comma to
        // give "A,B". With only the placeholder present the result is empty, which validation
        // rejects.
        for (StructureBean bean : mApproverList) {
            if (mApproverList.indexOf(bean) == (mApproverList.size() - 1)) { //最后一个是添加按钮
                break;
            }
            builder.append("," + bean.getUser_Id());
        }
        AuditUserIds = builder.toString().replaceFirst(",", ""); //逗号隔开

        builder = new StringBuilder();
        // Copy recipients are joined the same way but may be empty, in which case an empty string
        // is sent as copyUserIds.
        for (StructureBean bean : mCopyToList) {
            if (mCopyToList.indexOf(bean) == (mCopyToList.size() - 1)) {
                break;
            }
            builder.append("," + bean.getUser_Id());
        }
        copyUserIds = builder.toString().replaceFirst(",", ""); //逗号隔开
        // The first empty value in this order stops submission and shows its own message. Copy
        // recipients and photos are optional.
        if (TextUtils.isEmpty(location))
            ExtAlertDialog.showDialog(this, null, "出差地点不能为空");
        else if (TextUtils.isEmpty(startTime))
            ExtAlertDialog.showDialog(this, null, "开始时间不能为空");
        else if (TextUtils.isEmpty(endTime))
            ExtAlertDialog.showDialog(this, null, "结束时间不能为空");
        else if (TextUtils.isEmpty(timeSpace))
            ExtAlertDialog.showDialog(this, null, "时长不能为空");
        else if (TextUtils.isEmpty(reson))
            ExtAlertDialog.showDialog(this, null, "请假事由不能为空");
        else if (TextUtils.isEmpty(AuditUserIds))
            ExtAlertDialog.showDialog(this, null, "审批人不能为空");
        else {
            // Dismissed in onResponseSuccess, onResponseFailure or when the photo upload fails.
            mRequestDlg.show();
            // With photos present, the value handed to onCallback becomes the pics argument of
            // evectionApply. Without photos, pics is null.
            if (mPicPaths.size() > 0) {
                PicUtils.getInstance().uploadFile(mPicPaths.toArray(new String[mPicPaths.size()]),
                        "CardPicture_", new PicUtils.PicUploadCallback() {
                            @Override
                            public void onCallback(String pics) {
                                FoundManager.getInstance().evectionApply(
                                        startTime, endTime, reson, pics, location, timeSpace, AuditUserIds, copyUserIds, BusinessTravelAct.this);
                            }

                            @Override
                            public void onFailed() {
                                // Dialog work is wrapped in runOnUiThread so it runs on the main
                                // thread whichever thread delivers onFailed.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mRequestDlg != null && mRequestDlg.isShowing())
                                            mRequestDlg.dismiss();
                                        ExtAlertDialog.showDialog(BusinessTravelAct.this, null, "图片上传失败");
                                    }
                                });
                            }
                        });
            } else {
                FoundManager.getInstance().evectionApply(
                        startTime, endTime, reson, null, location, timeSpace, AuditUserIds, copyUserIds, this);
            }
        }
    }

    /**
     * Checks the five-photo limit and mounted external storage, then asks a camera app to write a
     * full image into a new cache file.
     */
    private void capturePic() {
        // An equality test is enough because paths are only added one at a time, in
        // onActivityResult.
        if (mPicPaths.size() == 5) {
            ExtAlertDialog.showDialog(this, null, "最多上传5张照片！");
            return;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(BusinessTravelAct.this, R.string.sd_card_does_not_exist,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The name is the user ID followed by the current milliseconds, which change between
        // captures.
        cameraCacheFile = new File(FileUtils.getCacheFile(), IHttpPost.getInstance().getUserID() + System.currentTimeMillis() + ".jpg");
        // Parent directories are created so the camera app has a place to write the output file.
        cameraCacheFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraCacheFile));
        startActivityForResult(intent, REQUEST_CAPTURE_PIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE_PIC && resultCode == RESULT_OK) {//拍照
            // Guards against a camera app that returned OK without writing to EXTRA_OUTPUT.
            if (cameraCacheFile == null || !cameraCacheFile.exists()) {
                return;
            }
            mPicPaths.add(cameraCacheFile.getAbsolutePath());
            updatePicLayout();
        } else if (requestCode == REQUEST_APPROVER && resultCode == RESULT_OK) {//审批人
            // The selection screen returns ID, name and logo extras. data is read without a null
            // check, so an OK result here must carry an Intent.
            String leaderId = data.getStringExtra("EXTRA_USER_ID");
            String leaderName = data.getStringExtra("EXTRA_USER_NAME");
            String leaderPic = data.getStringExtra("EXTRA_USER_LOGO");
            StructureBean bean = new StructureBean();
            bean.setUser_Id(leaderId);
            bean.setUser_Name(leaderName);
            bean.setUser_Logo(leaderPic);
            // Inserting at size()-1 keeps the placeholder last, so [A, placeholder] becomes [A, B,
            // placeholder]. Picking the same person twice adds a second entry.
            mApproverList.add(mApproverList.size() - 1, bean);
            mApproverAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_COPY_TO && resultCode == RESULT_OK) {//抄送人
            String leaderId = data.getStringExtra("EXTRA_USER_ID");
            String leaderName = data.getStringExtra("EXTRA_USER_NAME");
            String leaderPic = data.getStringExtra("EXTRA_USER_LOGO");
            StructureBean bean = new StructureBean();
            bean.setUser_Id(leaderId);
            bean.setUser_Name(leaderName);
            bean.setUser_Logo(leaderPic);
            // Inserts before the placeholder, the same way as for approvers.
            mCopyToList.add(mCopyToList.size() - 1, bean);
            mCopyToAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds every thumbnail from mPicPaths on each change, and hides the container when there
     * are none.
     */
    private void updatePicLayout() {
        mPicContainer.removeAllViews();
        if (mPicPaths == null || mPicPaths.size() == 0) {
            mPicContainer.setVisibility(View.GONE);
        } else {
            mPicContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < mPicPaths.size(); i++) {
                View view = mInflater.inflate(R.layout.s_pic_layout, null);
                ImageView iv = (ImageView) view.findViewById(R.id.item_pic);
                ImageView delete = (ImageView) view.findViewById(R.id.delete);
                Glide.with(this).load(new File(mPicPaths.get(i))).error(R.drawable.default_icon).into(iv);
                // The path stored as the tag tells the delete listener which entry to remove.
                delete.setTag(mPicPaths.get(i));
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String path = (String) view.getTag();
                        removePic(path);
                    }
                });
                mPicContainer.addView(view);
            }
        }
    }

    /**
     * Removes the first list entry equal to path and redraws. A path not in the list does nothing.
     */
    private void removePic(String path) {
        if (mPicPaths.contains(path)) {
            mPicPaths.remove(path);
            updatePicLayout();
        }
    }

    /**
     * Shows a confirmation for one second, then opens the travel list and finishes, so going back
     * does not return to the filled form.
     */
    @Override
    public void onResponseSuccess(BaseEntity baseEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing())
            mRequestDlg.dismiss();
        final Dialog dlg = ExtAlertDialog.createOkDialog(this, "出差申请已发送");
        dlg.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
                startActivity(new Intent("android.intent.action.xiangyu_business_travel_list"));
                finish();
            }
        }, 1000);
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        if (mRequestDlg != null && mRequestDlg.isShowing())
            mRequestDlg.dismiss();
        // The server code becomes the dialog title and its message becomes the body.
        ExtAlertDialog.showDialog(this, "" + entity.getCode(), entity.getMessage());
    }

    /**
     * Tapping the last cell opens employee selection for a new approver. Tapping any other cell
     * asks whether to remove that approver.
     */
    private AdapterView.OnItemClickListener ApproverListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (position == mApproverList.size() - 1) { //添加按钮
                Intent selLeaderIntent = new Intent("android.intent.action.xiangyu_manage_select");
                // These extras configure the selection screen. Its result returns to
                // onActivityResult under REQUEST_APPROVER.
                selLeaderIntent.putExtra("EXTRA_VISI_TYPE", true);
                selLeaderIntent.putExtra("EXTRA_IS_SEL_EMP", true);
                startActivityForResult(selLeaderIntent, REQUEST_APPROVER); //选择员工
            } else {
                ExtAlertDialog.showSureDlg(BusinessTravelAct.this, null, "确定删除 " + mApproverList.get(position).getUser_Name() + " 吗？", getString(R.string.delete), new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int i) {
                        // Only BTN_SURE removes. position was captured when the cell was tapped.
                        if (i == ExtAlertDialog.BTN_SURE) {
                            mApproverList.remove(position);
                            mApproverAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    };

    /**
     * Mirrors ApproverListener for copy recipients, with results returned under REQUEST_COPY_TO.
     */
    private AdapterView.OnItemClickListener CopyToListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (position == mCopyToList.size() - 1) { //添加按钮
                Intent selLeaderIntent = new Intent("android.intent.action.xiangyu_manage_select");
                selLeaderIntent.putExtra("EXTRA_VISI_TYPE", true);
                selLeaderIntent.putExtra("EXTRA_IS_SEL_EMP", true);
                startActivityForResult(selLeaderIntent, REQUEST_COPY_TO); //选择员工
            } else {
                ExtAlertDialog.showSureDlg(BusinessTravelAct.this, null, "确定删除 " + mCopyToList.get(position).getUser_Name() + " 吗？", getString(R.string.delete), new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int i) {
                        // Only BTN_SURE removes the tapped recipient.
                        if (i == ExtAlertDialog.BTN_SURE) {
                            mCopyToList.remove(position);
                            mCopyToAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    };
}
