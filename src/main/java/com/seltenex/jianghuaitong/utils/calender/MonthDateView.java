/*
 * Draws the selected month as a six-by-seven grid. The user changes the selection by tapping a
 * day, by the arrow methods or by jumping to today. The selected date (year, 0-based month, day)
 * is the shared state, read by drawing, by tap mapping and by the label texts. Every change goes
 * through select, which stores the date, refreshes the labels, redraws and only then notifies the
 * listener, so the listener reads the new values.
 */
package com.seltenex.jianghuaitong.utils.calender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A month of days in a grid of seven columns, Sunday first. Tapping a day selects it; the
 * arrows move a month back or on (keeping the day where the month has it). Every change of the
 * selected day is reported through {@link DateClick}. The month is 0-based, as in Calendar.
 */
public class MonthDateView extends View {

    /**
     * Six rows fit the longest case: a 31-day month whose 1st falls on a Saturday fills cells 6 to
     * 36, that is rows 0 to 5.
     */
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final Paint mDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 40 dp in pixels; it also sets the tap tolerance.
     */
    private final float mRowHeight;

    private int mSelYear;
    private int mSelMonth;
    private int mSelDay;
    private TextView mTvDate;
    private TextView mTvWeek;
    private DateClick mDateClick;
    /**
     * Where the finger went down, used to tell a tap from a drag.
     */
    private float mDownX;
    private float mDownY;

    /**
     * Hears that another day was selected; read it through getmSelYear, getmSelMonth and
     * getmSelDay.
     */
    public interface DateClick {
        void onClickOnDate();
    }

    public MonthDateView(Context context) {
        this(context, null);
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRowHeight = 40 * density;
        mDayPaint.setTextSize(15 * density);
        mDayPaint.setTextAlign(Paint.Align.CENTER);
        mSelectPaint.setColor(Color.parseColor("#70BAFE"));
        Calendar today = Calendar.getInstance();
        mSelYear = today.get(Calendar.YEAR);
        mSelMonth = today.get(Calendar.MONTH);
        mSelDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public int getmSelYear() {
        return mSelYear;
    }

    public int getmSelMonth() {
        return mSelMonth;
    }

    public int getmSelDay() {
        return mSelDay;
    }

    /**
     * Views that show the selected month ("yyyy年M月") and its week of the year ("第N周").
     */
    public void setTextView(TextView tvDate, TextView tvWeek) {
        mTvDate = tvDate;
        mTvWeek = tvWeek;
        // Fills the labels at once from the current selection.
        updateTexts();
    }

    public void setDateClick(DateClick dateClick) {
        mDateClick = dateClick;
    }

    /** Moves to the previous month. */
    public void onLeftClick() {
        moveMonth(-1);
    }

    /** Moves to the next month. */
    public void onRightClick() {
        moveMonth(1);
    }

    /** Selects today. */
    public void setTodayToView() {
        Calendar today = Calendar.getInstance();
        select(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    private void moveMonth(int delta) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Starting from the 1st keeps add inside the target month, and the day is clamped
        // afterwards. Example: 31 March moved back gives 1 February, whose maximum is 28 in a
        // common year, so the result is 28 February. December plus one rolls the year on.
        c.set(mSelYear, mSelMonth, 1);
        c.add(Calendar.MONTH, delta);
        int day = Math.min(mSelDay, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        select(c.get(Calendar.YEAR), c.get(Calendar.MONTH), day);
    }

    private void select(int year, int month, int day) {
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
        updateTexts();
        invalidate();
        if (mDateClick != null) {
            mDateClick.onClickOnDate();
        }
    }

    private void updateTexts() {
        if (mTvDate != null) {
            // The label shows the month 1-based.
            mTvDate.setText(mSelYear + "年" + (mSelMonth + 1) + "月");
        }
        if (mTvWeek != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(mSelYear, mSelMonth, mSelDay);
            // WEEK_OF_YEAR follows the default locale's week rules, so a late December date can
            // read 第1周.
            mTvWeek.setText("第" + c.get(Calendar.WEEK_OF_YEAR) + "周");
        }
    }

    /** Column (0 = Sunday) of the 1st of the selected month. */
    private int firstColumn() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mSelYear, mSelMonth, 1);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7) in every locale, so this gives 0 to 6
        // and the grid always starts on Sunday.
        return c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mSelYear, mSelMonth, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for six rows plus padding even for months that need only five; the width is
        // whatever the parent allows.
        int height = (int) (mRowHeight * ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COLUMNS;
        Calendar today = Calendar.getInstance();
        // Today is marked only while its own month is shown.
        boolean thisMonth = today.get(Calendar.YEAR) == mSelYear && today.get(Calendar.MONTH) == mSelMonth;
        int first = firstColumn();
        int days = daysInMonth();
        Paint.FontMetrics fm = mDayPaint.getFontMetrics();
        for (int day = 1; day <= days; day++) {
            // Example: for a month whose 1st is a Wednesday, first is 3, so day 10 is cell 12,
            // drawn in column 5 of row 1.
            int cell = first + day - 1;
            float cx = getPaddingLeft() + columnWidth * (cell % COLUMNS + 0.5f);
            float cy = getPaddingTop() + mRowHeight * (cell / COLUMNS + 0.5f);
            if (day == mSelDay) {
                // The radius is 40% of the smaller cell side, so the circle stays inside its cell.
                canvas.drawCircle(cx, cy, Math.min(columnWidth, mRowHeight) * 0.4f, mSelectPaint);
                // All days share one paint, so its colour is set again for each day.
                mDayPaint.setColor(Color.WHITE);
            } else if (thisMonth && day == today.get(Calendar.DAY_OF_MONTH)) {
                mDayPaint.setColor(mSelectPaint.getColor());
            } else {
                mDayPaint.setColor(Color.DKGRAY);
            }
            // Ascent is negative, so this moves the baseline down by half the text height and
            // centres the digits on cy.
            canvas.drawText(String.valueOf(day), cx, cy - (fm.ascent + fm.descent) / 2, mDayPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Taking the down event is needed to receive the matching up.
                return true;
            case MotionEvent.ACTION_UP:
                // The slop is a quarter row, 10 dp; a move at least that far counts as a drag and
                // selects nothing.
                float slop = mRowHeight / 4;
                if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop) {
                    dayAt(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void dayAt(float x, float y) {
        float columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COLUMNS;
        int column = (int) ((x - getPaddingLeft()) / columnWidth);
        int row = (int) ((y - getPaddingTop()) / mRowHeight);
        // Taps in the padding or outside the grid are ignored.
        if (column < 0 || column >= COLUMNS || row < 0 || row >= ROWS) {
            return;
        }
        // This inverts the drawing: row 1, column 5 with first 3 gives 7 + 5 - 3 + 1 = 10. Blank
        // cells give a day outside the month and are ignored, and tapping the already selected day
        // reports nothing.
        int day = row * COLUMNS + column - firstColumn() + 1;
        if (day >= 1 && day <= daysInMonth() && day != mSelDay) {
            select(mSelYear, mSelMonth, day);
        }
    }
}
