/*
 * Animates a search button from the spot the caller tapped up to the top of the screen, then swaps
 * it for a real search bar where the user queries contacts by keyword. initView wires the views
 * and then calls initial, runEnterAnim and showSearchResult in that order. initial pins the button
 * at the caller's source bounds, the enter animation plus a delayed handler message reveal the
 * search bar, and the keyboard's search action triggers a request. Results come back through a
 * ContactManager callback that refills the shared mList behind the adapter. Tapping a row opens
 * contact details, and back or cancel reverses the animation before finishing.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.adapter.SearchContactsAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.contact.bean.CSearchBean;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：	查询
 */

public class ContactSearchAct extends BaseTranceAct implements AdapterView.OnItemClickListener {
    /**
     * Animation length in ms; the search-bar reveal is timed to it so the bar appears just as the
     * button stops moving.
     */
    public static final int DURATION = 300;
    /**
     * Key into mScaleBundle; initial stores 1 for both width and height, so the enter animation
     * keeps the button at its original size.
     */
    private static final String SCALE_WIDTH = "SCALE_WIDTH";
    private static final String SCALE_HEIGHT = "SCALE_HEIGHT";
    private static final String TRANSITION_X = "TRANSITION_X";
    private static final String TRANSITION_Y = "TRANSITION_Y";

    private static final int MESSAGE_SHOW_KEYBOARD = 0x01;
    private static final int MESSAGE_SHOW_EDIT = 0x02;

    private Activity instance = this;

    private EditText searchEdit;
    private TextView searchLine;
    private RelativeLayout searchTop;
    private ListView mListView;
    private SearchContactsAdapter mAdapter;
    private List<CSearchBean.SearchInfo> mList;
    private View mSearchBtnView;
    private Dialog mLoadDialg;

    private Bundle mScaleBundle = new Bundle();
    private Bundle mTransitionBundle = new Bundle();

    /**
     * 原按钮大小
     */
    private int mOriginHeight;
    private int mOriginWidth;

    /**
     * 屏幕大小
     */
    private int mScreenHeight;
    private int mScreenWidth;

    /**
     * 是否加载数据
     */
    private boolean isLoadFinished;

    /**
     * 记录按钮的初始位置
     */
    private Rect mRect;

