package com.seltenex.jianghuaitong.adapter;

import android.content.Context;

import com.seltenex.jianghuaitong.R;

import java.util.List;

/**
 * Company nature options in the filter popup's grid; a tap selects one and reports its label.
 */
public class CompanyNatureAdapter extends OptionAdapter {

    private DListener chileListener;

    public CompanyNatureAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_pop_option, R.id.tv_option);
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
