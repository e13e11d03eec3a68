/*
 * Read-only label id and name; nothing in the class assigns them.
 */
package cn.sydavo.xmgh.project.model.bean;

/**
 * IM 联系人标签
 */
public class LabelBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
