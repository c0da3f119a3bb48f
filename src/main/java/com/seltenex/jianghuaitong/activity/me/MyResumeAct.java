/*
 * Shows the user's resume summary: it loads the first resume from PersonalManager, fills in the
 * avatar, name and job-push switch, and opens a separate screen for each resume section. Name,
 * personal info and self-assessment editors return an edited ResumeInfo through onActivityResult,
 * while the job-intention editor causes a silent reload. Changing the avatar runs as a chain: the
 * picture popup, then the camera or gallery, then the system crop into the shared cache file, a
 * PicUtils upload, editResumeAvatar, and finally an image reload under the commit dialog. The
 * shared fields resumeInfo and mHasInit decide when taps and switch changes are acted on.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.module.me.entity.ResumeInfo;
import com.seltenex.jianghuaitong.module.me.entity.ResumeInfoEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.popup.GetPicModePopup;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.PicUtils;
import com.seltenex.jianghuaitong.utils.ToastUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的简历
 */
public class MyResumeAct extends BaseTitleAct implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private final String TAG = MyResumeAct.class.getSimpleName();
    private AvatarImageView mIvAvatar;
    private TextView mTvName;
    private RelativeLayout mRlResumeName;
    private RelativeLayout mRlPersonalInfo;
    private RelativeLayout mRlApplyForJobIntention;
    private RelativeLayout mRlWorkExperience;
    private RelativeLayout mRlEducationSituation;
    private RelativeLayout mRlProjectExperience;
    private RelativeLayout mRlSelfEvaluation;
    private RelativeLayout mRlVideoIntroduce;
    private CheckBox mCbOpenRecommendJob;
    /**
     * Holds the resume loaded from the server, or the copy returned by an editor screen; it is
     * null until the first load succeeds.
     */
    private ResumeInfo resumeInfo;
    /**
     * Save-progress dialog built once in initView; showCommitDialog and updateCommitDialog switch
     * its child views between the saving and saved states.
     */
    private Dialog mCommitDialog;
    private ProgressBar mDlgProgress;
    private ImageView mDlgImg;
    private TextView mDlgTxt;
    /**
     * Set only after setUIData has filled the views, so the programmatic setChecked there does not
     * send a push-setting update to the server.
     */
    private boolean mHasInit;
    /**
     * Request code for the system crop screen. It is started after the GetPicModePopup results.
     */
    private final int REQUEST_CROP_IMAGE = 7;

    @Override
    protected int setLayout() {
        return R.layout.activity_my_resume;
    }

    @Override
    protected void onChangedTitleBar(TextView mTitleLeft, TextView mTitleCenter, TextView mTitleRight) {
        super.onChangedTitleBar(mTitleLeft, mTitleCenter, mTitleRight);
        mTitleCenter.setText(R.string.my_resume_act_title);
    }

    @Override
    protected void init() {
        // Views are looked up before listeners are attached and before the load callback fills
        // them.
        initView();
        initListener();
        getServerData();
    }

    private void initListener() {
        mRlResumeName.setOnClickListener(this);
        mRlPersonalInfo.setOnClickListener(this);
        mRlApplyForJobIntention.setOnClickListener(this);
        mRlWorkExperience.setOnClickListener(this);
        mRlEducationSituation.setOnClickListener(this);
        mRlProjectExperience.setOnClickListener(this);
        mRlSelfEvaluation.setOnClickListener(this);
        mRlVideoIntroduce.setOnClickListener(this);
        mCbOpenRecommendJob.setOnCheckedChangeListener(this);
        mIvAvatar.setOnClickListener(this);
    }

    private void initView() {
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvName = findViewById(R.id.tv_name);
        mRlResumeName = findViewById(R.id.rl_resume_name);
        mRlPersonalInfo = findViewById(R.id.rl_personal_info);
        mRlApplyForJobIntention = findViewById(R.id.rl_apply_for_job_intention);
        mRlWorkExperience = findViewById(R.id.rl_work_experience);
        mRlEducationSituation = findViewById(R.id.rl_education_situation);
        mRlProjectExperience = findViewById(R.id.rl_project_experience);
        mRlSelfEvaluation = findViewById(R.id.rl_self_evaluation);
        mRlVideoIntroduce = findViewById(R.id.rl_video_introduce);
        mCbOpenRecommendJob = findViewById(R.id.cb_open_recommend_job);
        mCommitDialog = ExtAlertDialog.createUpdateUserDialog(this);
        mDlgProgress = mCommitDialog.findViewById(R.id.dlg_progress);
        mDlgImg = mCommitDialog.findViewById(R.id.dlg_img);
        mDlgTxt = mCommitDialog.findViewById(R.id.dlg_text);
    }

    private void getServerData() {
        getServerData(true);
    }

    /**
     * Shows the loading dialog only when asked; the reload after editing the job intention passes
     * false so the refresh does not block the screen.
     */
    private void getServerData(boolean isSHowLoadingDialog) {
        if (isSHowLoadingDialog) {
            showLoading(R.string.loading);
        }
        PersonalManager.getInstance().getResumeInfo(new IPersonalCallback<ResumeInfoEntity>() {
            @Override
            public void onResponseSuccess(ResumeInfoEntity result) {
                dismissDialog();
                // An empty or missing list leaves the screen as it was; only the first resume in
                // the list is used.
                if (result.getResult() == null || result.getResult().isEmpty()) {
                    return;
                }
                resumeInfo = result.getResult().get(0);
                setUIData();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                ExtAlertDialog.showDialog(MyResumeAct.this, getString(R.string.tip), entity.getMessage());
            }
        });
    }

    private void setUIData() {
        IUserInfo user = IHttpPost.getInstance().getUser();
        // Prefers the resume's own logo and falls back to the account avatar; underscores in the
        // stored path become slashes, so "a_b.jpg" is loaded from HOST_IMAGE_URL + "a/b.jpg".
        if (!TextUtils.isEmpty(resumeInfo.getLogo())) {
            Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + resumeInfo.getLogo().replace("_", "/")).into(mIvAvatar);
        } else {
            Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + user.getUser_Logo().replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load) // 占位图
                    .error(R.drawable.default_icon) // 报错图
                    .into(mIvAvatar);
        }
        mTvName.setText(resumeInfo.getName());
        // Only ever turns the switch on; any value other than "1" leaves it in its layout default.
        if ("1".equals(resumeInfo.getIs_receive_push())) {
            mCbOpenRecommendJob.setChecked(true);
        }
        // From here on, switch changes count as user actions and are sent to the server.
        mHasInit = true;
    }

    private void showCommitDialog() {
        mDlgProgress.setVisibility(View.VISIBLE);
        mDlgImg.setVisibility(View.GONE);
        mDlgTxt.setText(getString(R.string.saving));
        mCommitDialog.show();
    }

    private void updateCommitDialog() {
        mDlgProgress.setVisibility(View.GONE);
        mDlgImg.setVisibility(View.VISIBLE);
        mDlgTxt.setText(getString(R.string.save_ok));
        // Keeps the saved state visible for 1000 ms, then closes the dialog on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MyResumeAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissCommitDialog();
                    }
                });
            }
        }, 1000);
    }

    private void dismissCommitDialog() {
        // Checking isShowing means a second dismissal does nothing.
        if (mCommitDialog != null && mCommitDialog.isShowing()) {
            mCommitDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // No row responds until a resume has been loaded, because every target screen needs its
        // data or its id.
        if (resumeInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_avatar:
                // The popup offers camera or gallery; its result returns through onActivityResult
                // as GetPicModePopup.TAKE_PICTURE or GET_CONTENT.
                List<Integer> list = new ArrayList<>();
                list.add(R.string.capture);
                list.add(R.string.get_content);
                new GetPicModePopup(this).onCreate(list).showPopupWindow();
                break;
            case R.id.rl_resume_name:
                // Editors opened for a result receive the whole ResumeInfo under "RESUME_INFO" and
                // the request code tells onActivityResult how to treat what comes back.
                startActivityForResult(
                        new Intent("com.seltenex.jianghuaitong.edit_resume_name").putExtra("RESUME_INFO", resumeInfo),
                        16);
                break;
            case R.id.rl_personal_info:
                startActivityForResult(
                        new Intent("com.seltenex.jianghuaitong.resume_info").putExtra("RESUME_INFO", resumeInfo),
                        13);
                break;
            case R.id.rl_apply_for_job_intention:
                startActivityForResult(
                        new Intent("com.seltenex.jianghuaitong.objective").putExtra("RESUME_INFO", resumeInfo),
                        15);
                break;

            case R.id.rl_work_experience:
                // The work, education and project screens open without a result and get only the
                // resume id.
                Intent intentwe = new Intent(this,WorkExperienceActivity.class);
                intentwe.putExtra("user_resume_id", resumeInfo.getUser_resume_id());
                startActivity(intentwe);
                break;
            case R.id.rl_education_situation:
                Intent intentre = new Intent(this,EducationBackgroundActivity.class);
                intentre.putExtra("user_resume_id", resumeInfo.getUser_resume_id());
                startActivity(intentre);
                break;
            case R.id.rl_project_experience:
                Intent intentrp = new Intent(this,ProjectExperienceActivity.class);
                intentrp.putExtra("user_resume_id", resumeInfo.getUser_resume_id());
                startActivity(intentrp);
                break;
            case R.id.rl_self_evaluation:
                startActivityForResult(
                        new Intent("com.seltenex.jianghuaitong.self_assessment").putExtra("RESUME_INFO", resumeInfo),
                        13);
                break;
            case R.id.rl_video_introduce:
                // The video screen also gets only the id, under the "RESUME_ID" key instead of
                // "user_resume_id".
                startActivity(new Intent("com.seltenex.jianghuaitong.resume_video").putExtra("RESUME_ID", resumeInfo.getUser_resume_id()));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 13:
                case 14:
                case 16:
                    // The returned resume replaces the cached one, so screens opened later receive
                    // the edited data; only the name is redrawn.
                    resumeInfo = data.getParcelableExtra("RESUME_INFO");
                    mTvName.setText(resumeInfo.getName());
                    break;
                //职位意向
                case 15:
                    // This result carries no resume, so the data is fetched again without the
                    // loading dialog.
                    getServerData(false);
                    break;
                // 拍照返回
                case GetPicModePopup.TAKE_PICTURE:
                    // The camera wrote to the cache picture file, which is also the crop output,
                    // so the photo is cropped in place.
                    startPhotoZoom(Uri.fromFile(FileUtils.getCachePic()));
                    break;
                // 相册选图返回
                case GetPicModePopup.GET_CONTENT:
                    // The gallery result holds the picked image's Uri, which becomes the crop
                    // source.
                    Uri originalUri = data.getData();
                    startPhotoZoom(originalUri);
                    break;
                case REQUEST_CROP_IMAGE:
                    // The crop screen wrote the square image to the cache picture file, and
                    // handleCrop uploads that file.
                    handleCrop();
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
        // Ignores changes made while the screen is being filled; each later toggle sends "1" for
        // on or "0" for off.
        if (mHasInit) {
            PersonalManager.getInstance().updateRecommendJobPush(resumeInfo.getUser_resume_id(), isChecked ? "1" : "0", new IPersonalCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity baseEntity) {
                    ToastUtils.show(MyResumeAct.this, isChecked ? "已开启" : "已关闭");
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    ExtAlertDialog.showDialog(MyResumeAct.this, getString(R.string.tip), entity.getMessage());
                }
            });
        }
    }

    /**
     * 调用系统裁剪,启动系统图片裁剪
     */
    public void startPhotoZoom(Uri uri) {
        // The crop output must be an existing file; if creating it fails the error is only printed
        // and the crop is still started.
        File file = FileUtils.getCachePic();
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        // outputX, outputY:输出图片的宽度和高度
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        // With return-data false the result carries no bitmap; handleCrop reads the cropped image
        // back from the EXTRA_OUTPUT file.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    /**
     * 处理剪切图片
     */
    private void handleCrop() {
        String path = FileUtils.getCachePic().getAbsolutePath();//裁剪过的图片路径
        uploadUserLogo(path);//上传至服务器
    }

    /**
     * 上传图片
     */
    private void uploadUserLogo(String srcPath) {
        // Uploads the single cropped file with the "ResumeHead_" prefix; the success callback
        // gives the stored server path.
        PicUtils.getInstance().uploadFile(new String[]{srcPath}, "ResumeHead_", new PicUtils.PicUploadCallback() {
            @Override
            public void onCallback(final String result) {
                // Both callbacks switch to the main thread because the follow-up work shows
                // dialogs and toasts and loads images.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        executeUpdateResumeAvatar(result);
                    }
                });
            }

            @Override
            public void onFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyResumeAct.this, "上传图片失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 修改简历头像
     */
    private void executeUpdateResumeAvatar(final String serverAvatarUrl) {
        showCommitDialog();
        PersonalManager.getInstance().editResumeAvatar(resumeInfo.getUser_resume_id(), serverAvatarUrl, new IPersonalCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                // Reloads the avatar from the new server path with the same underscore-to-slash
                // mapping as setUIData, then switches the dialog to saved so it closes itself.
                Glide.with(MyResumeAct.this).load(IParams.URL.HOST_IMAGE_URL + serverAvatarUrl.replaceAll("_", "/"))
                        .placeholder(R.drawable.default_icon_load) // 占位图
                        .error(R.drawable.default_icon) // 报错图
                        .into(mIvAvatar);
                updateCommitDialog();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissCommitDialog();
                // On failure the dialog closes and the server's error code becomes the alert
                // title, with its message as the text.
                ExtAlertDialog.showDialog(MyResumeAct.this, entity.getCode() + "", entity.getMessage());
            }
        });

    }
}
