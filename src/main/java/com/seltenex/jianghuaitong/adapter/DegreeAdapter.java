package com.seltenex.jianghuaitong.adapter;

import android.content.Context;

import com.seltenex.jianghuaitong.R;

import java.util.List;

/**
 * A list of plain text choices (degrees, salary ranges); a tap reports the tapped label.
 */
public class DegreeAdapter extends OptionAdapter {

    private DListener chileListener;

    public DegreeAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_child_industry_experience, R.id.text);
    }

    /**
     * Receives the label of the option tapped.
     */
    public interface DListener {
        void setDListener(String name);
    }

    public void setDChildListener(DListener chileListener) {
        this.chileListener = chileListener;
    }

    @Override
    protected void onOptionPicked(String option) {
        if (chileListener != null) {
            chileListener.setDListener(option);
        }
    }
}
