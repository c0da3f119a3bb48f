/* Stand-in for the Hyphenate chat SDK (not served; the published AAR needs Android native
 * libraries): the chat groups, kept in memory as the IM server would keep them. */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Groups by id. The "server" calls (getGroupFromServer, createGroup...) work on every group;
 * the local ones (getGroup, getAllGroups) see only the groups the current user is in. Only the
 * owner may rename, remove members or destroy; members may invite when the group's style allows.
 */
public class EMGroupManager {

    /** Who may join or invite. */
    public enum EMGroupStyle { PrivateOnlyOwnerInvite, PrivateMemberCanInvite, PublicJoinNeedApproval, PublicOpenJoin }

    /** The options of a group being created. */
    public static class EMGroupOptions {
        public int maxUsers = 200;
        public EMGroupStyle style = EMGroupStyle.PrivateOnlyOwnerInvite;
    }

    private static final AtomicLong LAST_ID = new AtomicLong(System.currentTimeMillis());

    private final EMClient client;
    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    private String me() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(HyphenateException.NOT_LOGGED_IN, "not signed in");
        }
        return user;
    }

    private EMGroup find(String groupId) throws HyphenateException {
        EMGroup group = groupId == null ? null : groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(HyphenateException.GROUP_NOT_FOUND, "no group " + groupId);
        }
        return group;
    }

    private void checkOwner(EMGroup group) throws HyphenateException {
        if (!group.getOwner().equals(me())) {
            throw new HyphenateException(HyphenateException.GROUP_PERMISSION,
                    "only the owner may do this in group " + group.getGroupId());
        }
    }

    /**
     * Creates a group owned by the current user with the given members (the owner and repeats
     * are left out) and returns it with its new id.
     */
    public synchronized EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                                            EMGroupOptions option) throws HyphenateException {
        String owner = me();
        EMGroupOptions options = option != null ? option : new EMGroupOptions();
        EMGroup group = new EMGroup(String.valueOf(LAST_ID.incrementAndGet()), groupName, desc, owner, options);
        add(group, allMembers);
        groups.put(group.getGroupId(), group);
        return group;
    }

    /** Adds the users not yet in the group; throws when they would exceed its size. */
    private void add(EMGroup group, String[] users) throws HyphenateException {
        List<String> toAdd = new ArrayList<String>();
        if (users != null) {
            for (String user : users) {
                if (user != null && user.length() > 0 && !group.has(user) && !toAdd.contains(user)) {
                    toAdd.add(user);
                }
            }
        }
        if (group.getMemberCount() + toAdd.size() > group.getMaxUserCount()) {
            throw new HyphenateException(HyphenateException.GROUP_FULL, "group " + group.getGroupId() + " is full");
        }
        synchronized (group) {
            group.members.addAll(toAdd);
        }
    }

    /** The group if the current user is in it, else null. */
    public synchronized EMGroup getGroup(String groupId) {
        EMGroup group = groupId == null ? null : groups.get(groupId);
        String user = client.getCurrentUser();
        return group != null && user != null && group.has(user) ? group : null;
    }

    /** The groups the current user is in. */
    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> result = new ArrayList<EMGroup>();
        String user = client.getCurrentUser();
        if (user != null) {
            for (EMGroup group : groups.values()) {
                if (group.has(user)) {
                    result.add(group);
                }
            }
        }
        return result;
    }

    /** Everything is held in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /** The group with that id; throws when there is none. */
    public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        return find(groupId);
    }

    /** The groups the current user is in; throws when nobody is signed in. */
    public synchronized List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        me();
        return getAllGroups();
    }

    /**
     * Up to pageSize members (the owner is not among them) from the cursor on; the cursor of the
     * next page is empty when there are no more.
     */
    public synchronized EMCursorResult<String> fetchGroupMembers(String groupId, String cursor, int pageSize)
            throws HyphenateException {
        List<String> members = find(groupId).getMembers();
        int start = 0;
        if (cursor != null && cursor.length() > 0) {
            try {
                start = Integer.parseInt(cursor);
            } catch (NumberFormatException e) {
                throw new HyphenateException(HyphenateException.INVALID_VALUE, "bad cursor " + cursor);
            }
        }
        start = Math.min(Math.max(0, start), members.size());
        int end = Math.min(members.size(), start + Math.max(0, pageSize));
        String next = end < members.size() ? String.valueOf(end) : "";
        return new EMCursorResult<String>(new ArrayList<String>(members.subList(start, end)), next);
    }

    /** Adds users; allowed to the owner, and to members when the group lets members invite. */
    public synchronized void addUsersToGroup(String groupId, String[] newMembers) throws HyphenateException {
        EMGroup group = find(groupId);
        String me = me();
        if (!group.getOwner().equals(me) && !(group.isMemberAllowToInvite() && group.has(me))) {
            throw new HyphenateException(HyphenateException.GROUP_PERMISSION,
                    "may not invite to group " + groupId);
        }
        add(group, newMembers);
    }

    /** Removes a member; owner only. */
    public synchronized void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        EMGroup group = find(groupId);
        checkOwner(group);
        synchronized (group) {
            if (!group.members.remove(username)) {
                throw new HyphenateException(HyphenateException.GROUP_MEMBERSHIP,
                        username + " is not a member of group " + groupId);
            }
        }
    }

    /** Renames the group; owner only. */
    public synchronized void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        EMGroup group = find(groupId);
        checkOwner(group);
        group.setGroupName(changedGroupName);
    }

    /** The current user leaves; the owner cannot leave (the group must be destroyed instead). */
    public synchronized void leaveGroup(String groupId) throws HyphenateException {
        EMGroup group = find(groupId);
        String me = me();
        if (group.getOwner().equals(me)) {
            throw new HyphenateException(HyphenateException.GROUP_PERMISSION,
                    "the owner cannot leave group " + groupId);
        }
        synchronized (group) {
            if (!group.members.remove(me)) {
                throw new HyphenateException(HyphenateException.GROUP_MEMBERSHIP,
                        me + " is not a member of group " + groupId);
            }
        }
    }

    /** Deletes the group; owner only. */
    public synchronized void destroyGroup(String groupId) throws HyphenateException {
        checkOwner(find(groupId));
        groups.remove(groupId);
    }

    /** The current user joins a public group open to all. */
    public synchronized void joinGroup(String groupId) throws HyphenateException {
        EMGroup group = find(groupId);
        String me = me();
        if (group.has(me)) {
            throw new HyphenateException(HyphenateException.GROUP_MEMBERSHIP, me + " is already in group " + groupId);
        }
        if (group.style() == EMGroupStyle.PublicOpenJoin) {
            add(group, new String[] {me});
            return;
        }
        throw new HyphenateException(HyphenateException.GROUP_PERMISSION, "group " + groupId + " is not open to join");
    }
}
