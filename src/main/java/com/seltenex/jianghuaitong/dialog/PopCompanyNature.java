/*
 * Full-width popup that shows a fixed list of company-nature options in a three-column grid and
 * reports the chosen one when the confirm text is tapped. The grid adapter writes each selection
 * into the nature field, and the confirm handler reads that field, falling back to "全部" when
 * nothing has been picked. Touches outside the window dismiss it.
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.CompanyNatureAdapter;

import java.util.ArrayList;
import java.util.List;

public class PopCompanyNature extends PopupWindow {

    private View mainView;
    String nature;
    DListener chileListener;
    List<String> list = new ArrayList<>();

    private RelativeLayout share_rl;
    private RelativeLayout feedback_rl;
    private RelativeLayout message_rl;
    private RelativeLayout home_rl;
    private final RecyclerView rv;
    private final TextView ensure_tv;

    public void setDChildListener(DListener chileListener) {
        this.chileListener = chileListener;
    }
    public interface DListener {
        void setDListener(String nature);
    }
    public PopCompanyNature(final Activity activity) {
        super(activity);
        mainView = LayoutInflater.from(activity).inflate(R.layout.layout_pop_company_nature, null);

        rv = (RecyclerView) mainView.findViewById(R.id.rv);
        ensure_tv = (TextView) mainView.findViewById(R.id.ensure_tv);

        // The adapter shows options in this order; the first entry, "全部", is also the value
        // reported when no choice was made.
        list.add("全部");
        list.add("国企");
        list.add("民营");
        list.add("合资");
        list.add("外商独资");
        list.add("股份制企业");
        list.add("上市公司");
        list.add("代表处");
        list.add("国家机关");
        list.add("事业单位");
        list.add("银行");
        list.add("医院");
        list.add("学校/下级学院");
        list.add("律师事务所");
        list.add("社会团体");
        list.add("港澳台公司");
        list.add("其他");

        rv.setLayoutManager(new GridLayoutManager(activity,3));

        CompanyNatureAdapter companyNatureAdapter=new CompanyNatureAdapter(activity,list);
        rv.setAdapter(companyNatureAdapter);
        companyNatureAdapter.setDChildListener(new CompanyNatureAdapter.DListener() {
            @Override
            public void setDListener(String s) {
                // Only records the latest choice; nothing reaches the outer listener until confirm
                // is tapped.
                nature=s;
            }
        });

        ensure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(chileListener!=null){
                    // nature stays null until the adapter reports a choice, so confirming at once
                    // yields "全部"; an empty string from the adapter gives the same.
                    if(TextUtils.isEmpty(nature)){
                        chileListener.setDListener("全部");
                    }else{
                        chileListener.setDListener(nature);
                    }
                }

            }
        });

        // 设置弹出窗体的View
        this.setContentView(mainView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT );
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.employment_popup);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        // 触摸到弹出框外面时销毁弹出框
        this.setTouchable(true );
        // Focusable together with outside-touchable lets the window receive touches outside its
        // bounds, which the interceptor below acts on.
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.setTouchInterceptor((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                dismiss();
            }
            // Returning false lets normal PopupWindow touch handling continue after an
            // outside-touch dismiss, and leaves touches inside the window untouched.
            return false;
        });
    }

}
