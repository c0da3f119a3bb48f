package com.seltenex.jianghuaitong.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date and then a time; the result is "yyyy-MM-dd HH:mm", zero-padded so results compare
 * correctly as text.
 */
public class DateTimePickDialogUtil {

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context mContext;
    private final Calendar mInitial = Calendar.getInstance();

    /**
     * Receives the picked date and time, or hears that the picking was cancelled.
     */
    public interface DateTimePickResultListener {
        void onDown(String dateTime);

        void onCancel();
    }

    /**
     * The pickers open on initDateTime ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"), or now when it is
     * empty or unreadable.
     */
    public DateTimePickDialogUtil(Context context, String initDateTime) {
        mContext = context;
        if (initDateTime != null && initDateTime.trim().length() > 0) {
            String s = initDateTime.trim();
            try {
                mInitial.setTime(new SimpleDateFormat(s.length() > 10 ? FORMAT : "yyyy-MM-dd", Locale.getDefault()).parse(s));
            } catch (ParseException ignored) {
                // keep now
            }
        }
    }

    /**
     * Shows the date picker, then the time picker; backing out of either calls onCancel.
     */
    public void showDateTimePicKDialog(final DateTimePickResultListener listener) {
        final boolean[] picked = {false};
        DatePickerDialog dateDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                picked[0] = true;
                showTime(year, month, dayOfMonth, listener);
            }
        }, mInitial.get(Calendar.YEAR), mInitial.get(Calendar.MONTH), mInitial.get(Calendar.DAY_OF_MONTH));
        dateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!picked[0] && listener != null) {
                    listener.onCancel();
                }
            }
        });
        dateDialog.show();
    }

    private void showTime(final int year, final int month, final int day, final DateTimePickResultListener listener) {
        final boolean[] picked = {false};
        TimePickerDialog timeDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                picked[0] = true;
                if (listener != null) {
                    listener.onDown(String.format(Locale.ROOT, "%04d-%02d-%02d %02d:%02d", year, month + 1, day, hourOfDay, minute));
                }
            }
        }, mInitial.get(Calendar.HOUR_OF_DAY), mInitial.get(Calendar.MINUTE), true);
        timeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!picked[0] && listener != null) {
                    listener.onCancel();
                }
            }
        });
        timeDialog.show();
    }
}
