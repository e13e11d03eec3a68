/*
 * Gson target for changed user details: id, name, avatar, intro and level, read through getters
 * only; level is 0 when absent.
 */
package com.eldanix.base.command.response;

/**
 * 用户资料变化通知
 */
public class QDResponseNTE_PLATFORM_USERINFO {
    private String id;
    private String name;
    private String avatar;
    private String intro;
    private int level;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntro() {
        return intro;
    }

    public int getLevel() {
        return level;
    }
}
