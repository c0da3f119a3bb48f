/*
 * Edits a resume's name and returns the updated ResumeInfo. The ResumeInfo comes in as the
 * parcelable RESUME_INFO extra; without it, an alert is shown and the screen closes when the alert
 * is acted on. The right title-bar button triggers the save: empty text shows a warning, and
 * anything else is sent with the resume id. On success, a confirmation shows for one second, then
 * the updated object goes back under RESUME_INFO and the screen finishes with RESULT_OK. On
 * failure, the server message is shown and the screen stays open.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.entity.ResumeInfo;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.widgets.SLEditTextView;

public class EditResumeNameAct extends BaseTitleAct {

    private final String TAG = EditResumeNameAct.class.getSimpleName();

    private SLEditTextView mEtResumeName;
    private ResumeInfo mResumeInfo;
    /**
     * Holds the trimmed text last sent, which is copied into mResumeInfo only after the server
     * accepts it.
     */
    private String mResumeNameText;

    @Override
    protected int setLayout() {
        return R.layout.activity_edit_resume_name;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.resume_name);
        right.setText(R.string.save);
        right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initView() {
        mEtResumeName = (SLEditTextView) findViewById(R.id.et_resume_name);
    }

    private void initData() {
        mResumeInfo = getIntent().getParcelableExtra("RESUME_INFO");
        if (mResumeInfo == null) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), "简历信息不能为空", new ExtAlertDialog.IExtDlgClick() {
                @Override
                public void Oclick(int which) {
                    finish();
                }
            });
        } else {
            setUIData();
        }

    }

    private void setUIData() {
        if (!TextUtils.isEmpty(mResumeInfo.getResume_name())) {
            mEtResumeName.setText(mResumeInfo.getResume_name());
            // Places the cursor after the existing name, so typing continues at its end.
            mEtResumeName.setSelection(mResumeInfo.getResume_name().length());
            mEtResumeName.clearDeleteIcon();
        }
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        changeResumeNameJudgeOperate();
    }

    private void changeResumeNameJudgeOperate() {

        // The text is trimmed, so a name made only of spaces counts as empty and is never sent.
        mResumeNameText = mEtResumeName.getText().toString().trim();

        if (TextUtils.isEmpty(mResumeNameText)) {

            ExtAlertDialog.showDialog(this, R.string.tip, R.string.resume_name_can_not_empty);

        } else {
            PersonalManager.getInstance().changeResumeName(mResumeInfo.getUser_resume_id(), mResumeNameText, new IPersonalCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity result) {
                    dismissDialog();
                    showCreateOkDialog(result.getMessage());
                    // The local copy changes only here, after success, so a failed save never
                    // alters the object that gets returned.
                    mResumeInfo.setResume_name(mResumeNameText);
                }

                @Override
                public void onResponseFailure(BaseEntity result) {
                    dismissDialog();
                    ExtAlertDialog.showDialog(EditResumeNameAct.this, getString(R.string.tip), result.getMessage());
                }
            });
        }
    }

    private void showCreateOkDialog(String message) {
        final Dialog dlg = ExtAlertDialog.createModifyPasswordOkDialog(this, message);
        dlg.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                dlg.dismiss();
                // Runs 1000 ms after success; the result is set only at this point, so leaving
                // before it fires returns without the updated object.
                Intent intent = getIntent();
                intent.putExtra("RESUME_INFO", mResumeInfo);
                setResult(RESULT_OK, intent);
                finish();

            }
        }, 1000);
    }

}
