/*
 * Shows up to three job industry entries from JobCategoryActivity.IndustryBean, each with a name
 * and an icon. Tapping the icon sends that entry's name to the DListener set through
 * setDChildListener.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.me.JobCategoryActivity;

import java.util.List;

public class JobThreeSelectAdapter extends RecyclerView.Adapter<JobThreeSelectAdapter.ItemViewHolder> {
    Context  context;
    List<JobCategoryActivity.IndustryBean> industryBeanList;

    public JobThreeSelectAdapter(Context  context, List<JobCategoryActivity.IndustryBean> industryBeanList) {
        this.context = context;
        this.industryBeanList = industryBeanList;
    }
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_three_select, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
            holder.text1.setText(industryBeanList.get(position).getName());
            // Only the icon takes the tap, not the whole row. The listener is looked up at tap
            // time, so taps before setDChildListener are ignored.
            holder.iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chileListener!=null){
                        chileListener.setDListener(industryBeanList.get(position).getName());
                    }
                }
            });
        }

    DListener chileListener;
    public interface DListener{
        void  setDListener(String name);

    }
    public void  setDChildListener(DListener  chileListener){
        this.chileListener = chileListener;
    }

    @Override
    public int getItemCount() {
        // Caps the row count at three: five entries give 3 rows, two entries give 2, and an empty
        // list gives 0.
        return industryBeanList.size()<=3?industryBeanList.size():3;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout1;
        private TextView text1;
        private ImageView iv1;

        public ItemViewHolder(View itemView) {
            super(itemView);
            linearLayout1=(LinearLayout)itemView.findViewById( R.id.linearLayout1 );
            text1=(TextView)itemView.findViewById( R.id.text1 );
            iv1=(ImageView)itemView.findViewById( R.id.iv1 );
        }
    }
}
