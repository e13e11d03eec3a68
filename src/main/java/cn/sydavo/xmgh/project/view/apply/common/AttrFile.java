/*
 * Plain holder that pairs a name and a file path with a cloudAttrId.
 */
package cn.sydavo.xmgh.project.view.apply.common;

public class AttrFile {
    public String name;
    public String filePath;
    public String cloudAttrId;

    public AttrFile(String name, String filePath, String cloudAttrId) {
        this.filePath = filePath;
        this.cloudAttrId = cloudAttrId;
        this.name = name;
    }

    /**
     * Leaves name null; callers that need a display name must use the three-argument constructor.
     */
    public AttrFile(String filePath, String cloudAttrId) {
        this.filePath = filePath;
        this.cloudAttrId = cloudAttrId;
    }
}
