/*
 * Read-only app entry with hint text, a saved picture path, a link and isFaren. isFaren is a
 * string, so it is compared as text such as "1", not as a number.
 */
package cn.sydavo.xmgh.project.model.bean;

/**
 * 个人中心的应用入口
 */
public class ListAppBean {
    private String picHint;
    private String picFileSavingPath;
    private String picLink;
    /**
     * "1" 法人用户的应用, "0" 其他用户的应用
     */
    private String isFaren;

    public String getPicHint() {
        return picHint;
    }

    public String getPicFileSavingPath() {
        return picFileSavingPath;
    }

    public String getPicLink() {
        return picLink;
    }

    public String getIsFaren() {
        return isFaren;
    }
}
