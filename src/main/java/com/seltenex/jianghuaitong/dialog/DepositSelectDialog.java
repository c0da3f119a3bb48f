/*
 * Shows a bottom wheel picker over a list of strings. On finish it reports the selected string and
 * its index to a listener. The layout, window placement and listeners are all set up in the
 * constructor, so setData can be called before show(). The reported index is the last one the
 * wheel sent, or, if the user never scrolled, the start position computed in setData.
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.view.loopview.LoopView;
import com.seltenex.jianghuaitong.view.loopview.OnItemSelectedListener;

import java.util.ArrayList;

public class DepositSelectDialog extends Dialog {
    private Context mContext;

    private TextView mTvCancel;
    private TextView mTvFinish;
    private LoopView mLoopViewContent;

    private int mInitItemPosition;
    /**
     * -1 means the wheel has not reported a selection yet, and Finish then falls back to
     * mInitItemPosition.
     */
    private int mSelectItemIndex = -1;

    private ArrayList<String> mDataList;
    private OnDepositSelectDialogClickListener listener;

    private ImageView mIvChattingStatusBtn;
    private RelativeLayout mRlVideoDataArea;
    private LinearLayout mLlTextArea;




    public DepositSelectDialog(Context context) {
        super(context);
        mContext = context;
        initDialog();
    }

    public DepositSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initDialog();
    }

    public void setListener(OnDepositSelectDialogClickListener listener) {
        this.listener = listener;
    }

    private void initDialog(){
        setContentView(R.layout.dialog_deposit_select);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvFinish = (TextView) findViewById(R.id.tv_finish);
        mLoopViewContent = (LoopView)findViewById(R.id.loopView_content);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -20;
        // The window spans the full display width and is offset by -20 pixels from its
        // bottom-gravity position.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);

        initListener();
    }


    private void initListener() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                if (listener != null) {
                    // This reads mDataList, so when a listener is set, setData must run before the
                    // user can tap Finish.
                    int selectPosition = mSelectItemIndex == -1 ? mInitItemPosition : mSelectItemIndex;
                    listener.onDialogClick(view1, mDataList.get(selectPosition), selectPosition);
                }
                dismiss();
            }
        });

        mLoopViewContent.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Overwritten on every wheel selection, so only the latest index counts.
                mSelectItemIndex = index;
                LogUtil.i("jason", "DepositSelectDialog onItemSelected index=" + index);
            }
        });

    }

    public void setData(ArrayList<String> content) {
        mDataList = content;
        mLoopViewContent.setItems(content);
        // In loop mode the start is (size + 1) / 2, so 5 items give 3; otherwise the start is 0.
        mInitItemPosition = mLoopViewContent.isLoop() ?
                (mDataList.size() + 1) / 2 : 0;
        // Caps the start at the last index, so one item in loop mode gives (1 + 1) / 2 = 1, which
        // is capped to 0.
        mInitItemPosition = Math.min(mInitItemPosition, content.size() - 1);
    }


    public interface OnDepositSelectDialogClickListener {
        void onDialogClick(View view, String item, int position);
    }
}
