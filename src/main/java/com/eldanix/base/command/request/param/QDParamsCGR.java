/*
 * Holds a group name readable by getter only; it can be set only reflectively, such as by Gson.
 */
package com.eldanix.base.command.request.param;

/**
 * 创建群组参数
 */
public class QDParamsCGR {
    private String groupName;

    public String getGroupName() {
        return groupName;
    }
}
