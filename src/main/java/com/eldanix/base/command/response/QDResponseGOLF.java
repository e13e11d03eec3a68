/*
 * Plain data holder for a GOLF reply that Gson fills through its field names and SerializedName
 * keys. It carries a group id, a starting message number and a list of message entries that reuses
 * the GRM list bean type.
 */
package com.eldanix.base.command.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 指令GOLF的解析
 */
public class QDResponseGOLF {

    /**
     * list : [{"msgid":"-11528","senddate":20171114172149,"msgnum":22}]
     * groupid : 123
     * curmsgnum : -1
     */

    /**
     * 消息列表
     */
    private List<QDResponseGRM.ListBean> list;
    /**
     * 组ID
     */
    @SerializedName("groupid")
    private String groupId;
    /**
     * 消息的起始编号
     */
    @SerializedName("curmsgnum")
    private int curMsgNum;

    /**
     * Gson uses this no-argument constructor when it builds the object from JSON.
     */
    public QDResponseGOLF() {
    }

    public List<QDResponseGRM.ListBean> getList() {
        return list;
    }

    public void setList(List<QDResponseGRM.ListBean> list) {
        this.list = list;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Stays 0 when curmsgnum is absent from the JSON; the sample data shows -1.
     */
    public int getCurMsgNum() {
        return curMsgNum;
    }

    public void setCurMsgNum(int curMsgNum) {
        this.curMsgNum = curMsgNum;
    }
}
