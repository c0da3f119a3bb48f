package com.seltenex.jianghuaitong.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;

/**
 * Base of the app's fragments. The view is inflated from addLayoutResID into mView, then
 * initViews fills it; once the host activity is created onAutoRefresh(false) loads the page's
 * data. Each new view (for example after a pager dropped and rebuilt it) goes through the same
 * steps. Like BaseAct it owns one loading dialog, mRequestDialog, made before initViews.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host activity, set on attach. Every host of these fragments is a BaseAct.
     */
    protected BaseAct mAct;
    /**
     * The fragment's view, inflated from addLayoutResID.
     */
    protected View mView;
    /**
     * Shared loading dialog; showLoading and dismissDialog act on it.
     */
    protected Dialog mRequestDialog;
    /**
     * The state passed to onCreate; null on a fresh start.
     */
    protected Bundle mSavedInstanceState;

    /**
     * The layout of the fragment's view.
     */
    protected abstract int addLayoutResID();

    /**
     * Called with mView inflated, before it is shown. Find views and set listeners here.
     */
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * Loads or shows the page's data. The base calls it with false once each view is built;
     * subclasses call it again (usually with false) to reload.
     */
    public abstract void onAutoRefresh(boolean isFocused);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseAct) {
            mAct = (BaseAct) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(addLayoutResID(), container, false);
        if (mRequestDialog == null && mAct != null) {
            mRequestDialog = ExtAlertDialog.creatRequestDialog(mAct, getString(R.string.loading_data));
        }
        initViews(savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onAutoRefresh(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mAct = null;
    }

    /**
     * No-op when there is no dialog or it is hidden.
     */
    protected void dismissDialog() {
        if (mRequestDialog != null && mRequestDialog.isShowing()) {
            mRequestDialog.dismiss();
        }
    }

    /**
     * Shows the loading dialog with the default "loading data" text.
     */
    protected void showLoading() {
        showLoading(getString(R.string.loading_data));
    }

    protected void showLoading(int resId) {
        showLoading(getString(resId));
    }

    protected void showLoading(String msg) {
        if (mRequestDialog == null) {
            if (mAct == null) {
                return;
            }
            mRequestDialog = ExtAlertDialog.creatRequestDialog(mAct, msg);
        } else {
            TextView tvLoad = (TextView) mRequestDialog.findViewById(R.id.tvLoad);
            if (tvLoad != null) {
                tvLoad.setText(msg);
            }
        }
        if (mRequestDialog != null && !mRequestDialog.isShowing()) {
            mRequestDialog.show();
        }
    }

    /**
     * Hides the soft keyboard of the focused view of the host window.
     */
    protected void hideSoftInput() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = getActivity().getCurrentFocus();
        View target = focus != null ? focus : (mView != null ? mView : getActivity().getWindow().getDecorView());
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }
}
