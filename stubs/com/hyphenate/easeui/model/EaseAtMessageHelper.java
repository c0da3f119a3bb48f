/* Stand-in for the EaseUI library's EaseAtMessageHelper (not in the project, not served): keeps
 * the people mentioned with "@" while a message is typed and finds them in a text. */
package com.hyphenate.easeui.model;

import android.content.Context;

import com.hyphenate.easeui.EaseUI;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each mention is a shown name ("@name" in the text) and the IM id it stands for. The "all
 * members" mention is the app's {@code all_members} string (or "all" without it).
 */
public class EaseAtMessageHelper {

    private static EaseAtMessageHelper instance;

    /** shown name -> IM id, in the order added. */
    private final Map<String, String> atUsers = new LinkedHashMap<String, String>();

    private EaseAtMessageHelper() {
    }

    public static synchronized EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    /** Records a mention: the name shown after "@" and the IM id it stands for. */
    public synchronized void addAtUser(String shownName, String username) {
        if (shownName != null && shownName.length() > 0) {
            atUsers.put(shownName, username != null ? username : shownName);
        }
    }

    /** Forgets all mentions (after the message is sent). */
    public synchronized void cleanToAtUserList() {
        atUsers.clear();
    }

    /** True when the text mentions one of the recorded people or all members. */
    public synchronized boolean containsAtUsername(String content) {
        if (content == null) {
            return false;
        }
        if (containsAtAll(content)) {
            return true;
        }
        for (String name : atUsers.keySet()) {
            if (content.contains("@" + name)) {
                return true;
            }
        }
        return false;
    }

    /** True when the text holds "@" followed by the "all members" name. */
    public boolean containsAtAll(String content) {
        return content != null && content.contains("@" + allMembersName());
    }

    /** The IM ids of the recorded people the text mentions, in the order they were added. */
    public synchronized List<String> getAtMessageUsernames(String content) {
        List<String> result = new ArrayList<String>();
        if (content == null) {
            return result;
        }
        for (Map.Entry<String, String> entry : atUsers.entrySet()) {
            if (content.contains("@" + entry.getKey()) && !result.contains(entry.getValue())) {
                result.add(entry.getValue());
            }
        }
        return result;
    }

    /** The list as a JSON array of strings (empty for null). */
    public JSONArray atListToJsonArray(List<String> atList) {
        JSONArray array = new JSONArray();
        if (atList != null) {
            for (String name : atList) {
                array.put(name);
            }
        }
        return array;
    }

    private static String allMembersName() {
        Context context = EaseUI.getInstance().getContext();
        if (context != null) {
            int id = context.getResources().getIdentifier("all_members", "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return "all";
    }
}
