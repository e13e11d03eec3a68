/*
 * Read-only holder for a group id, group name and user list; with no setters these are filled
 * reflectively, and users is null when never filled.
 */
package com.eldanix.base.command.request.param;

import java.util.List;

/**
 * 修改群组人员参数
 */
public class QDParamsGRU {
    private String groupID;
    private String groupName;
    /**
     * 人员，每项为 id;名称
     */
    private List<String> users;

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<String> getUsers() {
        return users;
    }
}
