/*
 * Collects an application for QR code collection. The form has a grid of four image slots
 * (business license, ID card front, ID card back, store logo), text fields and an agreement
 * toggle. Tapping a slot either clears it or opens a popup to get a picture. A picture from either
 * source is sent to the system crop intent, which writes a per-slot cache file; the file is then
 * uploaded with PicUtils, and the returned server path is stored in that slot's bean. submitClick
 * checks the four server paths and the text fields in a fixed order and shows the first failure.
 * When every check passes, it sends the application through PersonalManager, with the submit
 * button disabled until the reply arrives.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.ApplyQrCodeCollectionGridAdapter;
import com.seltenex.jianghuaitong.bean.ApplyQrCodeCollectionGridItemBean;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.popup.GetPicModePopup;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.PicUtils;
import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.views.NoScrollGridView;
import com.seltenex.jianghuaitong.widgets.SLEditTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ApplyQrCodeCollectionAct extends BaseTitleAct
        implements ApplyQrCodeCollectionGridAdapter.OnGridItemClickListener,View.OnClickListener{

    private NoScrollGridView mGvContent;
    /*************************** top *************************************/
    private ApplyQrCodeCollectionGridAdapter mGridAdapter;
    /**
     * The order is fixed in initData, and submitClick reads slots by index: 0 business license, 1
     * ID front, 2 ID back, 3 store logo.
     */
    private List<ApplyQrCodeCollectionGridItemBean> mGridViewAdapterList;
    /*************************** middle *************************************/
    private SLEditTextView mEtUsername;
    private SLEditTextView mEtMobileNumber;
    private SLEditTextView mEtStoreName;
    private SLEditTextView mEtAddress;
    private SLEditTextView mEtRemark;
    private FrameLayout mFlWhetherAgree;
    private ImageView mIvWhetherAgree;
    private TextView mTvUserAgreement;
    /*************************** bottom *************************************/
    private Button mBtnSubmit;

    private GetPicModePopup mGetPicModePopup;
    /**
     * Index of the slot being edited, -1 until a slot is tapped. The crop and handleCrop read
     * this index at the moment they run, so a crop lands in whichever slot was tapped last. The
     * upload callback uses the index captured when its upload started.
     */
    private int mSubItemPos = -1;
    /**
     * The value 7 is matched by the literal case 7 in onActivityResult.
     */
    private final int REQUEST_CROP = 7;
    /**
     * Holds the file path of the most recent crop output. Both startPhotoZoom and handleCrop read
     * it, so it always refers to the last crop that was started.
     */
    private String mItemImagePath;
    /**
     * Starts as agreed, with the check mark shown. Each tap on the agreement frame flips it.
     */
    private boolean mIsAgree = true;

    @Override
    protected int setLayout() {
        return R.layout.activity_apply_qr_code_collection;
    }

    @Override
    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);
        mTvCenter.setText(R.string.apply_qr_code_collection);
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initView() {
        mGvContent = (NoScrollGridView) findViewById(R.id.gv_content);
        mEtUsername = (SLEditTextView) findViewById(R.id.et_username);
        mEtMobileNumber = (SLEditTextView) findViewById(R.id.et_mobile_number);
        mEtStoreName = (SLEditTextView) findViewById(R.id.et_store_name);
        mEtAddress = (SLEditTextView) findViewById(R.id.et_address);
        mEtRemark = (SLEditTextView) findViewById(R.id.et_remark);
        mFlWhetherAgree = (FrameLayout) findViewById(R.id.fl_whether_agree);
        mIvWhetherAgree = (ImageView) findViewById(R.id.iv_whether_agree);
        mTvUserAgreement = (TextView) findViewById(R.id.tv_user_agreement);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
    }

    private void initData() {
        mGridAdapter = new ApplyQrCodeCollectionGridAdapter();
        mGridViewAdapterList = new ArrayList<>();
        mGvContent.setAdapter(mGridAdapter);
        mGridAdapter.setOnGridItemClickListener(this);
        mFlWhetherAgree.setOnClickListener(this);
        mTvUserAgreement.setOnClickListener(this);
        List<Integer> list = new ArrayList<>();
        list.add(R.string.capture);
        list.add(R.string.get_content);
        mGetPicModePopup = new GetPicModePopup(this);
        // The popup receives the two option labels in this order, capture and then get_content.
        mGetPicModePopup.onCreate(list);
        ApplyQrCodeCollectionGridItemBean bean = new ApplyQrCodeCollectionGridItemBean();
        bean.itemName = getString(R.string.business_license);
        mGridViewAdapterList.add(bean);

        bean = new ApplyQrCodeCollectionGridItemBean();
        bean.itemName = getString(R.string.id_card_front_side);
        mGridViewAdapterList.add(bean);

        bean = new ApplyQrCodeCollectionGridItemBean();
        bean.itemName = getString(R.string.id_card_back_side);
        mGridViewAdapterList.add(bean);

        bean = new ApplyQrCodeCollectionGridItemBean();
        bean.itemName = getString(R.string.store_logo);
        mGridViewAdapterList.add(bean);
        mGridAdapter.updateAdapter(mGridViewAdapterList);
    }


    public void submitClick(View view) {
        String userName = mEtUsername.getText().toString().trim();
        // The check uses server paths, not local paths. A slot passes only after its upload
        // callback has stored a path, so a cropped image whose upload failed or has not finished
        // fails the check.
        String idCardFront = mGridViewAdapterList.get(1).itemServerImagePath;
        String idCardBack = mGridViewAdapterList.get(2).itemServerImagePath;
        String mobileNumber = mEtMobileNumber.getText().toString().trim();
        String storeName = mEtStoreName.getText().toString().trim();
        String address = mEtAddress.getText().toString().trim();
        String storeLogo = mGridViewAdapterList.get(3).itemServerImagePath;
        String remark = mEtRemark.getText().toString().trim();
        String businessLicense = mGridViewAdapterList.get(0).itemServerImagePath;
        // The checks run top to bottom and stop at the first failure. Example: with the license
        // uploaded but no ID front, only the ID-front message appears, even if the text fields are
        // also empty. A failed mobile-number check shows no dialog from this method.
        if (TextUtils.isEmpty(businessLicense)){
            ExtAlertDialog.showDialog(this, R.string.tip, R.string.please_upload_business_license_picture);
        }else if (TextUtils.isEmpty(idCardFront)){
            ExtAlertDialog.showDialog(this,R.string.tip, R.string.please_upload_id_card_front_picture);
        }else if (TextUtils.isEmpty(idCardBack)){
            ExtAlertDialog.showDialog(this,R.string.tip, R.string.please_upload_id_card_back_picture);
        }else if (TextUtils.isEmpty(storeLogo)){
            ExtAlertDialog.showDialog(this,R.string.tip, R.string.please_upload_store_logo_picture);
        }else if (TextUtils.isEmpty(userName)){
            ExtAlertDialog.showDialog(this,R.string.tip, R.string.name_can_not_be_empty);
        }else if (!CommonUtil.isCorrectMobileNumberFormat(this, mobileNumber)){
        }else if (TextUtils.isEmpty(storeName)){
            ExtAlertDialog.showDialog(this,R.string.tip, R.string.store_name_can_not_empty);
        }else if (TextUtils.isEmpty(address)){
            ExtAlertDialog.showDialog(this,R.string.tip, R.string.address_can_not_empty);
        }else if (TextUtils.isEmpty(remark)) {
            ExtAlertDialog.showDialog(this, R.string.tip, R.string.remark_can_not_empty);
        }else if (!mIsAgree){
            ExtAlertDialog.showDialog(this, null, getString(R.string.user_agreement_not_select_please_agree));
        }else{
            // Disabling the button blocks a second submission while the request is in flight. Both
            // callbacks enable it again.
            setButtonEnable(false);
            PersonalManager.getInstance().applyQrCodeCollection(userName, idCardFront, idCardBack, mobileNumber, storeName, address, storeLogo, remark, businessLicense, new IPersonalCallback<BFBaseEntity>() {
                @Override
                public void onResponseSuccess(BFBaseEntity baseEntity) {
                    setButtonEnable(true);
                    ExtAlertDialog.showDialog(ApplyQrCodeCollectionAct.this, getString(R.string.tip)
                            , baseEntity.getResp_msg(), new ExtAlertDialog.IExtDlgClick() {
                        @Override
                        public void Oclick(int o) {
                            finish();
                        }
                    });
                }

                @Override
                public void onResponseFailure(BaseEntity baseEntity) {
                    setButtonEnable(true);
                    ExtAlertDialog.showDialog(ApplyQrCodeCollectionAct.this, getString(R.string.tip), baseEntity.getMessage());
                }
            });
        }

    }


    private void setButtonEnable(boolean isEnable) {
        mBtnSubmit.setEnabled(isEnable);
    }

    @Override
    public void onGridItemClick(int subItemType, int position) {
        // The slot index is saved before the switch because the later crop and upload steps find
        // their slot through this field.
        mSubItemPos = position;
        switch (subItemType){
            case 0:
                ApplyQrCodeCollectionGridItemBean bean = mGridViewAdapterList.get(mSubItemPos);
                // Clearing both the local and the server path makes submitClick reject this slot
                // until a new image is uploaded.
                bean.isChoosePicture = false;
                bean.itemImagePath = null;
                bean.itemServerImagePath = null;
                mGridAdapter.notifyDataSetChanged();
                break;
            case 1:
                // Posting to a Handler created here defers showing the popup until the current
                // click handling has returned.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mGetPicModePopup.showPopupWindow();
                    }
                });

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK the request code picks the next step. With any other result, only 4097
        // and 4098 show a toast, and a cancelled crop (request 7) ends silently.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 7:
                        handleCrop();
                        break;
                    case 4097:
                        // Request 4097 crops the picture held in the fixed cache file. Request
                        // 4098 crops the Uri returned in the result data.
                        Uri picUri = Uri.fromFile(FileUtils.getCachePic());
                        startPhotoZoom(picUri);
                        break;
                    case 4098:
                        Uri originalUri = data.getData();
                        startPhotoZoom(originalUri);
                        break;
                }
                break;

            default:
                switch (requestCode) {
                    case 4097:
                    case 4098:
                        Toast.makeText(this, R.string.get_pic_failed, Toast.LENGTH_SHORT).show();
                        break;
                }

                break;
        }
    }

    public void startPhotoZoom(Uri uri) {
        // The file name includes the slot index, for example slot 2 writes image2.jpg. Each slot
        // therefore reuses one file, and a new crop for that slot overwrites it.
        File output = new File(FileUtils.getCacheFile(), "image" + mSubItemPos + ".jpg");
        mItemImagePath = output.toString();
        // The output file is created ahead of time if missing. An IOException is only printed, and
        // the crop is still started.
        if (!output.exists()) {
            try {
                output.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The crop asks for a square 400 by 400 image written to the output file through
        // EXTRA_OUTPUT. return-data is false, so no bitmap comes back in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        startActivityForResult(intent, REQUEST_CROP);
    }

    private void handleCrop() {
        // The slot is whichever one was tapped last. It gets the local path and is marked chosen,
        // the grid is redrawn, and then the upload starts. The server path arrives later through
        // the callback.
        ApplyQrCodeCollectionGridItemBean bean = mGridViewAdapterList.get(mSubItemPos);
        bean.itemImagePath = mItemImagePath;
        bean.isChoosePicture = true;
        LogUtil.i("ApplyQrCodeCollectionAct", "handleCrop itemImagePath=" + mItemImagePath + ",mSubItemPos=" + mSubItemPos);
        mGridAdapter.notifyDataSetChanged();
        uploadUserLogo(mItemImagePath);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fl_whether_agree:
                // INVISIBLE hides the check mark but keeps its space, so the layout does not shift
                // when it is toggled.
                mIsAgree = !mIsAgree;
                if (mIsAgree){
                    mIvWhetherAgree.setVisibility(View.VISIBLE);
                }else{
                    mIvWhetherAgree.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.tv_user_agreement:
                // Opens the agreement page through an implicit intent action, with the page
                // address passed in the EXTRA_URL extra.
                startActivity(new Intent("android.intent.xiangyu_action_wv").
                        putExtra("EXTRA_URL", "http://203.0.113.10:9096/bajiamache/rule.html"));
                break;
        }
    }

    private void uploadUserLogo(String picturePath){
        // The index is copied into a final local so the callback writes to the slot where this
        // upload started, even if another slot is tapped while it runs.
        final int position = mSubItemPos;
        // Both callbacks switch to the UI thread with runOnUiThread before touching the list or
        // showing a toast.
        PicUtils.getInstance().uploadFile(new String[]{picturePath}, "UserLogo_", new PicUtils
                .PicUploadCallback() {
            @Override
            public void onCallback(final String serverPicturePath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ApplyQrCodeCollectionGridItemBean bean = mGridViewAdapterList.get(position);
                        // The grid is not redrawn here, since it already shows the local image.
                        // The stored server path matters only to submitClick.
                        bean.itemServerImagePath = serverPicturePath;
                        // This logs the current mSubItemPos and mItemImagePath, which may already
                        // belong to a later slot than position.
                        LogUtil.i("ApplyQrCodeCollectionAct", "handleCrop itemImagePath=" + mItemImagePath + ",mSubItemPos=" + mSubItemPos);
                    }
                });
            }

            @Override
            public void onFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the slot's server path is left unchanged. For a freshly
                        // filled slot it stays empty. For a slot cropped again without clearing,
                        // it keeps the earlier upload's path, because handleCrop does not reset
                        // it.
                        Toast.makeText(ApplyQrCodeCollectionAct.this,"上传图片失败，请检查网络",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }
}
