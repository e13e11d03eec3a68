/*
 * Gson data holder for a user's online and offline history. The userid and curmsgnum keys map to
 * userId and curMsNum. Entries in list reuse the QDResponseRCM.ListBean type, whose sample above
 * shows time, status and c fields.
 */
package com.eldanix.base.command.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Function:用户个人信息:上下线记录 格式
 */
public class QDResponseOLF {


    /**
     * userid : 1
     * curmsgnum : 40
     * list : [{"time":1470229828,"status":1,"c":"LDV"},{"time":1469671280,"status":0,"c":"LDVS"},{"time":1469671280,"status":1,"c":"LDVS"},{"time":1469671279,"status":0,"c":"LDVS"},{"time":1469671279,"status":1,"c":"LDVS"}]
     */

    @SerializedName("userid")
    private String userId;
    @SerializedName("curmsgnum")
    private int curMsNum;
    /**
     * The element type comes from QDResponseRCM, so changes to ListBean also change how this list
     * is parsed.
     */
    private List<QDResponseRCM.ListBean> list;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCurMsNum() {
        return curMsNum;
    }

    public void setCurMsNum(int curMsNum) {
        this.curMsNum = curMsNum;
    }

    public List<QDResponseRCM.ListBean> getList() {
        return list;
    }

    public void setList(List<QDResponseRCM.ListBean> list) {
        this.list = list;
    }




}
