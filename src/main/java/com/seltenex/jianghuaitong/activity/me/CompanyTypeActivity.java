/*
 * Lists the company types from the company_type string array and returns the tapped one to the
 * caller. Tapping a row puts that string under COMPANY_TYPE and finishes with RESULT_OK. The
 * cancel view finishes with RESULT_CANCELED and no data. init builds the views first, then the
 * list and its listeners, then starts a server request for the type list.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.CompanyTypeAdapter;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.Arrays;
import java.util.List;

/**
 * 选择公司类型
 */
public class CompanyTypeActivity extends BaseTitleAct {
	private final String TAG = CompanyTypeActivity.class.getSimpleName();
	private ListView mLvContent;
	private TextView mTvCancel;
	private String[] mCompanyTypeArray;
	private List<String> mCompanyList;

	@Override
	protected int setLayout() {
		return R.layout.activity_company_type;
	}

	@Override
	protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
		super.onChangedTitleBar(left, center, right);
		center.setText(R.string.company_join);
	}

	@Override
	protected void init() {
		initView();
		initData();
		getServerData();
	}

	private void initView() {
		mLvContent = (ListView) findViewById(R.id.multi_pop_container);
		mTvCancel = (TextView) findViewById(R.id.multi_pop_cancel);
	}

	/**
	 * 设置资源数据
	 */
	private void initData() {
		mCompanyTypeArray = getResources().getStringArray(R.array.company_type);
		// Arrays.asList gives a fixed-size list backed by the resource array, so adding or
		// removing entries throws.
		mCompanyList = Arrays.asList(mCompanyTypeArray);
		CompanyTypeAdapter adapter = new CompanyTypeAdapter(this);
		mLvContent.setAdapter(adapter);
		// The adapter gets the same list, so a click position indexes the same string in
		// mCompanyList.
		adapter.updateAdapter(mCompanyList);

		mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String selectedCompanyType = mCompanyList.get(position);
				// Reusing the launching intent sends the caller's original extras back together
				// with COMPANY_TYPE.
				Intent intent = getIntent();
				intent.putExtra("COMPANY_TYPE", selectedCompanyType);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		mTvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// No intent is attached, so the caller gets no COMPANY_TYPE extra on cancel.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	private void getServerData() {
		PersonalManager.getInstance().getCompanyTypeList(new IPersonalCallback<BaseEntity>() {
			@Override
			public void onResponseSuccess(BaseEntity result) {

			}

			@Override
			public void onResponseFailure(BaseEntity result) {

			}
		});
	}
}