    private final static AccelerateDecelerateInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_search);
        initView();
    }

    @Override
    protected boolean setStatusBarLightStyle() {
        return true;
    }

    @Override
    public void onBackPressed() {
        runExitAnim();
    }

    protected void initView() {
        // Screen width must be known before runEnterAnim computes the horizontal offset.
        getScreenSize();
        mSearchBtnView = findViewById(R.id.activity_search_btn_view);
        searchEdit = (EditText) findViewById(R.id.search_content);
        searchTop = (RelativeLayout) findViewById(R.id.activity_search_top);
        searchLine = (TextView) findViewById(R.id.activity_search_line);
        mListView = (ListView) findViewById(R.id.activity_search_lv);
        // Layout extends under the status bar, which is why the top offsets below subtract
        // getStatusBarHeight.
        findViewById(R.id.rootview).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mList = new ArrayList<>();
        mAdapter = new SearchContactsAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Created once and reused for every search; shown in searchContacts and dismissed only in
        // its callbacks.
        mLoadDialg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.loading));
        findViewById(R.id.search_top_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runExitAnim();
            }
        });

        // Order matters: initial sets mRect and the button's layout params, which runEnterAnim
        // reads.
        initial();
        runEnterAnim();
        showSearchResult();
    }

    private void initial() {
        // The caller must start this activity with source bounds set, otherwise the next line
        // throws on a null Rect. Bounds (100,400)-(980,500) give a fixed 880 x 100 button.
        mRect = getIntent().getSourceBounds();
        mOriginWidth = mRect.right - mRect.left;
        mOriginHeight = mRect.bottom - mRect.top;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mOriginWidth, mOriginHeight);
        // The top margin subtracts the status bar height because the layout is fullscreen, so the
        // button lands on the same screen spot it had in the caller.
        params.setMargins(mRect.left, mRect.top - getStatusBarHeight(), mRect.right, mRect.bottom);
        mSearchBtnView.setLayoutParams(params);
        mScaleBundle.putFloat(SCALE_WIDTH, 1);
        mScaleBundle.putFloat(SCALE_HEIGHT, 1);
    }

    /**
     * Moves the button to the horizontal centre and the top edge. With a 1080 px screen and bounds
     * left 100, right 300, the centre is 200, so translationX is 540 - 200 = 340. With top 400 and
     * a 60 px status bar, translationY is -340, which cancels the 340 px top margin.
     */
    private void runEnterAnim() {
        mSearchBtnView.animate().setInterpolator(DEFAULT_INTERPOLATOR).setDuration(DURATION)
                .scaleX(mScaleBundle.getFloat(SCALE_WIDTH))
                .scaleY(mScaleBundle.getFloat(SCALE_HEIGHT))
                .translationX((mScreenWidth / 2) - (mRect.left + (mRect.right - mRect.left) / 2))
                .translationY(-(mRect.top - getStatusBarHeight())).start();
        mSearchBtnView.setVisibility(View.VISIBLE);

        // The edit message arrives as the animation ends and swaps the button for the search bar;
        // a keyboard message follows 300 ms later.
        mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_EDIT, DURATION);
        mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_KEYBOARD, DURATION + 300);
    }

    /**
     * Hides the search bar, shows the button at its moved position and returns both translations
     * to 0, so it slides back over the caller's original spot. finish runs only at the animation's
     * end, and overridePendingTransition(0, 0) stops a window animation from playing on top.
     */
    private void runExitAnim() {
        searchLine.setVisibility(View.GONE);
        searchTop.setVisibility(View.GONE);
        mSearchBtnView.setVisibility(View.VISIBLE);

        mSearchBtnView.animate().setInterpolator(DEFAULT_INTERPOLATOR).setDuration(DURATION).scaleX(1).scaleY(1)
                .translationX(0).translationY(0).
                withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }).start();
    }

    /**
     * Created during construction on the main thread, so its messages run on the UI thread where
     * the views may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SHOW_EDIT:
                    mSearchBtnView.setVisibility(View.GONE);
                    searchTop.setVisibility(View.VISIBLE);
                    searchLine.setVisibility(View.VISIBLE);
                    searchEdit.requestFocus();
                    break;
            }
        }
    };

    private void getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
    }

    private int getStatusBarHeight() {
        // Stays -1 when the platform dimension is not found, which then shifts the top offsets by
        // one pixel instead of by the bar height.
        int result = -1;
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void showSearchResult() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean flag = false;
                // Only the IME search action starts a query and is consumed; other actions return
                // false so default handling continues.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    searchContacts();
                    flag = true;
                }
                return flag;
            }
        });
    }

    private void searchContacts() {
        mLoadDialg.show();
        String key = searchEdit.getText().toString().trim();
        // An empty key clears the visible results at once, but the request is still sent with the
        // empty string.
        if (TextUtils.isEmpty(key)) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        ContactManager.getInstance().SearchContacts(key, new ContactCallback<CSearchBean>() {
            @Override
            public void onResponseSuccess(CSearchBean cSearchBean) {
                if (mLoadDialg != null && mLoadDialg.isShowing()) {
                    mLoadDialg.dismiss();
                }
                // Results replace the previous list rather than being appended; mList is the same
                // instance the adapter holds, so notifying redraws it.
                mList.clear();
                mList.addAll(cSearchBean.result);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                if (mLoadDialg != null && mLoadDialg.isShowing()) {
                    mLoadDialg.dismiss();
                }
                // The numeric error code is turned into text for the dialog title.
                ExtAlertDialog.showDialog(ContactSearchAct.this, baseEntity.getCode() + "", baseEntity.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CSearchBean.SearchInfo info = (CSearchBean.SearchInfo) parent.getItemAtPosition(position);
        Intent intent = new Intent("com.seltenex.jianghuaitong.contact_detail");
        // EXTRA_RESULT is true when the row has no user id; such rows are identified by name and
        // account instead of by id.
        intent.putExtra("EXTRA_RESULT", TextUtils.isEmpty(info.User_Id));
        if (TextUtils.isEmpty(info.User_Id)) {
            intent.putExtra("EXTRA_USER_NAME", info.User_Name);
            intent.putExtra("EXTRA_ACCOUNT", info.Account);
        } else intent.putExtra("EXTRA_USER_ID", info.User_Id);
        startActivity(intent);
    }
}
