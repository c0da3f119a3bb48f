/*
 * Edits the self-assessment text of the resume passed in the RESUME_INFO extra, with a live
 * counter capped at 2500 characters. Without that extra, a dialog closes the screen once it is
 * confirmed; otherwise the saved text is filled in. The save button sends the text with the resume
 * id. On success it writes the text into the ResumeInfo and returns that object in the launching
 * intent as the RESULT_OK data.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.entity.ResumeInfo;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.ToastUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Description：新增简历中的自我评价信息（包含自我评价）
 */
public class SelfAssessmentActivity extends BaseTitleAct {

    private EditText content_et;
    private TextView count_tv;
    private ResumeInfo mResumeInfo;
    private String mSelfAssessmentText;

    @Override
    protected int setLayout() {
        return R.layout.activity_self_assessment;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText("自我评价");
        right.setText("保存");
        right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void init() {
        // initData needs the views from initView, and the watcher is attached after the pre-fill,
        // so filling in saved text does not pass through it; that is why setUIData sets the
        // counter itself.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onTitleBarClickLeft(View view) {
        super.onTitleBarClickLeft(view);
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        // Saving runs after the base class has handled the right-button click.
        onSaveOperate();
    }

    /** 初始化布局 */
    private void initView() {
        content_et = (EditText) findViewById(R.id.content_et);
        count_tv = (TextView) findViewById(R.id.count_tv);
    }

    /** 初始化数据 */
    private void initData() {
        mResumeInfo = getIntent().getParcelableExtra("RESUME_INFO");
        // A null extra leaves mResumeInfo null; setUIData is skipped and the dialog's callback
        // closes the screen.
        if (mResumeInfo == null) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), "简历信息不能为空", new ExtAlertDialog.IExtDlgClick() {
                @Override
                public void Oclick(int result) {
                    finish();
                }
            });
        } else {
            setUIData();
        }
    }

    /** 统计输入的字符数，最大不能超过2500个 */
    private void initListener() {
        content_et.addTextChangedListener(new TextWatcher() {
            // Holds the latest text from onTextChanged; afterTextChanged checks its length against
            // the cap.
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;//实时记录输入的字数
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against the 2500 cap, e.g. "312/2500".
                count_tv.setText(s.length() + "/2500");
                selectionStart = content_et.getSelectionStart();
                selectionEnd = content_et.getSelectionEnd();
                // Over the cap, the character before the cursor is removed; e.g. typing with the
                // cursor at 2501 deletes index 2500 and leaves 2500 characters. setText then
                // reapplies the shortened text, and the cursor is put back at the old selection
                // end.
                if (wordNum.length() > 2500) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    content_et.setText(s);
                    content_et.setSelection(tempSelection);//恢复光标位置
                }
            }
        });
    }

    /** 如果自我评价不为空，将自我评价的数据显示到界面上 */
    private void setUIData() {
        mSelfAssessmentText = mResumeInfo.getSelf_assessment();
        // Empty or null saved text leaves the field and the counter at their layout defaults.
        if (!TextUtils.isEmpty(mSelfAssessmentText)) {
            content_et.setText(mSelfAssessmentText);
            content_et.setSelection(mSelfAssessmentText.length());
            count_tv.setText(mSelfAssessmentText.length() + "/2500");
        }
    }

    /** 保存自我评价的信息 */
    private void onSaveOperate() {
        mSelfAssessmentText = content_et.getText().toString();
        // Empty input is refused with a dialog, and nothing is sent.
        if (TextUtils.isEmpty(mSelfAssessmentText)) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), "评价内容不能为空！");
        } else {
            showLoading(R.string.commiting);
            PersonalManager.getInstance().editSelfAssessment(mResumeInfo.getUser_resume_id(), mSelfAssessmentText, new IPersonalCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity baseEntity) {
                    dismissDialog();
                    ToastUtils.show(SelfAssessmentActivity.this, baseEntity.getMessage());
                    // The edited object is written back into the intent that started this screen,
                    // so the caller reads the new text from RESUME_INFO in its result.
                    mResumeInfo.setSelf_assessment(mSelfAssessmentText);
                    Intent intent = getIntent();
                    intent.putExtra("RESUME_INFO", mResumeInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    dismissDialog();
                    // On failure the screen stays open with the typed text, so the user can save
                    // again.
                    ExtAlertDialog.showDialog(SelfAssessmentActivity.this, getString(R.string.tip), entity.getMessage());
                }
            });

        }
    }
}
