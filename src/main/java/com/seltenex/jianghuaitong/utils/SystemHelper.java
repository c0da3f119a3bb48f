/*
 * Reads the phone rows of the contacts provider through readPhones, which cleans and de-duplicates
 * the numbers. It then wraps each name and number pair either as an import-list item with pinyin
 * and an index letter, or as a plain search entry. Nothing is cached, so every call queries the
 * provider again.
 */
package com.seltenex.jianghuaitong.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;

import com.seltenex.jianghuaitong.adapter.ImportCusAdapter;
import com.seltenex.jianghuaitong.module.contact.bean.CSearchBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Reads the phone's address book (needs the contacts permission; without it the lists are empty).
 */
public class SystemHelper {

    private static final String TAG = "SystemHelper";

    private SystemHelper() {
    }

    /**
     * One entry per phone number, with the name's pinyin and its initial (A to Z, or "#") for
     * the letter index.
     */
    public static List<ImportCusAdapter.Phones> getContacs(Context context) {
        List<ImportCusAdapter.Phones> list = new ArrayList<ImportCusAdapter.Phones>();
        for (String[] contact : readPhones(context)) {
            ImportCusAdapter.Phones phone = new ImportCusAdapter.Phones();
            phone.name = contact[0];
            phone.tel = contact[1];
            phone.pinYin = toPinyin(contact[0]);
            // Example: 张三 becomes zhangsan on API 29 and up, giving Z. A name starting with a
            // digit or a symbol goes under #, and so does a Han name on an older system, where
            // toPinyin leaves it as it is.
            char first = phone.pinYin.length() > 0 ? Character.toUpperCase(phone.pinYin.charAt(0)) : '#';
            phone.shortName = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            list.add(phone);
        }
        return list;
    }

    /**
     * The address book as search entries: User_Name is the contact's name, Account the number.
     */
    public static List<CSearchBean.SearchInfo> getContacsSearch(Context context) {
        List<CSearchBean.SearchInfo> list = new ArrayList<CSearchBean.SearchInfo>();
        for (String[] contact : readPhones(context)) {
            CSearchBean.SearchInfo info = new CSearchBean.SearchInfo();
            info.User_Name = contact[0];
            info.Account = contact[1];
            list.add(info);
        }
        return list;
    }

    /** Name and number pairs; numbers lose spaces, dashes and a +86 prefix, duplicates are dropped. */
    private static List<String[]> readPhones(Context context) {
        List<String[]> result = new ArrayList<String[]>();
        // Keeps first-seen order, so the first contact with a number keeps it and later ones with
        // the same cleaned number are skipped.
        Set<String> seen = new LinkedHashSet<String>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // There is no selection and no sort order, so every phone row comes back, and a
            // contact with several numbers gives several rows.
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (number == null) {
                    continue;
                }
                // This runs before the prefix and duplicate checks, so "+86 138-0000-0000" and
                // "13800000000" both end as 13800000000 and count once.
                number = number.replaceAll("[\\s\\-()]", "");
                if (number.startsWith("+86")) {
                    number = number.substring(3);
                }
                if (number.length() == 0 || !seen.add(number)) {
                    continue;
                }
                // A contact without a name is listed under its number, so the name is never null
                // or empty.
                result.add(new String[]{name == null || name.length() == 0 ? number : name, number});
            }
        } catch (SecurityException e) {
            LogUtil.e(TAG, "no permission to read contacts");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /** Latin spelling of the name (Chinese characters as pinyin without tones), lower case. */
    private static String toPinyin(String name) {
        if (name == null) {
            return "";
        }
        String latin = name;
        // android.icu Transliterator exists only from API 29; below that the name stays as it is
        // apart from spaces and case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                latin = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(name);
            } catch (RuntimeException e) {
                latin = name;
            }
        }
        // Removing spaces joins the syllables, so zhang san becomes zhangsan. Locale.ROOT keeps
        // the lower-casing the same whatever the device language.
        return latin.replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
