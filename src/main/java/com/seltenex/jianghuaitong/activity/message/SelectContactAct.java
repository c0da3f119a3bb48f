/*
 * Drills down through a company's department tree so the user can check departments and members.
 * Each level is a SelectContactDeptDataFragment held in mDeptList, and a breadcrumb row of labels
 * shows the path. Checked items go into static lists that SelectContactFirstAct also reads, so a
 * selection survives moving between these screens. Both screens register in AppContext.mStacks,
 * and the Done button finishes every activity on that stack.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseAct;
import com.seltenex.jianghuaitong.fragment.DeptDataFragment;
import com.seltenex.jianghuaitong.fragment.SelectContactDeptDataFragment;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectContactAct extends BaseAct implements View.OnClickListener, DeptDataFragment.OnDeptItemClickListener,
		SelectContactDeptDataFragment.OnItemClickOrCheckeChangedListener {

	private TextView mTitleCenter;
	private TextView mTitleLeft;
	private TextView mTitleLeftCenter;
	private TextView mTitleRight;
	private View mSearch;
	private HorizontalScrollView mHScrollView;
	private ViewGroup mDeptContainer;
	private FrameLayout mDataContainer;
	/**
	 * Breadcrumb stack of levels: index 0 is the company root and the last entry is the visible
	 * fragment.
	 */
	private List<SelectContactDeptDataFragment> mDeptList;

	private final Handler mHandler = new Handler();
	/**
	 * Scrolls the breadcrumb toward its right end in 30-pixel steps every 100 ms until it is
	 * reached.
	 */
	private Runnable ScrollRunnable = new Runnable() {

		@Override
		public void run() {
			// Example: a 700-pixel-wide row in a 500-pixel view gives an offset of 200. Six steps
			// reach 180, and the seventh is clamped by HorizontalScrollView to 200, which stops
			// the loop. An offset of zero or less posts nothing.
			int offset = mDeptContainer.getMeasuredWidth() - mHScrollView.getWidth();
			if (offset > 0) {// 大于控件宽度
				mHScrollView.scrollBy(30, 0);
				if (mHScrollView.getScrollX() == offset) { // scroll to right
															// side

					mHandler.removeCallbacks(this);
				} else {
					mHandler.postDelayed(this, 100L);
				}
			}
		}
	};
	private SelectContactDeptDataFragment fragmentCurrent;
	private TextView mTvSelectedInfo;
	private Button mBtnDown;
	/**
	 * Department ids (mSelectDept) and user ids (mSelectMember) checked on any level. They are
	 * static, so they outlive this activity and are shared with SelectContactFirstAct. add does
	 * not check for duplicates, and remove drops only the first match.
	 */
	public static List<String> mSelectDept = new ArrayList<String>();
	public static List<String> mSelectMember = new ArrayList<String>();
	/**
	 * Read from EXTRA_VISI_TYPE and passed unchanged to every level fragment.
	 */
	private boolean mIsPartialy;
	/**
	 * When set, selected members are kept as beans in SelectContactFirstAct.mOnlyMemberSelected
	 * and the summary lists their names instead of counts.
	 */
	private boolean mOnlyMember;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.mStacks.add(this);
		setContentView(R.layout.activity_select_contact);
		mIsPartialy = getIntent().getBooleanExtra("EXTRA_VISI_TYPE", false);
		mOnlyMember = getIntent().getBooleanExtra("EXTRA_ONLY_MEMBER", false);
		initUi();
	}

	@Override
	protected void onDestroy() {
		AppContext.mStacks.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mOnlyMember) {
			StringBuilder sb = new StringBuilder();
			for (StructureBean bean : SelectContactFirstAct.mOnlyMemberSelected) {
				sb.append("," + bean.getUser_Name());
			}
			// Names are joined with a leading comma, which replaceFirst drops: members "A" and "B"
			// give ",A,B" and then "A,B".
			mTvSelectedInfo.setText(sb.toString().replaceFirst(",", ""));
		} else {
			mTvSelectedInfo.setText("已选择：" + mSelectMember.size() + "人，" + mSelectDept.size() + "部门");
		}
	}

	private void initUi() {
		mTitleCenter = (TextView) findViewById(R.id.tv_titlebar_name);
		mTitleLeft = (TextView) findViewById(R.id.tv_titlebar_left);
		mTitleLeftCenter = (TextView) findViewById(R.id.tv_titlebar_left_center);
		mTitleRight = (TextView) findViewById(R.id.tv_titlebar_right);
		mSearch = findViewById(R.id.frag_contacts_search_btn);
		mHScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		mDeptContainer = (ViewGroup) findViewById(R.id.dept_container);
		mDataContainer = (FrameLayout) findViewById(R.id.data_container);
		mTvSelectedInfo = (TextView) findViewById(R.id.selected_contact_content);
		mBtnDown = (Button) findViewById(R.id.selected_contact_down);

		mTitleLeft.setOnClickListener(this);
		mTitleLeftCenter.setOnClickListener(this);
		mTitleRight.setOnClickListener(this);
		mSearch.setOnClickListener(this);
		mBtnDown.setOnClickListener(this);

		onChangTitleBar();
		initData();
	}

	private void onChangTitleBar() {
		mTitleCenter.setText(IHttpPost.getInstance().getUser().getCompany_Name());
		mTitleLeft.setText(getString(R.string.return_back));
		TextViewDrawableUtil.setDrawable(mTitleLeft, R.drawable.back_chevron, 0, 0, 30, 50, 10, TextViewDrawableUtil.LEFT);
		setCloseStatus();
	}

	private void setCloseStatus() {
		// The Close action is offered only when at least one department level sits above the root.
		if (mDeptList != null && mDeptList.size() > 1) {
			mTitleLeftCenter.setVisibility(View.VISIBLE);
			mTitleLeftCenter.setText(getString(R.string.close));
		} else {
			mTitleLeftCenter.setVisibility(View.GONE);
		}
	}

	private void initData() {
		mDeptList = new ArrayList<SelectContactDeptDataFragment>();
		SelectContactDeptDataFragment fragment = new SelectContactDeptDataFragment();
		Bundle args = new Bundle();
		args.putBoolean("EXTRA_IS_COMPANY", true);
		args.putBoolean("EXTRA_VISI_TYPE", mIsPartialy);
		args.putBoolean("EXTRA_ONLY_MEMBER", mOnlyMember);
		fragment.setArguments(args);
		fragment.setOnItemClickOrCheckeChangedListener(this);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The root level is flagged as the company with no department id and is labelled with the
		// company name.
		ft.add(R.id.data_container, fragment).show(fragment);
		ft.commitAllowingStateLoss();
		fragmentCurrent = fragment;
		fragmentCurrent.setLabel(IHttpPost.getInstance().getUser().getCompany_Name());
		mDeptList.add(fragmentCurrent);
		updateDeptContainer();
	}

	@Override
	public void onDeptItemClick(StructureBean structureBean) {
		// Only type 1 entries (departments) open a deeper level. The current fragment is hidden,
		// not removed, so going back can show it again.
		if (structureBean.getDataType() == 1) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			if (fragmentCurrent != null) {
				ft.hide(fragmentCurrent);
			}
			SelectContactDeptDataFragment fragment = new SelectContactDeptDataFragment();
			Bundle args = new Bundle();
			args.putBoolean("EXTRA_IS_COMPANY", false);
			args.putString("EXTRA_DEPT_ID", structureBean.getDepartment_Id());
			args.putBoolean("EXTRA_VISI_TYPE", mIsPartialy);
			args.putBoolean("EXTRA_ONLY_MEMBER", mOnlyMember);
			fragment.setArguments(args);
			fragment.setOnItemClickOrCheckeChangedListener(this);
			ft.add(R.id.data_container, fragment).show(fragment);
			ft.commitAllowingStateLoss();
			fragmentCurrent = fragment;
			fragmentCurrent.setLabel(structureBean.getDepartment_Name());
			mDeptList.add(fragmentCurrent);
			updateDeptContainer();
		}
	}

	@Override
	public void onCheckChanged(StructureBean bean, boolean isChecked) {
		// 1: 部门, 2: 成员
		if (bean.getDataType() == 1) {
			// Department checks track department ids. Member checks track either the bean list or
			// the id list, depending on mOnlyMember.
			if (isChecked) {
				mSelectDept.add(bean.getDepartment_Id());
			} else {
				mSelectDept.remove(bean.getDepartment_Id());
			}
		} else if (bean.getDataType() == 2) {
			if (mOnlyMember) {
				if (!isChecked) {
					// Members are matched by user id, so a different bean instance for the same
					// user is still removed.
					for (StructureBean structureBean : SelectContactFirstAct.mOnlyMemberSelected) {
						if (bean.getUser_Id().equals(structureBean.getUser_Id())) {
							SelectContactFirstAct.mOnlyMemberSelected.remove(structureBean);
							// The loop stops right after removing, because continuing a for-each
							// over the changed list would throw ConcurrentModificationException.
							break;
						}
					}
				} else {
					SelectContactFirstAct.mOnlyMemberSelected.add(bean);
				}
				StringBuilder sb = new StringBuilder();
				for (StructureBean structureBean : SelectContactFirstAct.mOnlyMemberSelected) {
					if (!TextUtils.isEmpty(structureBean.getUser_Name())) {
						sb.append("," + structureBean.getUser_Name());
					}
				}
				// Rebuilt from the whole list after each change. Empty names are skipped and the
				// leading comma is dropped.
				mTvSelectedInfo.setText(sb.toString().replaceFirst(",", ""));
			} else {
				if (isChecked) {
					mSelectMember.add(bean.getUser_Id());
				} else {
					mSelectMember.remove(bean.getUser_Id());
				}
				mTvSelectedInfo.setText("已选择：" + mSelectMember.size() + "人，" + mSelectDept.size() + "部门");
			}
		}
	}

	private void updateDeptContainer() {
		mDeptContainer.removeAllViews();
		// The fixed contacts label comes first with index -1, followed by one label per level, so
		// the breadcrumb always has one more view than mDeptList.
		addDeptView(-1, getString(R.string.home_tab_contacts));
		for (int index = 0; index < mDeptList.size(); index++) {
			SelectContactDeptDataFragment item = mDeptList.get(index);
			addDeptView(index, (String) item.getLabel());
		}
		setCloseStatus();
		mHandler.post(ScrollRunnable);
	}

	private void addDeptView(int index, String text) {
		final TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_dept_btn, null);
		textView.setText(text);

		TextViewDrawableUtil.setDrawable(textView, R.drawable.disclosure_indicator, 0, 0, 20, 34, 20, TextViewDrawableUtil.RIGHT);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(30, 0, 0, 0);
		textView.setLayoutParams(layoutParams);
		// The last label is the level already on screen and is disabled. Every earlier label,
		// including the contacts label, navigates when tapped.
		if (index != (mDeptList.size() - 1)) {
			textView.setEnabled(true);
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onDeptClicked(textView.getText().toString().trim());
				}
			});
		} else {
			textView.setEnabled(false);
		}
		mDeptContainer.addView(textView);
	}

	private void onDeptClicked(String text) {
		// Tapping the contacts label leaves the screen. A department whose name equals that label
		// is treated the same way.
		if (!text.equals(getString(R.string.home_tab_contacts))) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// Levels are found by label text and the first match wins. If no label matches,
			// selPosition stays 0 and navigation returns to the root.
			int selPosition = 0;
			List<SelectContactDeptDataFragment> fragments = new ArrayList<SelectContactDeptDataFragment>();
			for (int i = 0; i < mDeptList.size(); i++) {
				SelectContactDeptDataFragment fragment = mDeptList.get(i);
				String deptName = (String) fragment.getLabel();
				if (textEquals(text, deptName)) {
					selPosition = i;
					break;
				}
			}

			// Every level above the chosen one is removed from the fragment manager (if added) and
			// from mDeptList, then the chosen one is shown.
			for (int i = selPosition + 1; i < mDeptList.size(); i++) {
				fragments.add(mDeptList.get(i));
				if (mDeptList.get(i).isAdded()) {
					ft.remove(mDeptList.get(i));
				}
			}
			mDeptList.removeAll(fragments);
			ft.show(mDeptList.get(selPosition));
			ft.commitAllowingStateLoss();
			fragmentCurrent = mDeptList.get(selPosition);
			updateDeptContainer();
		} else {
			finish();
		}
	}

	private boolean textEquals(String text1, String text2) {
		// Equality that also accepts two nulls.
		return text1 == null ? text1 == text2 : text1.equals(text2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_titlebar_left:// 返回
			onKeyBack();
			break;
		case R.id.tv_titlebar_left_center:// 关闭
			finish();
			break;
		case R.id.selected_contact_down:
			// Finishes activities from the top of the shared stack. finishActivity removes each
			// one right away, so the loop runs until the stack is empty instead of waiting for
			// onDestroy.
			while (AppContext.mStacks.size() > 0) {
				finishActivity(AppContext.mStacks.lastElement());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 结束指定的Activity
	 * 
	 * @param activity
	 */
	private void finishActivity(Activity activity) {
		if (activity != null) {
			activity.finish();
			// Removed here as well as in onDestroy, so the stack shrinks immediately; the later
			// removal in onDestroy finds nothing.
			if (AppContext.mStacks.contains(activity)) {
				AppContext.mStacks.remove(activity);
			}
		}
	}

	private void onKeyBack() {
		// The level below the current one. With only the root open this is -1, and back closes the
		// screen.
		int prePosition = mDeptList.size() - 2;
		if (prePosition >= 0) {
			onDeptClicked((String) mDeptList.get(prePosition).getLabel());
		} else {
			finish();
		}
	}

	@Override
	protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
		onKeyBack();
		// Returning true marks the key as handled after stepping back one level.
		return true;
	}
}
