package com.seltenex.jianghuaitong.view.wheelview;

import android.content.Context;
import android.view.View;

import com.seltenex.jianghuaitong.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Drives the WheelViews of a picker: one wheel of strings (R.id.number), or a date made of year,
 * month and day wheels (R.id.year, R.id.month, R.id.day), whose day wheel follows the length of
 * the chosen month.
 */
public class WheelMain {
    /** initDateTimePicker type: year, month and day wheels. */
    public static final int TYPE_DATE = 1;
    /** Years offered before and after the current one. */
    private static final int YEAR_SPAN = 10;

    private final View mView;
    private WheelView mWvText;
    private WheelView mWvYear;
    private WheelView mWvMonth;
    private WheelView mWvDay;
    private int mStartYear;

    /** @param view the picker view that holds the wheels */
    public WheelMain(View view) {
        mView = view;
    }

    /**
     * Where the wheels are looked up: the top of the picker view's window (a dialog's content),
     * so they are found whether they sit inside the picker view or beside it.
     */
    private View pickerRoot() {
        return mView.getRootView();
    }

    /** Shows items in the R.id.number wheel with the item at current selected. */
    public void initStringPicker(Context context, String[] items, int current) {
        mWvText = (WheelView) pickerRoot().findViewById(R.id.number);
        mWvText.setItems(Arrays.asList(items));
        mWvText.setCurrentItem(current);
    }

    /** The selected text of the string wheel, or "" before initStringPicker. */
    public String getTextItem() {
        return mWvText == null ? "" : mWvText.getCurrentText();
    }

    /**
     * Fills the year, month and day wheels and selects today. Only TYPE_DATE is offered, so type
     * does not change the wheels.
     */
    public void initDateTimePicker(Context context, int type) {
        View root = pickerRoot();
        mWvYear = (WheelView) root.findViewById(R.id.year);
        mWvMonth = (WheelView) root.findViewById(R.id.month);
        mWvDay = (WheelView) root.findViewById(R.id.day);
        Calendar today = Calendar.getInstance();
        mStartYear = today.get(Calendar.YEAR) - YEAR_SPAN;
        mWvYear.setItems(numbers(mStartYear, today.get(Calendar.YEAR) + YEAR_SPAN, "年"));
        mWvYear.setCurrentItem(YEAR_SPAN);
        mWvMonth.setItems(numbers(1, 12, "月"));
        mWvMonth.setCurrentItem(today.get(Calendar.MONTH));
        updateDays();
        mWvDay.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
        OnWheelScrollListener monthChange = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                updateDays();
            }
        };
        mWvYear.addScrollingListener(monthChange);
        mWvMonth.addScrollingListener(monthChange);
    }

    /** Gives the day wheel as many days as the chosen month has (31 January, 29 February 2024). */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mStartYear + mWvYear.getCurrentItem(), mWvMonth.getCurrentItem(), 1);
        mWvDay.setItems(numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
    }

    /** The chosen date as yyyy-MM-dd, for example 2024-03-05; "" before initDateTimePicker. */
    public String getYMD() {
        if (mWvYear == null) {
            return "";
        }
        return String.format(Locale.US, "%04d-%02d-%02d", mStartYear + mWvYear.getCurrentItem(),
                mWvMonth.getCurrentItem() + 1, mWvDay.getCurrentItem() + 1);
    }

    private static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i + unit);
        }
        return list;
    }
}
