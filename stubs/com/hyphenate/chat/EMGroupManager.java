// Stand-in for the Easemob IM SDK (com.hyphenate): the groups of the in-memory IM. The IM server
// that would report them is not rebuilt; createGroup records a group under the id it is given.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    /**
     * The caller supplies the id and the group is only recorded. The SDK's createGroup takes a
     * name, description, members, reason and options, and the server assigns the id.
     */
    public EMGroup createGroup(String groupId, String groupName) {
        EMGroup group = new EMGroup(groupId, groupName);
        groups.put(groupId, group);
        return group;
    }

    public EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    /** The groups are held in memory already. */
    public void loadAllGroups() {
    }
}
