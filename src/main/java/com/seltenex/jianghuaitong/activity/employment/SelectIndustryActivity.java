/*
 * Lets the user pick up to three industry categories from a two-level list and returns their ids
 * and names to the caller. Server data fills the first-level RecyclerView. Tapping a first-level
 * row shows its children in the second RecyclerView, and tapping an unselected child marks it and
 * adds a removable chip to the AutoWrapView at the top. Selection state lives on the category
 * beans themselves, and mSelectCount mirrors the number of chips. Saving from the title bar walks
 * every bean for selected children and puts the result on the launching intent.
 */
package com.seltenex.jianghuaitong.activity.employment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.FirstLevelIndustryAdapter;
import com.seltenex.jianghuaitong.adapter.SecondLevelIndustryAdapter;
import com.seltenex.jianghuaitong.bean.IndustryFirstCategory;
import com.seltenex.jianghuaitong.bean.IndustrySecondCategory;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;
import com.seltenex.jianghuaitong.view.DividerItemDecoration;
import com.seltenex.jianghuaitong.widgets.AutoWrapView;

import java.util.ArrayList;
import java.util.List;

public class SelectIndustryActivity extends BaseTitleAct implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = SelectIndustryActivity.class.getSimpleName();

    /**
     * Starts as the empty list the first-level adapter is built with and is replaced wholesale by
     * the server list in setUIData.
     */
    private List<IndustryFirstCategory> mIndustryFirstCategoryList;
    /**
     * Points at the child list of whichever first-level entry is shown; the second-level click
     * handler indexes into it by the clicked position.
     */
    private List<IndustrySecondCategory> mIndustrySecondCategoryList;

    private AutoWrapView mAwvSelectContent;
    private RecyclerView mRvFirstLevelList;
    private RecyclerView mRvSecondLevelList;

    private FirstLevelIndustryAdapter mFirstIndustryAdapter;
    private SecondLevelIndustryAdapter mSecondIndustryAdapter;

    private TextView mTvSelectCount;
    /**
     * Number of chips currently in mAwvSelectContent, shown in mTvSelectCount; raised in
     * addSelectItemView and lowered when a chip is tapped.
     */
    private int mSelectCount = 0;

    /**
     * Kept so a chip's click handler can look up its first-level entry by the position captured
     * when the chip was made.
     */
    private ResultEntity<List<IndustryFirstCategory>> mResultEntity;

    /**
     * Cap checked before a second-level item may be selected; reaching it shows a prompt instead.
     */
    private final int SELECT_MAX_COUNT = 3;


    @Override
    protected void init() {
        // Views and adapters must exist before initListener attaches click handlers to the
        // adapters, and the request comes last so its callback finds them ready.
        initView();
        initData();
        initListener();
        getServerData();
    }

    @Override
    protected int setLayout() {
        return R.layout.layout_select_industry;
    }

    private void initView() {

        mAwvSelectContent = (AutoWrapView) findViewById(R.id.awv_select_content);
        mRvFirstLevelList = (RecyclerView) findViewById(R.id.rv_first_level_list);
        mRvSecondLevelList = (RecyclerView) findViewById(R.id.rv_second_level_list);

        mTvSelectCount = (TextView) findViewById(R.id.tv_select_count);

        mIndustryFirstCategoryList = new ArrayList<>();
        mFirstIndustryAdapter = new FirstLevelIndustryAdapter(mIndustryFirstCategoryList);

        LinearLayoutManager firstIndustryManager = new LinearLayoutManager(this);
        firstIndustryManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRvFirstLevelList.setLayoutManager(firstIndustryManager);
        mRvFirstLevelList.setAdapter(mFirstIndustryAdapter);
        mRvFirstLevelList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divide_line));


        mIndustrySecondCategoryList = new ArrayList<>();
        mSecondIndustryAdapter = new SecondLevelIndustryAdapter(mIndustrySecondCategoryList);
        LinearLayoutManager secondIndustryManager = new LinearLayoutManager(this);
        secondIndustryManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRvSecondLevelList.setLayoutManager(secondIndustryManager);
        mRvSecondLevelList.setAdapter(mSecondIndustryAdapter);
        mRvSecondLevelList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divide_line));

    }

    private void initData() {
        mTvCenter.setText(R.string.select_industry);
        mTvRight.setText(R.string.save);
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleBarClickRight(View v) {
        onSaveOperate();
    }

    /**
     * Collects every selected second-level item across all first-level entries, not only the shown
     * one. Ids are joined with "," and names with "、", so ids 5 and 9 named A and B give "5,9" and
     * "A、B". With nothing selected, both extras stay empty strings.
     */
    private void onSaveOperate() {

        String categoryIds = "";
        String categoryNames = "";

        if (mSelectCount > 0) {
            StringBuilder categoryIdsBuilder = new StringBuilder();
            StringBuilder categoryNamesBuilder = new StringBuilder();

            for (IndustryFirstCategory industryFirstCategory : mIndustryFirstCategoryList) {
                for (IndustrySecondCategory industrySecondCategory : industryFirstCategory.getSecondCategory()) {
                    if (industrySecondCategory.isSelect()) {
                        categoryIdsBuilder.append(industrySecondCategory.getIndustry_categories_id()).append(",");
                        categoryNamesBuilder.append(industrySecondCategory.getName()).append("、");
                    }
                }
            }

            // Drops the separator left after the last item.
            if (categoryIdsBuilder.length() > 0) {
                categoryIdsBuilder.deleteCharAt(categoryIdsBuilder.length() - 1);
            }

            if (categoryNamesBuilder.length() > 0) {
                categoryNamesBuilder.deleteCharAt(categoryNamesBuilder.length() - 1);
            }

            categoryIds = categoryIdsBuilder.toString();
            categoryNames = categoryNamesBuilder.toString();
        }

        // The result is put on the intent this screen was started with and returned as RESULT_OK.
        Intent intent = getIntent();
        intent.putExtra("INDUSTRY_CATEGORY_ID", categoryIds);
        intent.putExtra("INDUSTRY_CATEGORY_NAME", categoryNames);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Adds a chip for a just-selected child and bumps the count; tapping the chip undoes the
     * selection. firstIndustryPosition is captured here because the shown first-level entry may
     * change before the chip is tapped.
     */
    private void addSelectItemView(final int firstIndustryPosition, final IndustrySecondCategory industrySecondCategory) {
        final View view = LayoutInflater.from(this).inflate(R.layout.item_select_industry, null, false);

        final FrameLayout flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);

        tvName.setText(industrySecondCategory.getName());
        mAwvSelectContent.addView(view);

        mSelectCount++;
        mTvSelectCount.setText(String.valueOf(mSelectCount));

        // Taps on the inner container are forwarded to fl_root so a tap anywhere on the chip
        // removes it.
        view.findViewById(R.id.ll_container).setOnClickListener(v -> flRoot.performClick());

        flRoot.setOnClickListener(v -> {
            mAwvSelectContent.removeView(v);
            mAwvSelectContent.invalidate();
            mSelectCount--;
            mTvSelectCount.setText(String.valueOf(mSelectCount));

            industrySecondCategory.setSelect(false);
            // The deselected child may belong to any first-level entry, so the whole second list
            // is refreshed rather than one row.
            mSecondIndustryAdapter.notifyDataSetChanged();

            IndustryFirstCategory industryFirstCategory = mResultEntity.getData().get(firstIndustryPosition);
            List<IndustrySecondCategory> secondCategoryList = industryFirstCategory.getSecondCategory();

            // the first level item stays highlighted while any of its second level items is selected
            boolean hasSelected = false;
            for (IndustrySecondCategory industrySecondCategory1 : secondCategoryList) {
                if (industrySecondCategory1.isSelect()) {
                    hasSelected = true;
                    break;
                }
            }
            if (!hasSelected) {
                industryFirstCategory.setTextSelect(false);
            }
            mFirstIndustryAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Row whose background is highlighted, or -1 before data arrives or before the first tap.
     * Unlike mShownFirstIndustryPosition, it changes at once on a tap.
     */
    private int mFirstIndustryPosition = -1;

    /**
     * Index of the first-level item whose children are currently shown in the second-level list.
     */
    private int mShownFirstIndustryPosition = -1;

    private void initListener() {
        mFirstIndustryAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the row that is already highlighted does nothing.
            if (position != mFirstIndustryPosition) {

                // Clears the background of the previously highlighted row.
                if (mFirstIndustryPosition != -1) {
                    mIndustryFirstCategoryList.get(mFirstIndustryPosition).setBackgroundSelect(false);
                    mFirstIndustryAdapter.notifyItemChanged(mFirstIndustryPosition);
                }

                mFirstIndustryPosition = position;

                IndustryFirstCategory industryEntity = mIndustryFirstCategoryList.get(position);

                boolean isBackgroundSelect = industryEntity.isBackgroundSelect();
                // Flips the tapped row's background flag.
                industryEntity.setBackgroundSelect(!isBackgroundSelect);

                final List<IndustrySecondCategory> secondCategoryList = industryEntity.getSecondCategory();

                mFirstIndustryAdapter.notifyItemChanged(position);


                // The child list and the shown position switch 200 ms later. Until then,
                // second-level taps still act on the previous entry's children and mark that
                // entry's text, which is why the shown position is tracked apart from
                // mFirstIndustryPosition.
                new Handler().postDelayed(() -> {
                    mIndustrySecondCategoryList = secondCategoryList;
                    mShownFirstIndustryPosition = position;
                    mSecondIndustryAdapter.setNewData(mIndustrySecondCategoryList);
                }, 200);
            }
        });

        mSecondIndustryAdapter.setOnItemClickListener((adapter, view, position) -> {
            IndustrySecondCategory industrySecondCategory = mIndustrySecondCategoryList.get(position);
            boolean select = industrySecondCategory.isSelect();
            // Only unselected children react, and a selected child is cleared only through its
            // chip. Once three chips exist, a prompt is shown and nothing changes.
            if (!select) {
                if (mSelectCount >= SELECT_MAX_COUNT) {
                    ExtAlertDialog.showDialog(this, R.string.tip, R.string.choose_three_at_most_prompt);
                } else {
                    industrySecondCategory.setSelect(true);
                    mSecondIndustryAdapter.notifyItemChanged(position);

                    // Marks the text of the first-level entry whose children are shown.
                    mIndustryFirstCategoryList.get(mShownFirstIndustryPosition).setTextSelect(true);
                    mFirstIndustryAdapter.notifyItemChanged(mShownFirstIndustryPosition);

                    addSelectItemView(mShownFirstIndustryPosition, industrySecondCategory);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Re-fetches the whole list through the same path as the first load.
        getServerData();
    }

    private void getServerData() {

        // The loading dialog is dismissed in both the success and the failure callback.
        showLoading(R.string.loading_data);

        PersonalManager.getInstance().getIndustryList(new IPersonalCallback<ResultEntity<List<IndustryFirstCategory>>>() {

            @Override
            public void onResponseSuccess(ResultEntity<List<IndustryFirstCategory>> resultEntity) {
                dismissDialog();
                setUIData(resultEntity);
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                ExtAlertDialog.showDialog(SelectIndustryActivity.this, getString(R.string.tip), entity.getMessage());
            }
        });
    }

    /**
     * Swaps in the server list, highlights entry 0 and shows its children, and resets both
     * positions to 0. It needs at least one first-level entry, because entry 0 is read
     * unconditionally.
     */
    private void setUIData(ResultEntity<List<IndustryFirstCategory>> resultEntity) {

        mResultEntity = resultEntity;

        mIndustryFirstCategoryList = resultEntity.getData();
        mFirstIndustryAdapter.setNewData(mIndustryFirstCategoryList);

        mFirstIndustryPosition = 0;
        mShownFirstIndustryPosition = 0;

        IndustryFirstCategory industryFirstCategory = mIndustryFirstCategoryList.get(mFirstIndustryPosition);
        industryFirstCategory.setBackgroundSelect(true);
        mIndustrySecondCategoryList = industryFirstCategory.getSecondCategory();

        mSecondIndustryAdapter.setNewData(mIndustrySecondCategoryList);

    }
}
