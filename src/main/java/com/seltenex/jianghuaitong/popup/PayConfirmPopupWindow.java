/*
 * Shows an order's amount and description in a popup and lets the user pick a payment method
 * before paying. The constructor inflates the layout and builds the method list: balance first and
 * preselected, WeChat second, then one entry per bound card. The confirm panel and the method list
 * are swapped by doPayWay, and isPayWay records which one is showing so the close button can step
 * back or dismiss. setOrderAmount and setOrderInfo use views and entries made in the constructor,
 * so they must be called after it. Pressing pay dismisses the window and hands the selected
 * PayWayBean to the listener.
 */
package com.seltenex.jianghuaitong.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.bean.PayWayBean;
import com.seltenex.jianghuaitong.module.me.entity.BindId;

import java.util.ArrayList;
import java.util.List;

public class PayConfirmPopupWindow extends PopupWindow implements View.OnClickListener {

    private final Context mContext;
    private OnPopWindowClickListener listener;

    private LinearLayout mLlConfirmPayContainer;
    private TextView mTvAmount;
    private TextView mTvOrderAmount;
    private TextView mTvOrderInfo;
    private TextView mTvPayWay;
    private ImageView mIvLeft;
    private ListView mLvContent;
    /**
     * True while the method list is showing instead of the confirm panel.
     */
    private boolean isPayWay;
    private List<PayWayBean> mDataList;
    /**
     * The currently selected entry; it starts as the balance entry and is what payImmediately
     * passes to the listener.
     */
    private PayWayBean mPayWayBean;
    private PayWayBeanAdapter mPayWayBeanAdapter;
    /**
     * Row view of the last tapped list item, kept so its check mark can be hidden directly; null
     * until the first tap.
     */
    private View mHistoryItemView;

    private ArrayList<BindId> mBindIdList;

