/*
 * Holds three plain strings, guid, sassNamel and password, with getters and setters and no checks;
 * all are null until set.
 */
package com.eldanix.base.command.request.param;

public class QDParamsSLGA {

    private String guid;

    private String sassNamel;

    private String password;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getSassNamel() {
        return sassNamel;
    }

    public void setSassNamel(String sassNamel) {
        this.sassNamel = sassNamel;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
