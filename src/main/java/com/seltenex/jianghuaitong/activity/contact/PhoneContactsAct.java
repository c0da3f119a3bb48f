/*
 * Loads the device's phone contacts on a background thread, sorts them by the first letter of
 * their short name and shows them in a checkable list with a letter sidebar for jumping. The
 * worker Runnable passes the sorted list to the main-thread Handler, which copies it into the
 * shared phones list the adapter displays. Single taps, the select-all bar and the running count
 * in the title's right button all act on the isSelected flags of that list. Tapping the right
 * button joins the selected numbers into one comma-separated string and sends them to the server
 * to add as address-book friends.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.ImportCusAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.SystemHelper;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhoneContactsAct extends BaseTitleAct {
    private LinearLayout mLlAllCheck;
    private ImageView mIvAllCheck;
    /**
     * The adapter is built around this exact list object, so it is only ever cleared and refilled,
     * never reassigned.
     */
    private List<ImportCusAdapter.Phones> phones;
    private SideBar sidebar;                         // 右侧边栏 
    private ListView listView;                    // 列表
    private ImportCusAdapter adapter;                 // adapter
    private Dialog mLoadDialg;
    /**
     * Number of selected contacts, shown in the finish button; kept in step by single taps and by
     * select-all.
     */
    private int mTotalCount;

    private final int NOTIFY_DATA = 1;
    private final String TAG = "PhoneContacts";
    /**
     * Built while the activity is constructed, so it is bound to the main looper; list updates and
     * notifyDataSetChanged therefore run on the UI thread, not the worker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NOTIFY_DATA:
                    if (mLoadDialg != null && mLoadDialg.isShowing()) {
                        mLoadDialg.dismiss();
                    }
                    List<ImportCusAdapter.Phones> temp = (List<ImportCusAdapter.Phones>) msg.obj;
                    // Replaces the contents in place instead of assigning temp, because the
                    // adapter still points at the phones list.
                    phones.clear();
                    phones.addAll(temp);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Runs on the thread started in initData, keeping the contact query and sort off the UI
     * thread; the result only reaches the views through the handler.
     */
    private Runnable getContactRun = new Runnable() {
        @Override
        public void run() {
            List<ImportCusAdapter.Phones> temp = SystemHelper.getContacs(PhoneContactsAct.this);
            Collections.sort(temp, pinyinComparator);

            Message msg = new Message();
            msg.what = NOTIFY_DATA;
            msg.obj = temp;
            handler.sendMessage(msg);
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_phone_contacts;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(getString(R.string.phone_contact));
        right.setText(R.string.finish);
        right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        onFinishJudgeOperate();
    }

    /**
     * Collects the tel of every selected contact; with no selection the screen just closes without
     * a request.
     */
    private void onFinishJudgeOperate() {
        String mobileNumber = null;
        StringBuilder mobileNumberBuilder = new StringBuilder();
        for (ImportCusAdapter.Phones phone :
                phones) {
            if (phone.isSelected) {
                mobileNumberBuilder.append(phone.tel).append(",");
            }
        }
        // Drops the trailing comma, e.g. selected tels a and b build "a,b," and become "a,b".
        if (mobileNumberBuilder.length() > 0) {
            mobileNumberBuilder.deleteCharAt(mobileNumberBuilder.length() - 1);
            mobileNumber = mobileNumberBuilder.toString();
        }
        // mobileNumber stays null when nothing was selected, so this branch covers the empty case.
        if (TextUtils.isEmpty(mobileNumber)) {
            finish();
            return;
        }
        mRequestDialog.show();
        ContactManager.getInstance().addAddressBookFriend(mobileNumber, new ContactCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                dismissDialog();
                showCreateOkDialog(baseEntity.getMessage());
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                ExtAlertDialog.showDialog(PhoneContactsAct.this, getString(R.string.tip), entity.getMessage());
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        listView = (ListView) findViewById(R.id.customer_list);
        TextView sidebarToast = (TextView) findViewById(R.id.sidebar_toast);
        sidebar = (SideBar) findViewById(R.id.sidebar);
        mLlAllCheck = (LinearLayout) findViewById(R.id.ll_all_check);
        mIvAllCheck = (ImageView) findViewById(R.id.iv_all_check);
        sidebar.setTextView(sidebarToast);

        phones = new ArrayList<>();
        adapter = new ImportCusAdapter(this, phones);
        listView.setAdapter(adapter);
        mLoadDialg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.loading));

        // Jumps the list to the first row whose entry starts with the touched sidebar letter.
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getChPostion(s);
                // -1 means no contact starts with that letter, so the list position is left
                // unchanged.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        initData();
        initListener();
    }

    private void initData() {
        // The loading dialog shown here is dismissed by the handler once the contacts arrive.
        mLoadDialg.show();
        new Thread(getContactRun).start();
    }

    private void initListener() {
        mLlAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAllContact();
            }
        });

        adapter.setOnItemClickListener(new ImportCusAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isChecked) {
                ImportCusAdapter.Phones phone = phones.get(position);
                // isChecked is the row's state before the tap, so the flag is inverted and the
                // count moves by one in the same direction.
                phone.isSelected = !isChecked;
                adapter.notifyDataSetChanged();
                if (phone.isSelected) {
                    mTotalCount++;
                } else {
                    mTotalCount--;
                }
                dealFinishText();
            }
        });

        // The select-all bar is hidden while the list scrolls and shown again only when scrolling
        // stops.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mLlAllCheck.setVisibility(View.VISIBLE);
                } else {
                    mLlAllCheck.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * Toggles everything based on the select-all icon's own selected state, not on the rows: if
     * the icon is off, every row is checked and the count becomes the list size; otherwise every
     * row is cleared and the count becomes 0.
     */
    private void checkAllContact() {
        boolean isCheck;
        if (!mIvAllCheck.isSelected()) {
            isCheck = true;
        } else {
            isCheck = false;
        }
        mIvAllCheck.setSelected(isCheck);
        if (isCheck) {
            mTotalCount = phones.size();
        } else {
            mTotalCount = 0;
        }
        dealFinishText();
        for (ImportCusAdapter.Phones phone :
                phones) {
            phone.isSelected = isCheck;
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Orders only by the first character of shortName; "#" sorts after every letter, and entries
     * sharing a first character compare equal, so the stable Collections.sort keeps their original
     * relative order.
     */
    final Comparator<ImportCusAdapter.Phones> pinyinComparator = new Comparator<ImportCusAdapter.Phones>() {
        @Override
        public int compare(ImportCusAdapter.Phones o1, ImportCusAdapter.Phones o2) {
            String l1 = String.valueOf(o1.shortName.charAt(0));
            String l2 = String.valueOf(o2.shortName.charAt(0));
            if (l1.equals(l2)) {
                return 0;
            } else if (l2.equals("#")) {
                return -1;
            } else if (l1.equals("#")) {
                return 1;
            } else {
                return l1.compareTo(l2);
            }
        }
    };

    /**
     * Shows the server's success message, then after 1000 ms closes it, returns RESULT_OK to the
     * caller and finishes.
     */
    private void showCreateOkDialog(String content) {
        final Dialog dlg = ExtAlertDialog.createModifyPasswordOkDialog(this, content);
        dlg.show();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                dlg.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        }, 1000);
    }

    /**
     * A count of 0 or below shows the plain finish text; a count of 3 shows the finish text
     * followed by "(3)".
     */
    private void dealFinishText() {
        String s;
        if (mTotalCount <= 0) {
            s = getString(R.string.finish);
        } else {
            s = getString(R.string.finish) + "(" + mTotalCount + ")";
        }
        mTvRight.setText(s);
    }
}