    /**
     * The amount is shown raw and also formatted with the currency string; an empty balance counts
     * as 0. For example, amount "12.50" and balance "10" give 10 < 12.5, so the selected entry is
     * renamed to the not-enough text and the list redraws. Non-numeric input throws
     * NumberFormatException, which is caught and printed, so the name stays unchanged. The pay-way
     * label only shows the new name the next time doPayWay runs.
     */
    public void setOrderAmount(String orderAmount, String balance) {
        mTvOrderAmount.setText(orderAmount);
        mTvAmount.setText(String.format(mContext.getResources().getString(R.string.rmb_sign_combine), orderAmount));
        try {
            Double orderAmountDouble = Double.parseDouble(orderAmount);
            Double balanceDouble = 0D;
            if (!TextUtils.isEmpty(balance)) {
                balanceDouble = Double.parseDouble(balance);
            }
            if (balanceDouble < orderAmountDouble) {
                mPayWayBean.setName(mContext.getResources().getString(R.string.balance_not_enough));
                mPayWayBeanAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setOrderInfo(String orderInfo) {
        mTvOrderInfo.setText(orderInfo);
    }

    /**
     * bindIdList may be null or empty, in which case only the balance and WeChat entries are
     * offered.
     */
    public PayConfirmPopupWindow(Activity context, ArrayList<BindId> bindIdList, OnPopWindowClickListener listener) {
        this.mBindIdList = bindIdList;
        this.mContext = context;
        initView(context, listener);
    }


    private void initView(Activity context, OnPopWindowClickListener listener) {
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_popwindow_pay_confirm, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take touches and key events, such as back, while shown.
        setFocusable(true);
        setAnimationStyle(R.style.dialogstyle);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        mLlConfirmPayContainer = view.findViewById(R.id.ll_confirm_pay_container);
        mTvAmount = view.findViewById(R.id.tv_amount);
        mTvOrderAmount = view.findViewById(R.id.tv_order_amount);
        mTvOrderInfo = view.findViewById(R.id.tv_order_info);
        mTvPayWay = view.findViewById(R.id.tv_pay_way);
        mIvLeft = view.findViewById(R.id.iv_left);
        mLvContent = view.findViewById(R.id.lv_content);

        view.findViewById(R.id.fl_close).setOnClickListener(this);
        view.findViewById(R.id.ll_pay_way).setOnClickListener(this);
        view.findViewById(R.id.btn_pay_immediately).setOnClickListener(this);

        initData();
    }


    private void initData() {
        Resources resources = mContext.getResources();
        mDataList = new ArrayList<>();

        // Type codes: 0 is balance, 1 is WeChat and 2 is a bound card, which also carries its bind
        // id.
        mPayWayBean = new PayWayBean(0, resources.getString(R.string.balance));
        mPayWayBean.setSelect(true);
        mTvPayWay.setText(mPayWayBean.getName());
        mDataList.add(mPayWayBean);
        mDataList.add(new PayWayBean(1, resources.getString(R.string.we_chat)));
        if (mBindIdList != null && mBindIdList.size() > 0) {
            for (BindId bindId : mBindIdList) {
                // Keeps the last four characters, so "6222021234567890" becomes "7890" and the
                // label reads "BankName(7890)". A card number shorter than four characters makes
                // substring throw.
                String cardNo = bindId.getCard_no().substring(bindId.getCard_no().length() - 4);
                String dealStr = bindId.getBank_Name() + "(" + cardNo + ")";
                mDataList.add(new PayWayBean(2, dealStr, bindId.getBind_Id()));
            }
        }

        mPayWayBeanAdapter = new PayWayBeanAdapter(mDataList);
        mLvContent.setAdapter(mPayWayBeanAdapter);
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // On the first tap no row view is stored, so the default balance entry is cleared
                // through the data and the list redrawn. On later taps, the previous bean is
                // cleared and its stored row's check mark is hidden without a full redraw.
                if (mHistoryItemView != null) {
                    mPayWayBean.setSelect(false);
                    mHistoryItemView.findViewById(R.id.iv_selected).setVisibility(View.GONE);
                } else {
                    mDataList.get(0).setSelect(false);
                    mPayWayBeanAdapter.notifyDataSetChanged();
                }
                mPayWayBean = mDataList.get(position);
                mPayWayBean.setSelect(true);
                mHistoryItemView = view;
                mHistoryItemView.findViewById(R.id.iv_selected).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // While the list is showing, close acts as a back button to the confirm panel; otherwise
        // it dismisses.
        switch (v.getId()) {
            case R.id.fl_close:
                if (isPayWay) {
                    doPayWay(false);
                } else {
                    dismiss();
                }
                break;
            case R.id.ll_pay_way:
                doPayWay(true);
                break;
            case R.id.btn_pay_immediately:
                payImmediately();
                break;
            default:
                break;
        }
    }

    /**
     * 立即付款
     */
    private void payImmediately() {
        // The window is dismissed before the callback, so the listener runs with the popup already
        // closed.
        dismiss();
        if (listener != null) {
            listener.onPopWindowClickListener(mPayWayBean);
        }

    }

    /**
     * 处理付款方式
     *
     * @param isPayWay 是否显示付款方式列表
     */
    private void doPayWay(boolean isPayWay) {
        this.isPayWay = isPayWay;
        // The label is refreshed on both opening and closing, picking up any new selection or
        // rename.
        mTvPayWay.setText(mPayWayBean.getName());
        if (isPayWay) {
            mLlConfirmPayContainer.setVisibility(View.INVISIBLE);
            mLvContent.setVisibility(View.VISIBLE);
            mIvLeft.setImageResource(R.drawable.ic_pay_left);
        } else {
            mLlConfirmPayContainer.setVisibility(View.VISIBLE);
            mLvContent.setVisibility(View.INVISIBLE);
            mIvLeft.setImageResource(R.drawable.ic_pay_close);
        }
    }

    public interface OnPopWindowClickListener {
        /**
         * 立即付款按钮点击回调
         */
        public void onPopWindowClickListener(PayWayBean payWay);
    }


    /**
     * 付款方式列表适配器
     */

    public class PayWayBeanAdapter extends BaseAdapter {
        private List<PayWayBean> mDataList;

        public PayWayBeanAdapter(List<PayWayBean> mDataList) {
            this.mDataList = mDataList;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty.
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public PayWayBean getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Rows are inflated once and reused through the ViewHolder stored in the tag.
                convertView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.select_pay_way_popup_window_listview_item, parent, false);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PayWayBean payWay = getItem(position);
            // The check mark is set on every bind, because a recycled row may still show the
            // previous item's state.
            if (payWay.isSelect()) {
                holder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelected.setVisibility(View.GONE);
            }
            holder.tvName.setText(payWay.getName());
            return convertView;
        }
    }

    class ViewHolder {
        TextView tvName;
        ImageView ivSelected;
    }
}
