package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Base for the pick-one lists of text options (degree, salary, company nature, the filter grids).
 * A tap marks the option as selected and hands its label to {@link #onOptionPicked(String)}.
 */
public abstract class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {

    protected Context mContext;
    protected List<String> mList;
    private final int mLayoutResID;
    private final int mTextResID;
    /**
     * -1 until the user taps an option.
     */
    private int mSelected = -1;

    /**
     * @param layoutResID the row layout
     * @param textResID   the TextView in that row that shows the label
     */
    protected OptionAdapter(Context context, List<String> list, int layoutResID, int textResID) {
        mContext = context;
        mList = list;
        mLayoutResID = layoutResID;
        mTextResID = textResID;
    }

    /**
     * Called with the label of the option just tapped.
     */
    protected abstract void onOptionPicked(String option);

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutResID, parent, false);
        return new OptionHolder(view, (TextView) view.findViewById(mTextResID));
    }

    @Override
    public void onBindViewHolder(final OptionHolder holder, int position) {
        holder.text.setText(mList.get(position));
        // The row's background or text selector shows the pick.
        holder.itemView.setSelected(position == mSelected);
        holder.text.setSelected(position == mSelected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a recycled row reports the option it shows now.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelected = pos;
                notifyDataSetChanged();
                onOptionPicked(mList.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        final TextView text;

        OptionHolder(View itemView, TextView text) {
            super(itemView);
            this.text = text;
        }
    }
}
