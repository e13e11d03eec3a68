/*
 * Holds one notice list row: type codes, title, time, content and image strings, and four flags
 * for pinning, checking, reading and selection display. The three flag accessors wrap the public
 * fields of the same name, so reads and writes through either path see the same value.
 */
package cn.sydavo.xmgh.project.model.bean;

public class NoticeListBean {
    public int type;    // type = 0未备份，type = 1已发送
    public int noticeType;  // 0--通知模板，1--通知，2--云通知
    public String title;
    public String time;
    public String content;
    public String img;
    public boolean isTop;
    public boolean isCheck;
    public boolean isRead;
    public boolean isShowSelected;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isShowSelected() {
        return isShowSelected;
    }

    public void setShowSelected(boolean showSelected) {
        isShowSelected = showSelected;
    }
}
