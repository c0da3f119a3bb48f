/*
 * Shows the user's bound bank cards in a pull-to-refresh list and lets a long press unbind one.
 * init builds the list with a single entry made from BFBankCard(1), attaches the adapter and the
 * refresh listener, then calls initData. initData fetches the cards and installs the long-press
 * handler. A pull-down refresh runs initData again, and so does a result for request code 10000
 * with RESULT_OK. Load-more reports nothing further.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.BFWalletCardsAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.entity.BFBankCard;
import com.seltenex.jianghuaitong.module.me.entity.BFBankCardData;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class WalletCardsAct extends BaseTitleAct implements PullToRefreshListView.OnRefreshListener{
	private BFWalletCardsAdapter mAdapter;
	private PullToRefreshListView mListView;
	/**
	 * The adapter shares this list, so each change to it must be followed by notifyDataSetChanged.
	 */
	private List<BFBankCard> mList;
	
	@Override
	protected int setLayout() {
		return R.layout.activity_wallet_cards;
	}
	
	@Override
	protected void onChangedTitleBar(TextView left_btn,
			TextView center_tv, TextView right_btn) {
		super.onChangedTitleBar(left_btn, center_tv, right_btn);
		center_tv.setText("银行卡");
	}
	
	@Override
	protected void init() {
		super.init();
		mListView=(PullToRefreshListView) this.findViewById(R.id.walle_cards_list);
		
		mList=new ArrayList<BFBankCard>();
		// The list starts with this one entry before any server data arrives, and every successful
		// reload appends it again after the cards, so it stays last.
		mList.add(new BFBankCard(1));
		mAdapter=new BFWalletCardsAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setCanPullUpAndDowm(true, true,true);
		mListView.setOnRefreshListener(this);
		initData();
	}
	
	private void initData() {
		getServerData();
		// initData runs again on each refresh, and setting the listener replaces the previous one,
		// so handlers do not pile up.
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				ExtAlertDialog.showSureDlg(WalletCardsAct.this,  R.string.prompt,
						R.string.unbind_bank_card_prompt,R.string.confirm, 
						new ExtAlertDialog.IExtDlgClick() {
					@Override
					public void Oclick(int enter) {
						// Only a dialog result of 1 goes on to unbind; any other value leaves the
						// card bound.
						if (enter==1) {
							unbindBankCard(position);
						}
					}
				});
				// Returning true consumes the long press, so no ordinary item click fires after
				// it.
				return true;
			}
		});
	}
	
	private void getServerData() {
		// The dialog comes from the base class and is dismissed on both the success and the
		// failure path.
		mRequestDialog.show();
		PersonalManager.getInstance().queryBoundCardInfoBF(new IPersonalCallback<BFBankCardData>() {
			@Override
			public void onResponseSuccess(BFBankCardData bfBankCardData) {
				dismissDialog();
				// A null or empty result leaves mList untouched, so the rows already shown stay
				// and the list reports NO_MORE.
				if (bfBankCardData==null || bfBankCardData.getResult()==null			
						|| bfBankCardData.getResult().size()<=0) {
					mListView.loadmoreFinish(PullToRefreshListView.NO_MORE);
				} else {
					mListView.loadmoreFinish(PullToRefreshListView.SUCCEED);
					// Clearing first makes a reload replace the rows instead of adding to them;
					// for example, two cards from the server give three rows, the two cards plus
					// the trailing entry.
					mList.clear();
					mList.addAll(bfBankCardData.getResult());
					mList.add(new BFBankCard(1));
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onResponseFailure(BaseEntity entity) {
				dismissDialog();
				mListView.loadmoreFinish(PullToRefreshListView.FAIL);
			}
		});
	}
	/**
	 * Removes the entry captured at the long press. If mList was reloaded while this request was
	 * pending, no other entry is removed in its place.
	 */
	private void unbindBankCard(final int position) {
		// The card object is taken now, while the position still matches the list the user
		// pressed.
		final BFBankCard bfBankCard = mList.get(position);
		PersonalManager.getInstance().unbindBankCardBF(bfBankCard.getId(), new IPersonalCallback<BaseEntity>() {
			@Override
			public void onResponseSuccess(BaseEntity baseEntity) {
				mList.remove(bfBankCard);
				mAdapter.notifyDataSetChanged();
				ExtAlertDialog.showDialog(WalletCardsAct.this,
						getString(R.string.prompt), baseEntity.getMessage());
			}
			@Override
			public void onResponseFailure(BaseEntity entity) {
				// The error code is shown as the dialog title and the message as the body.
				ExtAlertDialog.showDialog(WalletCardsAct.this,
						String.valueOf(entity.getCode()), entity.getMessage());
			}
		});
	}

	@Override
	public void onRefresh(PullToRefreshListView listView) {
		initData();
	}

	@Override
	public void onLoadMore(PullToRefreshListView listView) {
		// There is no paging here, so a load-more request finishes at once with NO_MORE.
		mListView.loadmoreFinish(PullToRefreshListView.NO_MORE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==10000 && resultCode==RESULT_OK) {
			initData();
		}
	}
}
