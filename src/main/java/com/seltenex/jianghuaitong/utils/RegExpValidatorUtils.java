package com.seltenex.jianghuaitong.utils;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Checks of what users type for the wallet and registration: mobile numbers, passwords, bank
 * card numbers (Luhn) and resident identity card numbers (15 digits, or 18 with check digit).
 */
public class RegExpValidatorUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern BANK_CARD = Pattern.compile("^\\d{13,19}$");
    private static final Pattern ID_15 = Pattern.compile("^\\d{15}$");
    private static final Pattern ID_18 = Pattern.compile("^\\d{17}[0-9Xx]$");
    /** Weights of the first 17 digits of an 18-digit number. */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** Check character for each weighted sum modulo 11. */
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private RegExpValidatorUtils() {
    }

    /**
     * An 11-digit mainland mobile number starting 13 to 19, e.g. "13812345678".
     */
    public static boolean isPhoneNum(String str) {
        return str != null && MOBILE.matcher(str.trim()).matches();
    }

    /**
     * A password of 6 to 16 characters.
     */
    public static boolean IsPasswLength(String str) {
        return str != null && str.length() >= 6 && str.length() <= 16;
    }

    /**
     * 13 to 19 digits (spaces ignored) whose Luhn sum is a multiple of 10.
     */
    public static boolean IsBankCard(String str) {
        if (str == null) {
            return false;
        }
        String number = str.replace(" ", "");
        if (!BANK_CARD.matcher(number).matches()) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (doubled) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /**
     * A valid 15- or 18-digit identity card number.
     */
    public static boolean IsIDcard(String str) {
        if (str == null) {
            return false;
        }
        String s = str.trim();
        return s.length() == 15 ? isCorrectIdentityCardNumber15(s) : isCorrectIdentityCardNumber18(s);
    }

    /**
     * 15 digits with a real birth date yyMMdd (in the 1900s) at positions 7 to 12.
     */
    public static boolean isCorrectIdentityCardNumber15(String str) {
        if (str == null || !ID_15.matcher(str).matches()) {
            return false;
        }
        int year = 1900 + Integer.parseInt(str.substring(6, 8));
        int month = Integer.parseInt(str.substring(8, 10));
        int day = Integer.parseInt(str.substring(10, 12));
        return isRealDate(year, month, day);
    }

    /**
     * 17 digits and a check character (digit or X), with a real, past birth date yyyyMMdd at
     * positions 7 to 14 and the check character matching the weighted sum of the first 17.
     */
    public static boolean isCorrectIdentityCardNumber18(String str) {
        if (str == null || !ID_18.matcher(str).matches()) {
            return false;
        }
        int year = Integer.parseInt(str.substring(6, 10));
        int month = Integer.parseInt(str.substring(10, 12));
        int day = Integer.parseInt(str.substring(12, 14));
        if (year < 1900 || !isRealDate(year, month, day)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (str.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(str.charAt(17)) == ID_CHECK[sum % 11];
    }

    /** The date exists and is not in the future. */
    private static boolean isRealDate(int year, int month, int day) {
        if (month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        if (day > c.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        c.set(Calendar.DAY_OF_MONTH, day);
        return !c.after(Calendar.getInstance());
    }
}
