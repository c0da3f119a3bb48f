/*
 * An Android screen that lets the user drill down through the company's department tree, one
 * ManageDeptDataFragment per level, and pick a single department or employee to return to the
 * caller. Each drill-down hides the current fragment, adds a new one to the data container and
 * appends it to mDeptList. After every change, the breadcrumb row in the horizontal scroll view is
 * rebuilt from that list. Breadcrumb taps, the back title and the back key pop levels off the
 * list, while check events from fragments update mSelected for the done button's result Intent.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseAct;
import com.seltenex.jianghuaitong.fragment.DeptDataFragment;
import com.seltenex.jianghuaitong.fragment.ManageDeptDataFragment;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class ManageSelectAct extends BaseAct implements View.OnClickListener,
		DeptDataFragment.OnDeptItemClickListener,
		ManageDeptDataFragment.OnItemClickOrCheckeChangedListener {
	private final Handler mHandler = new Handler();
	private HorizontalScrollView mHScrollView;
	private ViewGroup mDeptContainer;
	private FrameLayout mDataContainer;
	private TextView mTitleCenter;
	private TextView mTitleLeft;
	private TextView mTitleLeftCenter;
	private TextView mTitleRight;
	/**
	 * Steps the breadcrumb row 30 px right every 100 ms until scrollX equals the overflow width.
	 * For example, 500 px of crumbs in a 320 px view gives an offset of 180, reached on the sixth
	 * step. When nothing overflows, it does nothing.
	 */
	private Runnable ScrollRunnable = new Runnable() {

		@Override
		public void run() {
			int offset = mDeptContainer.getMeasuredWidth()
					- mHScrollView.getWidth();
			if (offset > 0) {
				mHScrollView.scrollBy(30, 0);
				if (mHScrollView.getScrollX() == offset) {
					mHandler.removeCallbacks(this);
				} else {
					mHandler.postDelayed(this, 100);
				}
			}
		}
	};
	private ManageDeptDataFragment fragmentCurrent;
	private List<ManageDeptDataFragment> mDeptList;
	private ManageDeptDataFragment mFirstFragment;
	/**
	 * When true, the screen starts directly at the company-level fragment instead of the fixed
	 * first "首页" level.
	 */
	private boolean mIsPartialy;
	/**
	 * The single current selection: a department, company or employee bean. It stays null when
	 * nothing is checked.
	 */
	public StructureBean mSelected;
	private TextView mTvSingleSelected;
	private Button mBtnDown;
	private boolean mIsSelEmp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fragments restored by the system are not in the freshly built mDeptList, so they are
		// removed here; otherwise they would stay stacked in data_container under the new first
		// level.
		if (savedInstanceState != null) {
			FragmentTransaction restoredFt = getSupportFragmentManager()
					.beginTransaction();
			List<Fragment> restored = getSupportFragmentManager().getFragments();
			if (restored != null) {
				for (Fragment rf : restored) {
					if (rf instanceof ManageDeptDataFragment) {
						restoredFt.remove(rf);
					}
				}
			}
			restoredFt.commitAllowingStateLoss();
		}
		setContentView(R.layout.activity_manage_select);
		mIsPartialy = getIntent().getBooleanExtra(
				"EXTRA_VISI_TYPE", false);
		mIsSelEmp = getIntent().getBooleanExtra(
				"EXTRA_IS_SEL_EMP", false);
		initUi();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the selection label, which may have been set while the screen was in the
		// background.
		mTvSingleSelected.setText(mSelected == null ? "" : mSelected
				.getDepartment_Name());
		mTvSingleSelected.setVisibility(mSelected == null ? View.GONE
				: View.VISIBLE);
	}

	private void initUi() {
		mTitleCenter = (TextView) findViewById(R.id.tv_titlebar_name);
		mTitleLeft = (TextView) findViewById(R.id.tv_titlebar_left);
		mTitleLeftCenter = (TextView) findViewById(R.id.tv_titlebar_left_center);
		mTitleRight = (TextView) findViewById(R.id.tv_titlebar_right);
		mHScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		mDeptContainer = (ViewGroup) findViewById(R.id.dept_container);
		mDataContainer = (FrameLayout) findViewById(R.id.data_container);
		mTvSingleSelected = (TextView) findViewById(R.id.single_selected_contact_content);
		mBtnDown = (Button) findViewById(R.id.selected_contact_down);

		mTitleLeft.setOnClickListener(this);
		mTitleLeftCenter.setOnClickListener(this);
		mTitleRight.setOnClickListener(this);
		mBtnDown.setOnClickListener(this);

		onChangTitleBar();

		initData();
	}

	private void onChangTitleBar() {
		mTitleCenter.setText(IHttpPost.getInstance().getUser()
				.getCompany_Name());
		mTitleLeft.setText(getString(R.string.return_back));
		TextViewDrawableUtil.setDrawable(mTitleLeft,
				R.drawable.back_chevron, 0, 0, 30, 50, 10, TextViewDrawableUtil.LEFT);
		setCloseStatus();
	}

	private void setCloseStatus() {
		// The close action only appears once the user is at least one level below the first.
		if (mDeptList == null || mDeptList.size() <= 1)
			mTitleLeftCenter.setVisibility(View.GONE);
		else {
			mTitleLeftCenter.setVisibility(View.VISIBLE);
			mTitleLeftCenter.setText(getString(R.string.close));
		}
	}

	private void initData() {
		mDeptList = new ArrayList<ManageDeptDataFragment>();
		if (!mIsPartialy) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();

			if (fragmentCurrent != null) {
				ft.hide(fragmentCurrent);
			}

			mFirstFragment = new ManageDeptDataFragment();
			mFirstFragment.setOnItemClickOrCheckeChangedListener(this);
			ft.add(R.id.data_container, mFirstFragment).show(mFirstFragment);
			ft.commitAllowingStateLoss();
			fragmentCurrent = mFirstFragment;
			// The label is what the breadcrumb shows and what onDeptClicked matches against, so it
			// must be set before updateDeptContainer runs.
			mFirstFragment.setLabel("首页");
			mDeptList.add(mFirstFragment);
			updateDeptContainer();
		} else {
			// A null bean is handled like a company item, so the first level becomes the company
			// root fragment.
			onDeptItemClick(null);
		}
	}

	@Override
	public void onDeptItemClick(StructureBean bean) {
		// Only department (1) and company (4) items open a new level; other data types are ignored
		// here.
		if (bean == null || bean.getDataType() == 1
				|| bean.getDataType() == 4) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();

			if (fragmentCurrent != null) {
				ft.hide(fragmentCurrent);
			}

			ManageDeptDataFragment f = new ManageDeptDataFragment();
			Bundle bd = new Bundle();
			if (bean == null || bean.getDataType() == 4) {
				bd.putBoolean("EXTRA_IS_COMPANY", true);
				bd.putBoolean("EXTRA_VISI_TYPE", mIsPartialy);
				bd.putBoolean("EXTRA_IS_SEL_EMP", mIsSelEmp);
				f.setArguments(bd);
				f.setLabel(IHttpPost.getInstance().getUser().getCompany_Name());
			} else if (bean != null && bean.getDataType() == 1) {
				bd.putBoolean("EXTRA_IS_COMPANY", false);
				bd.putString("EXTRA_DEPT_ID",
						bean.getDepartment_Id());
				bd.putBoolean("EXTRA_VISI_TYPE", mIsPartialy);
				bd.putBoolean("EXTRA_IS_SEL_EMP", mIsSelEmp);
				f.setArguments(bd);
				f.setLabel(bean.getDepartment_Name());
			}
			f.setOnItemClickOrCheckeChangedListener(this);
			ft.add(R.id.data_container, f).show(f);
			ft.commitAllowingStateLoss();
			fragmentCurrent = f;
			mDeptList.add(f);
			updateDeptContainer();
		}
	}

	@Override
	public void onCheckChanged(StructureBean bean, boolean check) {
		// For departments and companies, unchecking clears the selection only if it is the same
		// object, so unchecking a different item keeps the current pick. For type 2, any uncheck
		// clears it. Other types leave mSelected unchanged but still refresh the label.
		if (bean.getDataType() == 1 || bean.getDataType() == 4) {
			if (check)
				mSelected = bean;
			else if (!check && mSelected == bean)
				mSelected = null;
		} else if (bean.getDataType() == 2) {
			if (check)
				mSelected = bean;
			else
				mSelected = null;
		}
		mTvSingleSelected.setText(mSelected == null ? "" : mSelected
				.getDepartment_Name());
		mTvSingleSelected.setVisibility(mSelected == null ? View.GONE
				: View.VISIBLE);
	}

	private void updateDeptContainer() {
		// The whole crumb row is rebuilt on every change, so each crumb's enabled state always
		// reflects whether it is the last entry.
		mDeptContainer.removeAllViews();
		for (int i = 0; i < mDeptList.size(); i++) {
			addDeptView(i, (String) mDeptList.get(i).getLabel());
		}
		setCloseStatus();
		mHandler.post(ScrollRunnable);
	}

	private void addDeptView(int i, String lbl) {
		final TextView tv = (TextView) LayoutInflater.from(this).inflate(
				R.layout.item_dept_btn, null);
		tv.setText(lbl);
		TextViewDrawableUtil
				.setDrawable(tv, R.drawable.disclosure_indicator, 0, 0,
						20, 34, 20, TextViewDrawableUtil.RIGHT);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(30, 0, 0, 0);
		tv.setLayoutParams(lp);

		// The last crumb is the current level, so it is disabled and has no click handler.
		if (i != mDeptList.size() - 1) {
			tv.setEnabled(true);
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The crumb is resolved by its text rather than its index. With duplicate
					// labels, the first match wins, and an unmatched label falls back to level 0.
					onDeptClicked(tv.getText().toString().trim());
				}
			});

		} else {
			tv.setEnabled(false);
		}
		mDeptContainer.addView(tv);
	}

	private void onDeptClicked(String lbl) {
		// A crumb labelled with the contacts tab string leaves the screen instead of popping.
		if (!lbl.equals(getString(R.string.home_tab_contacts))) {
			int index = 0;
			for (int i = 0; i < mDeptList.size(); i++) {
				String l = (String) mDeptList.get(i).getLabel();
				if (textEquals(lbl, l)) {
					index = i;
					break;
				}
			}
			popToLevel(index);
		} else {
			finish();
		}
	}

	private void popToLevel(int index) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		List<ManageDeptDataFragment> trash = new ArrayList<ManageDeptDataFragment>();
		// Collects every level above index. Only fragments still attached are removed from the
		// transaction, but all of them leave mDeptList.
		for (int j = index + 1; j < mDeptList.size(); j++) {
			trash.add(mDeptList.get(j));
			if (mDeptList.get(j).isAdded()) {
				ft.remove(mDeptList.get(j));
			}
		}

		mDeptList.removeAll(trash);
		// The target level was hidden when the next level was pushed, so it has to be shown again.
		ft.show(mDeptList.get(index));
		ft.commitAllowingStateLoss();
		fragmentCurrent = mDeptList.get(index);
		updateDeptContainer();
	}

	private boolean textEquals(String s, String s2) {
		// Null-safe equality: two nulls are equal, and null never equals a non-null label.
		return (s == null) ? s == s2 : s.equals(s2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_titlebar_left:
			onKeyBack();
			break;
		case R.id.tv_titlebar_left_center:
			finish();
			break;
		case R.id.selected_contact_down:
			// Returns department fields when picking departments, or user fields when picking
			// employees. With no selection, the screen finishes without setting a result.
			if (mSelected != null && !mIsSelEmp) {
				Intent dept = new Intent();
				dept.putExtra("EXTRA_DEPT", mSelected.getDepartment_Name());
				dept.putExtra("EXTRA_DEPT_ID", mSelected.getDepartment_Id());
				dept.putExtra("EXTRA_MANAGER_ID", mSelected
						.getDepartment_Manager_Id());
				dept.putExtra("EXTRA_MANAGER_NAME",
						mSelected.getDepartment_Manager_Name());
				setResult(RESULT_OK, dept);
			} else if (mSelected != null && mIsSelEmp) {
				Intent emp = new Intent();
				emp.putExtra("EXTRA_USER_NAME", mSelected.getUser_Name());
				emp.putExtra("EXTRA_USER_ID", mSelected.getUser_Id());
				setResult(RESULT_OK, emp);
			}
			finish();
			break;
		default:
			break;
		}

	}

	private void onKeyBack() {
		// The second-to-last entry is the level below the current one. For example, with 3 levels
		// it pops to index 1, and with a single level (-1) it closes the screen.
		int praviousIndex = mDeptList.size() - 2;
		if (praviousIndex < 0) {
			finish();
		} else
			popToLevel(praviousIndex);
	}

	@Override
	protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
		onKeyBack();
		// Returning true consumes the hardware back key so it walks the breadcrumb levels instead
		// of closing the screen at once.
		return true;
	}

}
