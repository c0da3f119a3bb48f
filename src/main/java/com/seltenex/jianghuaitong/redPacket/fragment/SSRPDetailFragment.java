/*
 * Shows the outcome of opening a red packet: the sender's avatar and nickname, then either the
 * amount received or a server message when there is none, and a list of received shares. The
 * factory stores the outcome entity and the packet info as arguments. initViews then reads those
 * arguments, binds the views and fills them, in that order, because filling reads both the
 * arguments and the bound views. For a group packet, the list merges the user's new share with the
 * server's entries and flags the largest share as best lucky.
 */
package com.seltenex.jianghuaitong.redPacket.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.utils.a;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.fragment.BaseFragment;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.me.entity.GetRedPacket;
import com.seltenex.jianghuaitong.module.me.entity.GetRedPacketEntity;
import com.seltenex.jianghuaitong.redPacket.adapter.SSRPDetailAdapter;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.StatusBarCompat;

import java.util.ArrayList;

public class SSRPDetailFragment extends BaseFragment {
    private TextView     mTvMoneyUse;
    private ImageView    mIvAvatar;
    private TextView     mTvMoneySender, mTvMoneyAmount;

    private RecyclerView mRvMoneyDetailList;

    private LinearLayoutManager mLinearLayoutManager;
    private SSRPDetailAdapter   mSSRPDetailAdapter;
    private TextView            mTvMessagePrompt;
    private RedPacketInfo       mRedPacketInfo;
    private GetRedPacketEntity  mGetRedPacketEntity;

    /**
     * Both values are stored as parcelables under fixed keys, and getIntentData reads them back
     * under the same keys, so the two places must stay in step.
     */
    public static SSRPDetailFragment init(GetRedPacketEntity redPacketEntity, RedPacketInfo redPacketInfo) {
        SSRPDetailFragment redDetailFragment = new SSRPDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_PARCELABLE",redPacketEntity);
        args.putParcelable("redPacketInfo",redPacketInfo);
        redDetailFragment.setArguments(args);

        return redDetailFragment;
    }

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_ss_rp_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // The arguments must be read before initData, which dereferences both objects straight
        // away.
        getIntentData();

        initView();

        initData();
    }

    public void getIntentData(){
        mGetRedPacketEntity = getArguments().getParcelable("EXTRA_PARCELABLE");
        mRedPacketInfo = getArguments().getParcelable("redPacketInfo");
    }

    private void initView() {

        mIvAvatar = (ImageView) mView.findViewById(R.id.iv_avatar);

        mTvMoneySender = (TextView) mView.findViewById(R.id.tv_money_sender);
        mTvMoneyAmount = (TextView) mView.findViewById(R.id.tv_money_amount);

        mTvMessagePrompt = (TextView) mView.findViewById(R.id.tv_message_prompt);

        mTvMoneyUse = (TextView) mView.findViewById(R.id.tv_money_use);

        mRvMoneyDetailList = (RecyclerView) mView.findViewById(R.id.rv_money_detail_list);
    }

    protected void initData() {
        // The avatar loads only when a URL is present, and the same drawable serves as placeholder
        // and error image.
        if (!TextUtils.isEmpty(mRedPacketInfo.fromAvatarUrl)) {
            Glide.with(getActivity())
                            .load(mRedPacketInfo.fromAvatarUrl)
                            .error(R.drawable.rp_avatar)
                            .placeholder(R.drawable.rp_avatar)
                            .transform(new a(getActivity()))
                            .into(mIvAvatar);
        }

        mTvMoneySender.setText(mRedPacketInfo.fromNickName);

        // An empty money string means nothing was received, so the prompt replaces the amount
        // line; otherwise the amount is shown after the currency sign and a space, so "5.20"
        // displays as the sign followed by " 5.20".
        if (TextUtils.isEmpty(mGetRedPacketEntity.getMoney())) {
            mTvMoneyAmount.setVisibility(View.GONE);
            mTvMessagePrompt.setVisibility(View.VISIBLE);

            mTvMessagePrompt.setText(mGetRedPacketEntity.getMessage());
        } else {
            mTvMoneyAmount.setVisibility(View.VISIBLE);
            mTvMessagePrompt.setVisibility(View.GONE);

            mTvMoneyAmount.setText(getString(R.string.rmb_sign) + " " + mGetRedPacketEntity.getMoney());
        }

        mLinearLayoutManager = new LinearLayoutManager(mAct);

        mRvMoneyDetailList.setLayoutManager(mLinearLayoutManager);

        ArrayList<GetRedPacket> getRedPacketList = new ArrayList<GetRedPacket>();

        // The user's own share is built locally from the current user's IM number, or an empty id
        // if there is no user, plus the current time, and it goes at the head of the list.
        if (mGetRedPacketEntity.getCode() == 100){//刚抢到
            GetRedPacket getRedPacket = new GetRedPacket();
            getRedPacket.setUser_id(IHttpPost.getInstance().getUser()!=null?IHttpPost.getInstance().getUser().getUser_IM_Number():"");
            getRedPacket.setCreate_time(CommonUtil.getCurrentTime());
            getRedPacket.setMoney(mGetRedPacketEntity.getMoney());
            getRedPacketList.add(getRedPacket);
        }

        if (mRedPacketInfo.chatType == 2) {// 群红包
            if (mGetRedPacketEntity.getCode() == 102){//没抢到
                mTvMoneyUse.setVisibility(View.GONE);
            }
            // Server entries follow any locally built share, and each money value must parse as a
            // double for the search below.
            getRedPacketList.addAll(mGetRedPacketEntity.getResult());
            double maxAmount = 0;
            int index = 0;
            // The strict comparison keeps the first of equal maxima, so amounts 1.50, 3.00, 3.00
            // flag index 1; if every amount is zero, index stays 0 and the first entry is flagged.
            for (int i = 0; i < getRedPacketList.size(); i++) {
                double amount = Double.parseDouble(getRedPacketList.get(i).getMoney());
                if (amount > maxAmount) {
                    maxAmount = amount;
                    index = i;
                }
            }
            // nobody has taken a share yet, so there is no best lucky entry
            if (!getRedPacketList.isEmpty()) {
                getRedPacketList.get(index).setBestLucky(true);
            }
        }

        // For a packet that is not a group one, the list holds at most the single locally built
        // share.
        mSSRPDetailAdapter = new SSRPDetailAdapter(R.layout.ss_rp_detail_fragment_recyclerview_item, getRedPacketList);

        mRvMoneyDetailList.setAdapter(mSSRPDetailAdapter);
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this.getActivity(), true);
    }
}
