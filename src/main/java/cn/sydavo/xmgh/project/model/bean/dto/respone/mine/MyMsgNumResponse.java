/*
 * Two int counters, flow messages and system messages, each 0 until set.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.mine;

public class MyMsgNumResponse {

    public int flowMsgCount;
    public int sysMsgCount;

}
