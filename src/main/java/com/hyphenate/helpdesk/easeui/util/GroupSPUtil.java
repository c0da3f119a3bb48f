/*
 * Persists per-group strings in a private SharedPreferences file through a lazily created
 * singleton. One entry uses the group id itself as its key, and another prefixes the id with
 * "group_user_names_". Reads return null when nothing was stored.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.SharedPreferences;

public class GroupSPUtil {
    private SharedPreferences sharedPreferences;
    /**
     * Name of the preferences file; KefuSPUtil opens the same "default" file, so both classes
     * share one store.
     */
    private final String GROUP_NAMES_AND_LOGOS = "default";

    private static GroupSPUtil instance;
    private Context context;

    private GroupSPUtil(Context context) {
        this.context = context;
        sharedPreferences = this.context.getSharedPreferences(GROUP_NAMES_AND_LOGOS, Context.MODE_PRIVATE);
    }

    /**
     * The first Context passed is kept, and later calls return that instance and ignore their
     * argument.
     */
    public static GroupSPUtil getInstance(Context context) {
        if (instance == null) {
            instance = new GroupSPUtil(context);
        }
        return instance;
    }

    public void saveGroupNameAndLogo(String groupId, String groupNameAndLogo){
        if (sharedPreferences != null) {
            // commit writes synchronously before returning, and its boolean result is discarded.
            sharedPreferences.edit().putString(groupId, groupNameAndLogo).commit();
        }
    }

    public String getGroupNameAndLogo(String groupId){
        if (sharedPreferences != null) {
            return sharedPreferences.getString(groupId, null);
        }
        return null;
    }
    public void saveAllGroupUserName(String groupId, String groupMembers){

        // The prefix keeps member lists apart from the name-and-logo entry stored under the bare
        // id.
        String key = "group_user_names_"+groupId;
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString(key, groupMembers).commit();
        }
    }

    public String getAllGroupUserName(String groupId){
        String key = "group_user_names_"+groupId;
        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, null);
        }
        return null;
    }
}
