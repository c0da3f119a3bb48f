package com.seltenex.jianghuaitong.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date, month and time pickers. Picked dates come back as yyyy-MM-dd, months as yyyy-MM and
 * times as HH:mm, all zero-padded so they compare correctly as text.
 */
public class DatePickHelper {

    private DatePickHelper() {
    }

    /**
     * Receives what was picked: a date or month through getDate, a time through getTime.
     */
    public interface CusDateCallback {
        void getDate(String date);

        void getTime(String time);
    }

    /**
     * Picks a date, opening on date (yyyy-MM-dd, or today when empty or unreadable). With
     * notBeforeDate, days before that date (today when date is empty) cannot be picked.
     */
    public static void selectDate(Context context, String date, boolean notBeforeDate, CusDateCallback callback) {
        selectDate(context, date, notBeforeDate, false, callback);
    }

    /**
     * Picks a date, opening on date (a leading yyyy-MM-dd is read, so "yyyy-MM-dd HH:mm" works;
     * today when empty). notBeforeDate keeps days before that date out, notAfterToday keeps
     * future days out (birthdays, past work).
     */
    public static void selectDate(Context context, String date, boolean notBeforeDate, boolean notAfterToday,
                                  CusDateCallback callback) {
        Calendar start = parseDay(date);
        Long min = notBeforeDate ? start.getTimeInMillis() : null;
        Long max = notAfterToday ? Calendar.getInstance().getTimeInMillis() : null;
        showDatePicker(context, start, min, max, callback);
    }

    /**
     * Picks a date, opening on date, with minDate and maxDate (yyyy-MM-dd, each optional) as the
     * earliest and latest days that can be picked.
     */
    public static void selectDate(Context context, String date, String minDate, String maxDate, CusDateCallback callback) {
        Long min = isEmpty(minDate) ? null : parseDay(minDate).getTimeInMillis();
        Long max = isEmpty(maxDate) ? null : parseDay(maxDate).getTimeInMillis();
        showDatePicker(context, parseDay(date), min, max, callback);
    }

    /**
     * Picks a month, opening on month (yyyy-MM, or this month); getDate receives yyyy-MM.
     */
    public static void selectMonth(Context context, String month, final CusDateCallback callback) {
        Calendar start = Calendar.getInstance();
        if (!isEmpty(month)) {
            try {
                start.setTime(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).parse(month.trim()));
            } catch (ParseException ignored) {
                // stay on this month
            }
        }
        final NumberPicker year = new NumberPicker(context);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        year.setMinValue(Math.min(1970, start.get(Calendar.YEAR)));
        year.setMaxValue(Math.max(thisYear + 10, start.get(Calendar.YEAR)));
        year.setValue(start.get(Calendar.YEAR));
        year.setWrapSelectorWheel(false);
        final NumberPicker monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(start.get(Calendar.MONTH) + 1);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(year);
        layout.addView(monthPicker);

        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.getDate(String.format(Locale.ROOT, "%04d-%02d", year.getValue(), monthPicker.getValue()));
                        }
                    }
                })
                .show();
    }

    /**
     * Picks a time of day, opening on time (HH:mm, or now); getTime receives HH:mm.
     */
    public static void selectTime(Context context, String time, final CusDateCallback callback) {
        int hour;
        int minute;
        Calendar now = Calendar.getInstance();
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
        if (!isEmpty(time)) {
            String[] parts = time.trim().split(":");
            try {
                hour = Integer.parseInt(parts[0]);
                minute = Integer.parseInt(parts[1]);
            } catch (RuntimeException ignored) {
                // keep now
            }
        }
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                if (callback != null) {
                    callback.getTime(String.format(Locale.ROOT, "%02d:%02d", hourOfDay, minuteOfHour));
                }
            }
        }, hour, minute, true).show();
    }

    private static void showDatePicker(Context context, Calendar start, Long min, Long max, final CusDateCallback callback) {
        if (min != null && start.getTimeInMillis() < min) {
            start.setTimeInMillis(min);
        }
        if (max != null && start.getTimeInMillis() > max) {
            start.setTimeInMillis(max);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (callback != null) {
                    callback.getDate(String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                }
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        if (min != null) {
            dialog.getDatePicker().setMinDate(min);
        }
        if (max != null) {
            dialog.getDatePicker().setMaxDate(max);
        }
        dialog.show();
    }

    /** The day at the start of text (yyyy-MM-dd), at midnight; today when it cannot be read. */
    static Calendar parseDay(String text) {
        Calendar c = Calendar.getInstance();
        if (!isEmpty(text) && text.trim().length() >= 10) {
            try {
                c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(text.trim().substring(0, 10)));
            } catch (ParseException ignored) {
                c = Calendar.getInstance();
            }
        }
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
