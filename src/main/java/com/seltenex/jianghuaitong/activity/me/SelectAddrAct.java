/*
 * Two-level region picker over the shared AppContext.mCountryData list, where the first entry's
 * children are provinces and each province's children are cities. It starts on the province level.
 * A province tap either finishes at once for five listed names or switches the adapter to that
 * province's cities, and a city tap finishes. Results go back through setResult either as separate
 * province and city extras or as one joined string, depending on EXTRA_SEPARATION.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.SelectAddrAdapter;
import com.seltenex.jianghuaitong.module.me.entity.CountryData;

import java.util.List;

public class SelectAddrAct extends BaseTitleAct implements SelectAddrAdapter.OnAddrItemClick {
	private SelectAddrAdapter mAdapter;
	private ListView mLv;
	private List<CountryData> mList;
	private boolean mIsCity;

	/** 是否分离值 */
	private boolean mIsSeparation;

	@Override
	protected int setLayout() {
		return R.layout.activity_select_addr;
	}

	@Override
	protected void onChangedTitleBar(TextView left, TextView center,
			TextView right) {
		super.onChangedTitleBar(left, center, right);
		center.setText(getString(R.string.origin));
	}

	@Override
	protected void init() {
		super.init();
		mIsSeparation = getIntent().getBooleanExtra(
				"EXTRA_SEPARATION", false);
		mLv = (ListView) findViewById(R.id.act_sel_addr_lv);
		// Only mList.get(0) is read below, so this list must hold at least one entry whose
		// children are the provinces.
		mList = AppContext.mCountryData;
		mAdapter = new SelectAddrAdapter(this, mList, mIsCity, 0);
		mLv.setAdapter(mAdapter);
		mAdapter.setOnAddrItemClick(this);
		initData();
	}

	private void initData() {
		// false with index 0 shows the province level.
		mAdapter.updateAdapter(false, 0);
	}

	@Override
	public void onProvinceItemClick(int provincePosition) {
		// These five names end the choice without a city level; any other province opens its city
		// list.
		if (TextUtils.equals(mList.get(0).children.get(provincePosition).text,
				"北京市")
				|| TextUtils.equals(mList.get(0).children.get(provincePosition).text,
						"天津市")
				|| TextUtils.equals(mList.get(0).children.get(provincePosition).text,
						"上海市")
				|| TextUtils.equals(mList.get(0).children.get(provincePosition).text,
						"重庆市")
				|| TextUtils.equals(mList.get(0).children.get(provincePosition).text,
						"台湾省")) {
			Intent intent = new Intent();
			if(mIsSeparation){
				intent.putExtra("EXTRA_SEPARATION", mList.get(0).children
						.get(provincePosition).text);
				// Separated results always carry EXTRA_CITY, empty here since no city was chosen.
				intent.putExtra("EXTRA_CITY", "");
			}else{
				intent.putExtra("EXTRA_ADDR_RESULT", mList.get(0).children
						.get(provincePosition).text);
			}
			
			setResult(RESULT_OK, intent);
			finish();
		} else {
			mAdapter.updateAdapter(true, provincePosition);
		}
	}

	@Override
	public void onCityItemClick(int provincePosition, int cityPosition) {
		Intent intent = new Intent();
		if(mIsSeparation){
			intent.putExtra("EXTRA_SEPARATION", mList.get(0).children
					.get(provincePosition).text);
			intent.putExtra("EXTRA_CITY", mList.get(0).children
					.get(provincePosition).children
							.get(cityPosition).text);
		}else{
			// The joined form is the province text followed directly by the city text, with no
			// separator.
			intent.putExtra("EXTRA_ADDR_RESULT", mList.get(0).children
					.get(provincePosition).text
					+ mList.get(0).children.get(provincePosition).children
							.get(cityPosition).text);
		}
		
		setResult(RESULT_OK, intent);
		finish();
	}
}
