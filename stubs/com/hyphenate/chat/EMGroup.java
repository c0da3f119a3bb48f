/* Stand-in for the Hyphenate chat SDK (not served): a chat group as EMGroupManager keeps it. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * A group: id, name, description, owner and members (the owner is not in the member list;
 * getMemberCount counts the owner too). The getters give copies.
 */
public class EMGroup {

    private final String groupId;
    private String groupName;
    private String description;
    private final String owner;
    private final EMGroupManager.EMGroupOptions options;
    final List<String> members = new ArrayList<String>();

    EMGroup(String groupId, String groupName, String description, String owner,
            EMGroupManager.EMGroupOptions options) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.options = options;
    }

    public String getGroupId() {
        return groupId;
    }

    public synchronized String getGroupName() {
        return groupName;
    }

    synchronized void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    /** The stand-in appoints no admins, so this list is empty. */
    public List<String> getAdminList() {
        return new ArrayList<String>();
    }

    /** The members other than the owner. */
    public synchronized List<String> getMembers() {
        return new ArrayList<String>(members);
    }

    /** Owner plus members. */
    public synchronized int getMemberCount() {
        return members.size() + 1;
    }

    public int getMaxUserCount() {
        return options.maxUsers;
    }

    EMGroupManager.EMGroupStyle style() {
        return options.style;
    }

    public boolean isPublic() {
        return options.style == EMGroupManager.EMGroupStyle.PublicOpenJoin
                || options.style == EMGroupManager.EMGroupStyle.PublicJoinNeedApproval;
    }

    public boolean isMemberAllowToInvite() {
        return options.style == EMGroupManager.EMGroupStyle.PrivateMemberCanInvite;
    }

    /** Whether the user is the owner or a member. */
    synchronized boolean has(String user) {
        return owner.equals(user) || members.contains(user);
    }

    @Override
    public String toString() {
        return groupName;
    }
}
