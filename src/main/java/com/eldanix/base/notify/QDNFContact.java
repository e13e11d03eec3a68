/*
 * Seven read-only string fields describing a contact. With no setters and no constructor
 * arguments, values can only arrive reflectively, and each stays null when absent. FriendsBean
 * holds similar fields but can be edited.
 */
package com.eldanix.base.notify;

/**
 * 联系人变更通知
 */
public class QDNFContact {
    private String id;
    private String name;
    private String avatar;
    private String mobile;
    private String nameSP;
    private String nameAP;
    private String intro;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNameSP() {
        return nameSP;
    }

    public String getNameAP() {
        return nameAP;
    }

    public String getIntro() {
        return intro;
    }
}
