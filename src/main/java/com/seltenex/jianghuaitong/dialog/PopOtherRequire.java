/*
 * Pop-up filter panel with four option grids: degree, work experience, position type and company
 * size. Each grid is a three-column RecyclerView with its own adapter. Each adapter reports the
 * tapped option through its listener, and the matching method stores it in one of four string
 * fields, which are the state shared between the grids and the confirm button. Tapping the confirm
 * text passes all four values to the listener set through setDChildListener, with an unset or "全部"
 * (all) choice turned into an empty string. The window spans the screen width, wraps its content
 * height, takes focus and closes on a touch outside it.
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
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.DegreeRequirAdapter;
import com.seltenex.jianghuaitong.adapter.PopCompanySizeAdapter;
import com.seltenex.jianghuaitong.adapter.PopPositionTypeAdapter;
import com.seltenex.jianghuaitong.adapter.PopWorkExperienceAdapter;
import com.seltenex.jianghuaitong.bean.OtherRequirmentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopOtherRequire extends PopupWindow {
    private View mainView;

    private final RecyclerView rv_degreeRequir;
    private final RecyclerView rv_workExperience;
    private final RecyclerView rv_positionType;
    private final RecyclerView rv_companySize;
    private final TextView ensure_tv;

    /**
     * Current choice for each grid: null until the user taps an option in that grid, then
     * overwritten by each later tap.
     */
    String degree_required;
    String working_years;
    String job_nature;
    String people_count;

    Activity activity;

    Map<Integer,String> map=new HashMap<>();

    /**
     * Filled by addData; the grids built in the constructor get their options from their own
     * methods instead.
     */
    List<OtherRequirmentBean> otherRequirmentBeanList=new ArrayList<>();

    public PopOtherRequire(final Activity activity) {
        super(activity);
        this.activity = activity;
        // Inflated without a parent, so the root's layout params are not applied, and the popup's
        // own width and height set below decide its size.
        this.mainView = LayoutInflater.from(activity).inflate(R.layout.layout_other_requirment, null);


        rv_degreeRequir = (RecyclerView) mainView.findViewById(R.id.rv_degreeRequir);
        rv_workExperience = (RecyclerView) mainView.findViewById(R.id.rv_workExperience);
        rv_positionType = (RecyclerView) mainView.findViewById(R.id.rv_positionType);
        rv_companySize = (RecyclerView) mainView.findViewById(R.id.rv_companySize);

        // Each grid places three options per row, so a list of 10 options fills four rows
        // (3+3+3+1).
        rv_degreeRequir.setLayoutManager(new GridLayoutManager(activity,3));
        rv_workExperience.setLayoutManager(new GridLayoutManager(activity,3));
        rv_positionType.setLayoutManager(new GridLayoutManager(activity,3));
        rv_companySize.setLayoutManager(new GridLayoutManager(activity,3));
        ensure_tv = (TextView) mainView.findViewById(R.id.ensure_tv);

        // Each of these methods attaches an adapter to a grid that already has its layout manager,
        // and hooks the adapter's listener to one selection field.
        degreeRequir();
        workExperience();
        positionType();
        companySize();

        ensure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing, and the popup stays open in either case
                // because this handler never dismisses it.
                if(chileListener!=null) {
                    // Null, empty or "全部" becomes "", so the receiver gets "" for "no filter". The
                    // value is written back to the field, so a later confirm also sees "" instead
                    // of "全部".
                    if (TextUtils.isEmpty(degree_required) || degree_required.equals("全部")) {
                        degree_required = "";
                    }
                    if (TextUtils.isEmpty(working_years) || working_years.equals("全部")) {
                        working_years = "";
                    }
                    if (TextUtils.isEmpty(job_nature) || job_nature.equals("全部")) {
                        job_nature = "";
                    }
                    if (TextUtils.isEmpty(people_count) || people_count.equals("全部")) {
                        people_count = "";
                    }
                    chileListener.setDListener(degree_required, working_years, job_nature, people_count);
                }
            }
        });

        // The content view is set before the size, animation and touch settings that follow.
        setContentView(mainView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
        setAnimationStyle(R.style.employment_popup);// 设置动画
        // 实例化一个透明的ColorDrawable

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);

        // Transparent background, so only the inflated layout is visible around the popup's area.
        setBackgroundDrawable(dw);
        setTouchable(true);
        setFocusable(true);// 设置可以获取焦点
        setOutsideTouchable(true);// 设置在外可点击

        // ACTION_OUTSIDE is delivered because the window is outside-touchable. Such a touch
        // dismisses the popup and is consumed, while every other event returns false and goes on
        // to the content views.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed=false;

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {// 如果点击范围在窗口外时
                    dismiss();// 销毁弹出框
                    consumed=true;
                }
                return consumed;
            }

        });
    }

    /**
     * Fills the degree grid. The adapter gets the option strings and reports the tapped string
     * back, which becomes degree_required.
     */
    void degreeRequir() {
        List<String> list = new ArrayList<String>();
        list.add("全部");
        list.add("不限");
        list.add("中专及以下");
        list.add("大专");
        list.add("本科");
        list.add("硕士");
        list.add("MBA");
        list.add("EMBA");
        list.add("博士");
        list.add("博士");
        DegreeRequirAdapter adapter = new DegreeRequirAdapter(activity, list);
        rv_degreeRequir.setAdapter(adapter);

        adapter.setDChildListener(new DegreeRequirAdapter.DListener() {
            @Override
            public void setDListener(String schooling) {
                degree_required = schooling;
            }
        });
    }

    /**
     * Experience grid: the tapped string becomes working_years.
     */
    void workExperience() {
        List<String> list = new ArrayList<String>();
        list.add("全部");
        list.add("无经验");
        list.add("1年以下");
        list.add("1-3年");
        list.add("3-5年");
        list.add("5-10年");
        list.add("10年以上");

        PopWorkExperienceAdapter adapter = new PopWorkExperienceAdapter(activity, list);
        rv_workExperience.setAdapter(adapter);


        adapter.setDChildListener(new PopWorkExperienceAdapter.DListener() {
            @Override
            public void setDListener(String workingYears) {
                working_years = workingYears;
            }
        });
    }

    /**
     * Position-type grid: the tapped string becomes job_nature.
     */
    void positionType() {
        List<String> list = new ArrayList<String>();
        list.add("全部");
        list.add("全职");
        list.add("兼职");
        list.add("实习");
        PopPositionTypeAdapter adapter = new PopPositionTypeAdapter(activity, list);
        rv_positionType.setAdapter(adapter);

        adapter.setDChildListener(new PopPositionTypeAdapter.DListener() {
            @Override
            public void setDListener(String jobNature) {
                job_nature = jobNature;
            }
        });
    }

    /**
     * Company-size grid: the tapped string becomes people_count.
     */
    void companySize() {
        List<String> list = new ArrayList<String>();
        list.add("全部");
        list.add("20人以下");
        list.add("20-99人");
        list.add("100-499人");
        list.add("500-999人");
        list.add("1000-9999人");
        list.add("10000人以上");
        PopCompanySizeAdapter adapter = new PopCompanySizeAdapter(activity, list);
        rv_companySize.setAdapter(adapter);

        adapter.setDChildListener(new PopCompanySizeAdapter.DListener() {
            @Override
            public void setDListener(String peopleCount) {
                people_count=peopleCount;
            }
        });
    }

    /**
     * Receives the four normalised choices in grid order: degree, experience, position type,
     * company size.
     */
    public interface DListener {
        void setDListener(String degree_required, String working_years, String job_nature, String people_count);
    }

    /**
     * Null until setDChildListener is called; the confirm handler checks it before use.
     */
    DListener chileListener;

    public void setDChildListener(DListener listener) {
        this.chileListener = listener;
    }

    /**
     * Builds one OtherRequirmentBean per filter section, each with a section title and the same
     * options as the matching grid, and appends all four to otherRequirmentBeanList. Each further
     * call appends four more.
     */
    void addData() {

        List<String> list = new ArrayList<String>();
        list.add("全部");
        list.add("不限");
        list.add("中专及以下");
        list.add("大专");
        list.add("本科");
        list.add("硕士");
        list.add("MBA");
        list.add("EMBA");
        list.add("博士");
        list.add("博士");

        OtherRequirmentBean otherRequirmentBean=new OtherRequirmentBean();
        otherRequirmentBean.setName("学历要求");
        otherRequirmentBean.setList(list);

        otherRequirmentBeanList.add(otherRequirmentBean);

        List<String> list2 = new ArrayList<String>();
        list2.add("全部");
        list2.add("无经验");
        list2.add("1年以下");
        list2.add("1-3年");
        list2.add("3-5年");
        list2.add("5-10年");
        list2.add("10年以上");

        OtherRequirmentBean otherRequirmentBean2=new OtherRequirmentBean();
        otherRequirmentBean2.setName("工作经验");
        otherRequirmentBean2.setList(list2);

        otherRequirmentBeanList.add(otherRequirmentBean2);


        List<String> list3 = new ArrayList<String>();
        list3.add("全部");
        list3.add("全职");
        list3.add("兼职");
        list3.add("实习");

        OtherRequirmentBean otherRequirmentBean3=new OtherRequirmentBean();
        otherRequirmentBean3.setName("职位类型");
        otherRequirmentBean3.setList(list3);

        otherRequirmentBeanList.add(otherRequirmentBean3);


        List<String> list4 = new ArrayList<String>();
        list4.add("全部");
        list4.add("20人以下");
        list4.add("20-99人");
        list4.add("100-499人");
        list4.add("500-999人");
        list4.add("1000-9999人");
        list4.add("10000人以上");

        OtherRequirmentBean otherRequirmentBean4=new OtherRequirmentBean();
        otherRequirmentBean4.setName("公司规模");
        otherRequirmentBean4.setList(list4);

        otherRequirmentBeanList.add(otherRequirmentBean4);


    }
}
