/*
 * Holds one contact group from the server; isSelected is absent from the sample reply above and
 * starts false.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.contracts;

public class GroupResponse {

    /**
     * groupName : 执法大队1
     * isuse : 1
     * id : 804
     * note :
     * peopleNum : 10
     */

    public String groupName;
    public String isuse;
    public String id;
    public String note;
    public int peopleNum;

    public boolean isSelected;
}
