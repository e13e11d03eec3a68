/*
 * Organization tree node: ids, codes, names, type, status, parent data and user counts, plus a
 * children list of the same type that forms the tree. level, isSelected and isOpen sit beside the
 * reply fields and start at 0 and false.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

import java.util.List;

public class OrgResponse {


    public String id;
    public String dataCode;
    public int updater;
    public String updateName;
    public String updateTime;
    public String organizationCode;
    public String organizationName;
    public String organizationType;
    public String organizationStatus;
    public int parentId;
    public int bigId;
    public String parentName;
    public int userNumber;
    public int childNum;
    public int allUserNumber;
    public boolean isSelected;//是否是选中的部门
    /**
     * Nodes nest through this list to any depth; toString includes it, so printing a node prints
     * its whole subtree.
     */
    public List<OrgResponse> children;
    public int level;//每一项的层级
    public boolean isOpen;//是否展开,默认收起


    /**
     * String fields print in single quotes and ints and booleans bare; a leaf with a null children
     * list prints children=null, and a node with children prints each child's full text in List
     * form, e.g. children=[OrgResponse{...}].
     */
    @Override
    public String toString() {
        return "OrgResponse{" +
                "id='" + id + '\'' +
                ", dataCode='" + dataCode + '\'' +
                ", updater=" + updater +
                ", updateName='" + updateName + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", organizationCode='" + organizationCode + '\'' +
                ", organizationName='" + organizationName + '\'' +
                ", organizationStatus='" + organizationStatus + '\'' +
                ", organizationType='" + organizationType + '\'' +
                ", parentId=" + parentId +
                ", bigId=" + bigId +
                ", parentName='" + parentName + '\'' +
                ", userNumber=" + userNumber +
                ", childNum=" + childNum +
                ", allUserNumber=" + allUserNumber +
                ", children=" + children +
                ", isSelected=" + isSelected +
                ", level=" + level +
                ", isOpen=" + isOpen +
                '}';
    }
}
