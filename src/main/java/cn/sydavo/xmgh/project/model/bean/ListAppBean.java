package cn.sydavo.xmgh.project.model.bean;

/**
 * 个人中心的应用入口
 */
public class ListAppBean {
    private String picHint;
    private String picFileSavingPath;
    private String picLink;

    public String getPicHint() {
        return picHint;
    }

    public String getPicFileSavingPath() {
        return picFileSavingPath;
    }

    public String getPicLink() {
        return picLink;
    }
}
