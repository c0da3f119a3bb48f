package com.seltenex.jianghuaitong.utils.calender;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the calendar and interview screens.
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * An interview time from the server ("yyyy-MM-dd HH:mm[:ss]", "-" or "/" between the date
     * parts) as "MM月dd日 HH:mm", with the year in front when it is not this year. Other text is
     * returned as it is.
     */
    public static String transformInterviewTime(String time) {
        if (time == null) {
            return "";
        }
        String s = time.trim().replace('/', '-').replace('T', ' ');
        Date date = null;
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            sdf.setLenient(false);
            try {
                date = sdf.parse(s);
                break;
            } catch (ParseException ignored) {
                // try the next layout
            }
        }
        if (date == null) {
            return time;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return new SimpleDateFormat(thisYear ? "MM月dd日 HH:mm" : "yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(date);
    }
}
