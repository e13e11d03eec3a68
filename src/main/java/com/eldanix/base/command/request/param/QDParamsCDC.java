/*
 * Set-only holder for the id of the favourite to delete.
 */
package com.eldanix.base.command.request.param;

/**
 * 删除收藏参数
 */
public class QDParamsCDC {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
