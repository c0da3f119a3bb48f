/*
 * Collects a company's registration details and submits them to the server. The screen holds a
 * license picture, a company-logo picture, a company-name field and fourteen generated rows inside
 * mContainer. Typing a name and pressing its button runs a company query whose result fills
 * several rows. The submit button first uploads the license picture, which is required, and then
 * the logo picture if one was chosen. After that it reads every row into an
 * OCompanyAddUpdateEntity, checks the required values and calls registcompany. On success
 * MCommitCallback opens the next screen; every failure path dismisses the progress dialog and
 * enables the submit button again.
 */
package com.seltenex.jianghuaitong.activity.regist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.contact.entity.OCompanyAddUpdateEntity;
import com.seltenex.jianghuaitong.module.login.entity.CompanyQueryEntity;
import com.seltenex.jianghuaitong.module.login.entity.ICompanyEntity;
import com.seltenex.jianghuaitong.module.login.http.CLoginManager;
import com.seltenex.jianghuaitong.module.login.http.ILoginCallback;
import com.seltenex.jianghuaitong.utils.DatePickHelper;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.ImageTools;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.PicUtils;
import com.seltenex.jianghuaitong.utils.TextUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The activity serves as its own click listener for the four buttons and as the callback for the
 * company-name query; submission results go to the inner MCommitCallback instead.
 */
public class CommitCompanyInfoAct extends BaseTitleAct implements View.OnClickListener, ILoginCallback<CompanyQueryEntity> {
    private ImageView mIvLicense;
    private Button mBtnLicense;
    private ImageView mIvCompanyLogo;
    private Button mBtnCompanyLogo;
    private TextView mTvName;
    private EditText mEtName;
    private Button mBtnName;
    private Button mBtnDown;

    private ViewGroup mContainer;

    /**
     * These four values come from the launching intent in initData. They are copied into the
     * submitted entity, and userName and account are also passed on to the next screen.
     */
    private String userID;
    private String userName;
    private String userLogo;
    /**
     * Holds the server result of the license upload, written in the upload callback and read by
     * getCompanyInfo.
     */
    private String serverPic;
    /**
     * Holds the logo upload result; it stays unset if no logo was ever chosen, and the entity then
     * carries whatever value it has.
     */
    private String serverCompanyLogo;
    private String account;

    /**
     * Request codes for startActivityForResult. They must stay distinct because onActivityResult
     * routes each result by code alone.
     */
    private final int REQUEST_DEPT = 1;
    private final int GET_LICENSE_PIC_CAMERA = 2;
    private final int GET_LICENSE_PIC_ALBUM = 3;
    private final int GET_COMPANY_LOGO_CAMERA = 4;
    private final int GET_COMPANY_LOGO_ALBUM = 5;


    /**
     * Guards against a double submit. onClick clears it before starting commitCompanyInfo, and
     * resetButtonStatus sets it again on every validation or upload failure.
     */
    private boolean buttonEnable = true;

    /**
     * These are local file paths written by ImageTools.savePhoto in onActivityResult.
     * commitCompanyInfo refuses to start while licensePath is empty.
     */
    private String licensePath;
    private String companyLogoPath;

    /**
     * One progress dialog is shown during the name query and the other during submission; each is
     * dismissed only when it is showing.
     */
    private Dialog mRequstDialog;
    private Dialog mCommitDialog;

    @Override
    protected int setLayout() {
        return R.layout.activity_commit_company_info;
    }

