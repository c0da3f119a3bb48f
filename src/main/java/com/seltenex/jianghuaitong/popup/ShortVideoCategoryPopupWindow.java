/*
 * A popup that lists Tab categories in a ListView with a cancel button underneath. Item taps and
 * cancel both dismiss it. An item tap also hands the Tab at that position to the listener, if one
 * is set. The inner adapter holds the same list reference as the popup, so a row position indexes
 * mDataList directly. Each row gets a background drawable chosen by whether it is the first row,
 * the last row or one in between.
 */
package com.seltenex.jianghuaitong.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.found.bean.Tab;

import java.util.List;

public class ShortVideoCategoryPopupWindow extends PopupWindow {
    private ListView mLvCategoryList;
    private TextView mTvCancel;
    private List<Tab> mDataList;
    private OnPopWindowClickListener listener;
    private CategoryAdapter mAdapter;
    /**
     * Used by the inner adapter to load row background drawables.
     */
    private final Context mContext;


    public ShortVideoCategoryPopupWindow(Activity context, List<Tab> dataList, OnPopWindowClickListener listener) {
        mDataList = dataList;
        mContext = context;
        initView(context, listener);
    }

    private void initView(final Activity context, OnPopWindowClickListener listener) {
        // Stored before initData, which installs the click handlers that read this field.
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(
                R.layout.multiselect_pop_layout, null);

        // This dims the whole host activity window to 0.6 as soon as the popup is constructed, not
        // when it is shown; dismissing the popup brings it back to 1.
        final WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.6f;// 设置要显示的透明度
        context.getWindow().setAttributes(params);
        // Restores alpha on the same captured params object, so every other window attribute goes
        // back exactly as read at construction time.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
        setContentView(contentView);
        // 设置PopupWindow的宽度，这里是整个屏幕的宽度
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow的高度，这里设置为包含内容的高度
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow的触摸和聚焦能力
        setFocusable(true);
        // 给PopupWindow添加一个动画
        setAnimationStyle(R.style.dialogstyle);
        // 设置PopupWindow的背景颜色为半透明黑色
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);

        // 获取控件
        mLvCategoryList = contentView.findViewById(R.id.multi_pop_container);
        mTvCancel = contentView.findViewById(R.id.multi_pop_cancel);
        // 给控件赋值
        initData();
    }


    private void initData() {
        mAdapter = new CategoryAdapter(mDataList);
        mLvCategoryList.setAdapter(mAdapter);
        // The popup and the adapter share one list, so position maps straight into mDataList.
        mLvCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击事件后取消窗口
                dismiss();
                // Without a listener an item tap only closes the popup.
                if (listener != null) {
                    listener.onPopWindowClickListener(mDataList.get(position));
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击事件后取消窗口
                dismiss();
            }
        });
    }

    /**
     * 定义一个接口，设置点击的监听
     */
    public interface OnPopWindowClickListener {
        /**
         * @param t 分类
         */
        void onPopWindowClickListener(Tab t);
    }


    public class CategoryAdapter extends BaseAdapter {
        private List<Tab> mDataList;

        public CategoryAdapter(List<Tab> mDataList) {
            this.mDataList = mDataList;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows, so getItem and getView are never asked for a position.
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public Tab getItem(int i) {
            return mDataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just its position; there is no stable id per Tab.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Only a fresh row is inflated and given a holder; a recycled row reuses the holder
            // stored in its tag.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_group_item_more, viewGroup, false);
                holder.tvName = view.findViewById(R.id.tv_popup_list);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Tab dataModel = getItem(i);
            holder.tvName.setText(dataModel.getTitle());
            // Position 0 is tested first, so a one-item list gets the "first" background. With
            // three items the rows get first, middle and last backgrounds.
            if (i == 0) {
                holder.tvName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_dialog_button_down_first));
            } else if (i == mDataList.size() - 1) {
                holder.tvName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_dialog_button_down));
            } else {
                holder.tvName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_dialog_button_middle));
            }
            return view;
        }
    }

    /**
     * Caches the row's TextView so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvName;
    }
}
