/*
 * Holds one organization name, preset to a sample label, behind a getter and setter.
 */
package cn.sydavo.xmgh.project.model.bean;

public class OrgModel {
    private String name = "示例组织";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
