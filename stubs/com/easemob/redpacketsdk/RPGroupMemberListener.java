/* Stand-in for the red-packet SDK (not served): the app's source of group members for the member picker. */
package com.easemob.redpacketsdk;

import com.easemob.redpacketsdk.bean.RPUserBean;

import java.util.List;

/**
 * Supplies the members of a group, answering through the callback.
 */
public interface RPGroupMemberListener {

    void getGroupMember(String groupId, RPValueCallback<List<RPUserBean>> callback);
}
