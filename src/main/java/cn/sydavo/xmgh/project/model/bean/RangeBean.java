/*
 * Pairs a full name with an id, both set by the constructor and publicly mutable.
 */
package cn.sydavo.xmgh.project.model.bean;

public class RangeBean {
    public String fullName;
    public String id;

    public RangeBean(String fullName, String id) {
        this.fullName = fullName;
        this.id = id;
    }
}
