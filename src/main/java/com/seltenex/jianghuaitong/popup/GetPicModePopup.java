/*
 * Offers a bottom popup of image-source options. On a tap it launches either the camera, writing
 * to a new cache file, or the system content picker filtered to JPEG. Both launches use
 * startActivityForResult with TAKE_PICTURE or GET_CONTENT, so the host Activity's onActivityResult
 * receives the outcome. The caller fills the options via onCreate, may register a dismiss
 * listener, and calls showPopupWindow.
 */
package com.seltenex.jianghuaitong.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.GroupMoveAdapter;
import com.seltenex.jianghuaitong.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class GetPicModePopup extends BasePopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * 0x1001 is 4097 and GET_CONTENT is 4098. The host Activity tells the two results apart by
     * these values, so they must not clash with its other request codes.
     */
    public final static int TAKE_PICTURE = 0x1001;
    public final static int GET_CONTENT = TAKE_PICTURE + 1;

    private ListView mListView;
    private GroupMoveAdapter mMoveAdapter;
    /**
     * This listener is optional; when it is null, cancel and outside taps only hide the popup.
     */
    private OnPopWindowDismissListener mOnPopWindowDismissListener;

    public void setOnPopWindowDismissListener(OnPopWindowDismissListener mOnPopWindowDismissListener) {
        this.mOnPopWindowDismissListener = mOnPopWindowDismissListener;
    }

    public GetPicModePopup(Context context) {
        super(context);
    }

    @Override
    protected int addLayoutResID() {
        return R.layout.popup_regist;
    }

    @Override
    protected void initViews() {
        mListView = (ListView) mViewContent.findViewById(R.id.lv_popup_list);

        mMoveAdapter = new GroupMoveAdapter(mContext);
        mListView.setAdapter(mMoveAdapter);

        mListView.setOnItemClickListener(this);
        mViewContent.findViewById(R.id.rl_popup_outside).setOnClickListener(this);
        mViewContent.findViewById(R.id.tv_popup_cancel).setOnClickListener(this);
    }

    @Override
    public void showPopupWindow() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hidePopupWindow();
        switch (mMoveAdapter.getItem(position)) {
            case R.string.capture:
                // With EXTRA_OUTPUT the camera writes the full-size image to this cache file
                // instead of returning it in the result, so the result handler reads the picture
                // from the file.
                Uri imageUri = Uri.fromFile(FileUtils.createCachePic());
                // 启动系统拍照
                Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 获取拍摄的原图的地址
                captureImage.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                ((Activity)mContext).startActivityForResult(captureImage, TAKE_PICTURE);
                break;
            case R.string.get_content:
                // CATEGORY_OPENABLE limits choices to content that can be opened as a stream, and
                // the type asks for JPEG images only.
                Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
                albumIntent.setType("image/jpeg");
                ((Activity)mContext).startActivityForResult(albumIntent, GET_CONTENT);
                break;
            default:

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_popup_outside:
            case R.id.tv_popup_cancel:
                // The listener fires only for the outside area and the cancel view, before hiding;
                // choosing an option hides the popup without calling it.
                if(mOnPopWindowDismissListener != null){
                    mOnPopWindowDismissListener.onPopWindowDismiss();
                }
                hidePopupWindow();
                break;
            default:

                break;
        }
    }

    /**
     * Copies the options into a fresh list for the adapter and returns this for chaining; only the
     * capture and get_content string ids trigger an action.
     */
    public GetPicModePopup onCreate(List<Integer> data) {
        List<Integer> pData = new ArrayList<Integer>();
        pData.addAll(data);
        mMoveAdapter.updateAdapter(pData);
        return this;
    }

    public interface OnPopWindowDismissListener{
        void onPopWindowDismiss();
    }
}
