/*
 * Lists customer tracking records, binding each record's time, type, text, state and reason into
 * one recycled row. Each row's delete icon opens a confirmation dialog. Any button other than
 * cancel sends a delete request through FoundManager with the current user ID and the record's
 * follow id. On success the record is removed from the list held here and the view refreshes. On
 * failure a dialog shows the server's code and message.
 */
package com.seltenex.jianghuaitong.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.found.bean.CustomerTrackingInfo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

/**
 * @desc 客户跟踪Item Adapter
 */
public class CustomerFollowListAdapter extends BaseAdapter {
    private Dialog mRequestDlg;
    private Context mContext;
    /**
     * The constructor stores the caller's list itself, so removals after a successful delete also
     * change the caller's list.
     */
    private List<CustomerTrackingInfo> customerTrackingList;

    public CustomerFollowListAdapter(Context mContent, List<CustomerTrackingInfo> customerTrackingList){
        this.mContext = mContent;
        this.customerTrackingList = customerTrackingList;
    }
    @Override
    public int getCount() {
        // Requires a non-null list; unlike some sibling adapters there is no null guard.
        return customerTrackingList.size();
    }

    @Override
    public Object getItem(int position) {
        return customerTrackingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it shifts when an earlier record is deleted.
        return position;
    }

    @Override
    public View getView(final int i, View convertview, ViewGroup viewGroup) {
        ViewHolder holder;
        if(null == convertview){
            holder = new ViewHolder();
            convertview = LayoutInflater.from(mContext).inflate(R.layout.item_tracking_customer_list,null);
            holder.iVDeleteFollowItem = (ImageView)convertview.findViewById(R.id.iv_follow_item_delete);
            holder.trackingDate = (TextView) convertview.findViewById(R.id.tv_customer_tracking_date);
            holder.trackingWay = (TextView) convertview.findViewById(R.id.tv_tracking_way);
            holder.trackingContent = (TextView) convertview.findViewById(R.id.tv_tracking_content);
            holder.customerState = (TextView) convertview.findViewById(R.id.tv_tracking_state);
            holder.StaceTheReason = (TextView) convertview.findViewById(R.id.tv_tracking_reason);
            convertview.setTag(holder);
        }else{
            holder = (ViewHolder) convertview.getTag();
        }
        //客户跟踪明细数据绑定
        holder.trackingDate.setText(customerTrackingList.get(i).getFollow_Time());
        holder.trackingWay.setText(customerTrackingList.get(i).getFollow_Type());
        holder.trackingContent.setText(customerTrackingList.get(i).getFollow_Text());
        holder.customerState.setText(customerTrackingList.get(i).getFollow_State());
        holder.StaceTheReason.setText(customerTrackingList.get(i).getFollow_Reason());

        //删除客户跟踪明细
        holder.iVDeleteFollowItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record is looked up when the icon is clicked, and the listener is set again
                // on every getView call, so a recycled row deletes the record it shows now.
                final CustomerTrackingInfo item = customerTrackingList.get(i);
                ExtAlertDialog.showSureDlg(mContext,null,"确定要删除吗？", mContext.getString(R.string.delete), new ExtAlertDialog.IExtDlgClick(){
                    @Override
                    public void Oclick(int BtnId) {
                        // Button id BTN_CANCEL is treated as cancel. Any other id goes on to the server
                        // request.
                        if (BtnId != ExtAlertDialog.BTN_CANCEL) {
                            // The request identifies the record by its follow id together with the
                            // logged-in user's ID.
                            FoundManager.getInstance().deleteFollowItem(IHttpPost.getInstance().getUserID(), item.getFollow_Id(), new FoundCallback<BaseEntity>() {
                                @Override
                                public void onResponseSuccess(BaseEntity baseEntity) {
                                    // The captured object is removed rather than index i, so the
                                    // record that was confirmed is removed even if positions have
                                    // moved since the click.
                                    customerTrackingList.remove(item);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onResponseFailure(BaseEntity baseEntity) {
                                    // The numeric code is joined with an empty string to use it as
                                    // the dialog title, e.g. code 500 becomes "500".
                                    ExtAlertDialog.showDialog(mContext, baseEntity.getCode() + "", baseEntity.getMessage());
                                }
                            });
                        }
                    }
                });
            }
        });
        return convertview;
    }

    class ViewHolder{
        ImageView iVDeleteFollowItem;
        TextView trackingName;//跟踪人
        TextView trackingDate;//跟踪日期
        TextView trackingWay;//跟踪方式
        TextView trackingContent;//跟踪内容
        TextView customerState;//客户状态
        TextView StaceTheReason;//状态原因
    }
}