    @Override
    protected void init() {
        super.init();

        mIvLicense = (ImageView) findViewById(R.id.iv_act_commit_company);
        mBtnLicense = (Button) findViewById(R.id.btn_act_commit_company_getcompany);

        mIvCompanyLogo = (ImageView) findViewById(R.id.iv_act_commit_company_logo);
        mBtnCompanyLogo = (Button) findViewById(R.id.btn_act_commit_company_getcompanylogo);

        mTvName = (TextView) findViewById(R.id.tv_act_commit_company_name);
        mEtName = (EditText) findViewById(R.id.et_act_commit_company_name);
        mBtnName = (Button) findViewById(R.id.btn_act_commit_company_name);

        mContainer = (ViewGroup) findViewById(R.id.company_info_container);
        mBtnDown = (Button) findViewById(R.id.btn_act_commit_company_down);

        // The label is an asterisk plus the resource string. The span covering indices 1 to 4
        // requires that string to be at least three characters long, because setSpan rejects an
        // end index past the text length.
        SpannableString styledText = new SpannableString("*" + getResources().getString(R.string.company_name));
        // The emphasize style covers only the asterisk at index 0.
        styledText.setSpan(new TextAppearanceSpan(this, R.style.emphasize_text), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(this, R.style.nomal_text), 1, 4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvName.setText(styledText, TextView.BufferType.SPANNABLE);

        mBtnLicense.setOnClickListener(this);
        mBtnCompanyLogo.setOnClickListener(this);
        mBtnName.setOnClickListener(this);
        mBtnDown.setOnClickListener(this);

        // Both dialogs are created once here and reused for every query and submission.
        mRequstDialog = ExtAlertDialog.creatRequestDialog(this, getString(R.string.get_company_info));
        mCommitDialog = ExtAlertDialog.creatRequestDialog(this, getString(R.string.commiting));

        // initData must run after mContainer is looked up, because it adds the generated rows to
        // it.
        initData();
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        mTvCenter.setText(getResources().getString(R.string.company_info));
    }

    /**
     * The position of each entry is the row index used everywhere else: initData picks the row
     * type by it, and checkValue, getCompanyInfo, inflateCompanyInfo and the department result all
     * read rows by these same numbers. A leading asterisk makes setSpannableString style the
     * label; rows 0, 5 and 9 are the ones checkValue requires.
     */
    String[] fieldName = new String[]{
            "*组织机构代码",
            "公司电话",
            "公司邮箱",
            "公司介绍",
            "公司详细地址",
            "*公司法人",
            "公司类型",
            "注册资本",
            "公司驻所",
            "*公司成立时间",
            "公司营业期限起始时间",
            "公司营业期限结束时间",
            "公司注册时间",
            "公司部门",

    };

    /**
     * Hints line up with fieldName by index, so both arrays need fourteen entries in the same
     * order.
     */
    String[] hints = new String[]{
            "输入企业代码／注册号",
            "输入企业电话",
            "输入企业邮箱",
            "输入企业介绍",
            "输入企业地址",
            "输入企业法定代表人",
            "输入企业类型",
            "输入注册资本",
            "输入企业住所／营业执照上面的",
            "输入企业成立时间",
            "输入企业营业期限起始时间",
            "输入企业营业期限结束时间",
            "输入企业注册时间",
            "选择公司部门"
    };

    /**
     * Builds one row per field and tags each row with its value view. Later code then reaches the
     * value through getTag() without knowing the row layout.
     */
    private void initData() {
        Intent intent = getIntent();
        userID = intent.getStringExtra("EXTRA_USER_ID");
        userName = intent.getStringExtra("EXTRA_USER_NAME");
        userLogo = intent.getStringExtra("EXTRA_USER_LOGO");
        account = intent.getStringExtra("EXTRA_ACCOUNT");

        // The bound 14 must match the length of both arrays; a larger bound would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 14; i++) {
            // Row 13 is a clickable department picker, rows 9 to 12 are date pickers, and rows 0
            // to 8 are plain EditText rows.
            if (i == 13) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_company_seldept, null);
                final TextView nameView = (TextView) view.findViewById(R.id.tv_item_company_name);
                final TextView valueView = (TextView) view.findViewById(R.id.tv_item_company_value);
                setSpannableString(nameView, fieldName[i]);
                valueView.setHint(hints[i]);

                // Tapping the department row opens a separate picker by intent action. Its result
                // comes back to onActivityResult under REQUEST_DEPT.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("android.intent.action.xiangyu_select_dept");
                        startActivityForResult(intent, REQUEST_DEPT);
                    }
                });

                // The tag is a TextView rather than an EditText here. Readers cast tags to
                // TextView, which works for both kinds of row since EditText extends TextView.
                view.setTag(valueView);
                mContainer.addView(view);

            } else if (i == 9 || i == 10 || i == 11 || i == 12) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_company_seldept, null);
                final TextView nameView = (TextView) view.findViewById(R.id.tv_item_company_name);
                final TextView valueView = (TextView) view.findViewById(R.id.tv_item_company_value);
                setSpannableString(nameView, fieldName[i]);
                valueView.setHint(hints[i]);

                // Each date row gets its own listener that captures its own valueView, so a picked
                // date lands only in the row that was tapped.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the date callback is used; getTime is left empty, so these rows
                        // never receive a time.
                        DatePickHelper.selectDate(CommitCompanyInfoAct.this, null,false,
                                new DatePickHelper.CusDateCallback() {
                                    @Override
                                    public void getDate(String date) {
                                        valueView.setText(date);
                                    }

                                    @Override
                                    public void getTime(String time) {}
                                });
                    }
                });

                view.setTag(valueView);
                mContainer.addView(view);

            } else {
                // Editable rows use a different layout, and the EditText itself becomes the tag.
                View view = LayoutInflater.from(this).inflate(R.layout.item_company_info, null);
                TextView field = (TextView) view.findViewById(R.id.tv_item_company_name);
                EditText value = (EditText) view.findViewById(R.id.et_item_company_name);
                setSpannableString(field, fieldName[i]);
                value.setHint(hints[i]);

                view.setTag(value);
                mContainer.addView(view);
            }
        }
    }

    /**
     * Labels starting with an asterisk go through TextUtil for styling, while all others are set
     * as plain text.
     */
    private void setSpannableString(TextView v, String s) {
        if (s.startsWith("*")) {
            TextUtil.getInstance().setSpannableString(v, s);
        } else {
            v.setText(s);
        }
    }

    /**
     * Dispatches on view id; the date and department rows have their own listeners and never reach
     * this method.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_act_commit_company_down) {
            // Clearing the flag before calling commitCompanyInfo means a second tap during the
            // upload does nothing until resetButtonStatus runs.
            if (buttonEnable) {
                buttonEnable = false;
                mBtnDown.setSelected(true);
                commitCompanyInfo();
            }

        } else if (v.getId() == R.id.btn_act_commit_company_name) {
            // The query needs a non-blank trimmed name; otherwise it shows a tip and no request is
            // sent.
            if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
                ExtAlertDialog.showDialog(this, R.string.tip, R.string.company_name_must_not_empty);
            } else {
                mRequstDialog.show();
                // The result arrives at onResponseSuccess or onResponseFailure on this activity,
                // and both of those dismiss mRequstDialog.
                CLoginManager.getInstance().queryCompanyInfo(mEtName.getText().toString().trim(),
                        CommitCompanyInfoAct.this);
            }

        } else if (v.getId() == R.id.btn_act_commit_company_getcompany) {
            showSelectPicDialog(true);

        } else if (v.getId() == R.id.btn_act_commit_company_getcompanylogo) {
            showSelectPicDialog(false);
        }
    }

    /**
     * Works as a chain: license upload, then the optional logo upload, then validation and
     * registration. Validation runs only after the uploads finish, so a missing required field is
     * reported after the pictures have already been sent.
     */
    private void commitCompanyInfo() {
        mCommitDialog.show();

        // Without a license picture nothing is uploaded, and the else branch shows a prompt asking
        // for one.
        if (!TextUtils.isEmpty(licensePath)) {
            PicUtils.getInstance().uploadFile(new String[]{licensePath},
                    "Company_", new PicUtils.PicUploadCallback() {
                        @Override
                        public void onCallback(String result) {
                            // This must be stored before the logo upload or registration starts,
                            // because getCompanyInfo reads serverPic when it builds the entity.
                            serverPic = result;
                            // The logo upload is nested inside the license callback, so it begins
                            // only after the license upload succeeds.
                            if (!TextUtils.isEmpty(companyLogoPath)) {
                                PicUtils.getInstance().uploadFile(new String[]{companyLogoPath}, "CompanyLogo_",
                                        new PicUtils.PicUploadCallback() {
                                            @Override
                                            public void onCallback(final String result) {
                                                serverCompanyLogo = result;
                                                // Entity building reads the views, so it is posted
                                                // to the main thread whichever thread delivered the
                                                // upload callback.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        OCompanyAddUpdateEntity entity = getCompanyInfo();
                                                        // A null or empty message from checkValue means
                                                        // every required value is present, and only then is
                                                        // the registration request sent.
                                                        if (TextUtils.isEmpty(checkValue(entity))) {
                                                            CLoginManager.getInstance().registcompany(entity, new MCommitCallback());
                                                        } else {
                                                            if (mCommitDialog != null && mCommitDialog.isShowing()) {
                                                                mCommitDialog.dismiss();
                                                            }
                                                            resetButtonStatus();
                                                            ExtAlertDialog.showDialog(CommitCompanyInfoAct.this, getString(R.string.tip),
                                                                    checkValue(entity));
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFailed() {
                                                onUploadFailed();
                                            }
                                        });
                            } else {   //企业Logo图片没有选择直接下一步
                                // Same validation and registration as the logo branch, but
                                // serverCompanyLogo is left unchanged.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        OCompanyAddUpdateEntity entity = getCompanyInfo();
                                        if (TextUtils.isEmpty(checkValue(entity))) {
                                            CLoginManager.getInstance().registcompany(entity, new MCommitCallback());
                                        } else {
                                            if (mCommitDialog != null && mCommitDialog.isShowing()) {
                                                mCommitDialog.dismiss();
                                            }
                                            resetButtonStatus();
                                            ExtAlertDialog.showDialog(CommitCompanyInfoAct.this, getString(R.string.tip),
                                                    checkValue(entity));
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailed() {
                            onUploadFailed();
                        }
                    });

        } else {
            // Closes the progress dialog that was opened at the top of this method and enables the
            // button again before prompting for the license.
            if (mCommitDialog != null && mCommitDialog.isShowing()) {
                mCommitDialog.dismiss();
            }
            resetButtonStatus();
            ExtAlertDialog.showDialog(this, null, getString(R.string.upload_license_picture_please));
        }
    }


    /**
     * Returns the message for the first empty required value, checked in this order: name, code
     * (row 0), representative (row 5), setup time (row 9). It returns null when all four are
     * present. For example, with a name entered but row 0 blank, it returns
     * company_code_must_not_empty.
     */
    private String checkValue(OCompanyAddUpdateEntity entity) {
        return TextUtils.isEmpty(entity.getCompany_Name()) ? getString(R.string.company_name_must_not_empty) : TextUtils.isEmpty(entity.getCompany_Code()) ?
                getString(R.string.company_code_must_not_empty) : TextUtils.isEmpty(entity.getCompany_Representative()) ?
                getString(R.string.company_ceo_must_not_empty) : TextUtils.isEmpty(entity.getCompany_Setup_Time()) ?
                getString(R.string.company_start_time_must_not_empty) : null;
    }

    /**
     * The isLicense flag only chooses between the two sets of request codes, which tells
     * onActivityResult which image view and path to update.
     */
    private void showSelectPicDialog(final boolean isLicense) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        String[] item = {"拍照", "从相册选择"};
        builder.setItems(item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 0) {
                    // The camera writes to the cache file created here. onActivityResult reads it
                    // back through FileUtils.getCachePic(), so both calls must refer to the same
                    // file.
                    Uri uri = Uri.fromFile(FileUtils.createCachePic());
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    if (isLicense) {
                        startActivityForResult(intent, GET_LICENSE_PIC_CAMERA);
                    } else {
                        startActivityForResult(intent, GET_COMPANY_LOGO_CAMERA);
                    }
                } else if (which == 1) {
                    // The album picker is limited to JPEG content, and the chosen image comes back
                    // as a content URI in data.getData().
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/jpeg");
                    if (isLicense) {
                        startActivityForResult(intent, GET_LICENSE_PIC_ALBUM);
                    } else {
                        startActivityForResult(intent, GET_COMPANY_LOGO_ALBUM);
                    }
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Every branch requires RESULT_OK, so a cancelled picker leaves the current picture, path and
     * department text untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DEPT && resultCode == RESULT_OK) {
            String depts = data.getStringExtra("EXTRA_DEPT_RESULT");

            // Child 13 is the department row created last in initData; this holds only while the
            // container children start with the generated rows in creation order.
            TextView v = (TextView) mContainer.getChildAt(13).findViewById(R.id.tv_item_company_value);
            v.setText(depts);

        } else if (requestCode == GET_LICENSE_PIC_CAMERA && resultCode == RESULT_OK) {
            // The camera result carries no data intent payload here, so the picture is read from
            // the cache file given as EXTRA_OUTPUT.
            Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getCachePic().getAbsolutePath());
            Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, 400, 400);
            // The source bitmap is recycled once zoomBitmap returns, and from then on only the
            // returned bitmap is displayed and saved.
            bitmap.recycle();
            mIvLicense.setImageBitmap(newBitmap);
            // The saved file path, not the bitmap, is what commitCompanyInfo later uploads.
            licensePath = ImageTools.savePhoto(newBitmap, "Company_");

        } else if (requestCode == GET_LICENSE_PIC_ALBUM && resultCode == RESULT_OK) {
            ContentResolver resolver = getContentResolver();
            Uri originalUri = data.getData();
            try {
                // If decoding fails, the exception is only printed and licensePath keeps its
                // previous value.
                Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                if (photo != null) {
                    Bitmap smallBitmap = ImageTools.zoomBitmap(photo, 400, 400);
                    photo.recycle();
                    mIvLicense.setImageBitmap(smallBitmap);
                    licensePath = ImageTools.savePhoto(smallBitmap, "Company_");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (requestCode == GET_COMPANY_LOGO_CAMERA && resultCode == RESULT_OK) {
            // Same handling as the license camera branch, but the result goes to the logo view and
            // companyLogoPath with the CompanyLogo_ prefix.
            Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getCachePic().getAbsolutePath());
            Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, 400, 400);
            bitmap.recycle();
            mIvCompanyLogo.setImageBitmap(newBitmap);
            companyLogoPath = ImageTools.savePhoto(newBitmap, "CompanyLogo_");

        } else if (requestCode == GET_COMPANY_LOGO_ALBUM && resultCode == RESULT_OK) {
            ContentResolver resolver = getContentResolver();
            Uri originalUri = data.getData();
            try {
                Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                if (photo != null) {
                    Bitmap smallBitmap = ImageTools.zoomBitmap(photo, 400, 400);
                    photo.recycle();
                    mIvCompanyLogo.setImageBitmap(smallBitmap);
                    companyLogoPath = ImageTools.savePhoto(smallBitmap, "CompanyLogo_");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the company-name query result and dismisses the query dialog first.
     */
    @Override
    public void onResponseSuccess(CompanyQueryEntity companyQueryEntity) {
        LogUtil.d("CommitCompanyInfo", String.valueOf(companyQueryEntity));
        if (mRequstDialog != null && mRequstDialog.isShowing()) {
            mRequstDialog.dismiss();
        }

        resetButtonStatus();

        // A missing result shows a failure tip. inflateCompanyInfo runs anyway but repeats this
        // null check, so it fills nothing in that case.
        if (companyQueryEntity == null || companyQueryEntity.getResult() == null) {
            ExtAlertDialog.showDialog(this, null, "企业查询失败,请检查企业名称");
        }

        // Overwrites the matching rows with the queried values, which replaces anything the user
        // had already typed there.
        inflateCompanyInfo(companyQueryEntity);
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        if (mRequstDialog != null && mRequstDialog.isShowing()) {
            mRequstDialog.dismiss();
        }
        resetButtonStatus();
        LogUtil.d("CommitCompanyInfo", entity.getMessage());
    }

    /**
     * Fills rows by index through their tags. Rows 1 to 3 (phone, email, description) and row 13
     * (department) are left as they are because the query result is not mapped to them.
     */
    private void inflateCompanyInfo(CompanyQueryEntity companyQueryEntity) {
        if (companyQueryEntity != null && companyQueryEntity.getResult() != null) {
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                switch (i) {
                    case 0:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(
                                companyQueryEntity.getResult().getCreditCode());
                        break;

                    // Row 4 (address) and row 8 (residence) are both filled from getAddress.
                    case 4:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(
                                companyQueryEntity.getResult().getAddress());
                        break;
                    case 5:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(
                                companyQueryEntity.getResult().getOperName());
                        break;
                    case 6:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(
                                companyQueryEntity.getResult().getEconKind());
                        break;
                    case 7:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(
                                companyQueryEntity.getResult().getRegistCapi());
                        break;
                    // Rows 9 to 12 are the date rows; the queried strings are written as given,
                    // without going through the date picker.
                    case 8:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(
                                companyQueryEntity.getResult().getAddress());
                        break;

                    case 9:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(
                                companyQueryEntity.getResult().getStartDate());
                        break;


                    case 10:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(
                                companyQueryEntity.getResult().getTermStart());
                        break;

                    case 11:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(
                                companyQueryEntity.getResult().getTeamEnd());
                        break;

                    case 12:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(
                                companyQueryEntity.getResult().getCheckDate());
                        break;
                }
            }
        }
    }

    /**
     * Receives the registration result. Success hands the returned name, code and QR value to the
     * next screen, while failure re-enables submission.
     */
    public class MCommitCallback implements ILoginCallback<ICompanyEntity>{

        @Override
        public void onResponseSuccess(ICompanyEntity companyEntity) {
            if (mCommitDialog != null && mCommitDialog.isShowing()) {
                mCommitDialog.dismiss();
            }

            // Success opens the next screen by intent action and does not call resetButtonStatus,
            // so the submit button stays blocked.
            Intent intent = new Intent("android.intent.action.xiangyu_show_companyinfo");
            intent.putExtra("EXTRA_COMPANY_NAME", companyEntity.getResult().getCompany_Name());
            intent.putExtra("EXTRA_COMPANY_CODE", companyEntity.getResult().getCompany_Code());
            intent.putExtra("EXTRA_COMPANY_QR", companyEntity.getResult().getCompany_QR_Code());
            intent.putExtra("EXTRA_USER_NAME", userName);
            intent.putExtra("EXTRA_ACCOUNT", account);
            startActivity(intent);
        }

        @Override
        public void onResponseFailure(BaseEntity entity) {
            if (mCommitDialog != null && mCommitDialog.isShowing()) {
                mCommitDialog.dismiss();
            }
            resetButtonStatus();

            // The numeric error code is shown as the dialog title and the server message as its
            // body.
            ExtAlertDialog.showDialog(CommitCompanyInfoAct.this, entity.getCode()+"", entity.getMessage());
        }
    }


    /**
     * Builds the request from the intent extras, the upload results, the name field and every row.
     * The case numbers must match the row order set by initData.
     */
    private OCompanyAddUpdateEntity getCompanyInfo() {
        OCompanyAddUpdateEntity entity = new OCompanyAddUpdateEntity();
        entity.setUser_Id(userID);
        entity.setUser_Name(userName);
        entity.setUser_Logo(userLogo);

        // Both values are only set by the upload callbacks, so this must run after those
        // callbacks, as commitCompanyInfo arranges.
        entity.setLicense(serverPic);
        entity.setCompany_Logo(serverCompanyLogo);
        entity.setCompany_Name(mEtName.getText().toString().trim());

        //9.公司成立时间,10.公司营业期限起始时间,11.公司营业期限结束时间,12.公司注册时间
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            // Every row's tag is read as trimmed text. An untouched date or department row yields
            // an empty string, which checkValue then catches for row 9.
            switch (i) {
                case 0:
                    entity.setCompany_Code(((TextView) mContainer.getChildAt(i).getTag()).getText().toString().trim());
                    break;
                case 1:
                    entity.setCompany_Mobile(((TextView) mContainer.getChildAt(i).getTag()).getText().toString().trim());
                    break;
                case 2:
                    entity.setCompany_Email(((TextView) mContainer.getChildAt(i).getTag()).getText().toString().trim());
                    break;
                case 3:
                    entity.setCompany_Descript(((TextView) mContainer.getChildAt(i).getTag()).getText().toString().trim());
                    break;
                case 4:
                    entity.setCompany_Address(((TextView) mContainer.getChildAt(i).getTag()).getText().toString().trim());
                    break;
                case 5:
                    entity.setCompany_Representative(((TextView) mContainer.getChildAt(i).getTag()).getText().toString().trim());
                    break;
                case 6:
                    entity.setCompany_Type(((TextView) mContainer.getChildAt(i).getTag()).getText().toString().trim());
                    break;
                case 7:
                    entity.setCompany_Reggist_Money(((TextView) mContainer.getChildAt(i).getTag()).getText().toString().trim());
                    break;
                case 8:
                    entity.setCompany_Location(((TextView) mContainer.getChildAt(i).getTag()).getText().toString().trim());
                    break;

                case 9:
                    entity.setCompany_Setup_Time(((TextView) mContainer.getChildAt(i).getTag()).getText().toString().trim());
                    break;

                case 10:
                    entity.setCompany_Start_Time(((TextView) mContainer.getChildAt(i).getTag()).getText().toString().trim());
                    break;

                case 11:
                    entity.setCompany_End_Time(((TextView) mContainer.getChildAt(i).getTag()).getText().toString().trim());
                    break;

                case 12:
                    entity.setCompany_Regist_Time(((TextView) mContainer.getChildAt(i).getTag()).getText().toString().trim());
                    break;
                case 13:
                    entity.setDepartment_Name(((TextView) mContainer.getChildAt(i).getTag()).getText().toString().trim());
                    break;
            }
        }

        return entity;
    }


    /**
     * Restores the submit button to its tappable state and clears its selected look.
     */
    private void resetButtonStatus() {
        buttonEnable = true;
        mBtnDown.setSelected(false);
    }

    /**
     * Shared by both upload failure callbacks; it posts the cleanup to the main thread before
     * touching the dialog and button.
     */
    private void onUploadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCommitDialog != null && mCommitDialog.isShowing()) {
                    mCommitDialog.dismiss();
                }
                resetButtonStatus();
                ExtAlertDialog.showDialog(CommitCompanyInfoAct.this, null, "图片上传失败,请重试");
            }
        });
    }
}
