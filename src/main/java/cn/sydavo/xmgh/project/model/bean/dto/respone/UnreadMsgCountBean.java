/*
 * Pairs an unread count with its business type label and a background color; the four TYPE_MSG
 * constants are the type labels BUSINESSTYPE can be compared against.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

public class UnreadMsgCountBean {
    public static final String TYPE_MSG_PROCESS = "流程消息";
    public static final String TYPE_MSG_AGENDA = "日程消息";
    public static final String TYPE_MSG_BUSINESS = "业务消息";
    public static final String TYPE_MSG_NOTICE = "通知公告消息";

    public int NUM;

    public String BUSINESSTYPE;

    public String bgColor;

    public UnreadMsgCountBean(int NUM, String BUSINESSTYPE, String bgColor) {
        this.NUM = NUM;
        this.BUSINESSTYPE = BUSINESSTYPE;
        this.bgColor = bgColor;
    }
}
