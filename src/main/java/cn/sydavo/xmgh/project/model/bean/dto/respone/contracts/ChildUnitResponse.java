package cn.sydavo.xmgh.project.model.bean.dto.respone.contracts;

public class ChildUnitResponse {

    /**
     * id : d60587eb252042db892a087d7d1ed83f
     * organizationName : 省总工会
     * organizationCode : 576941
     * parentId : 1246
     * organizationType : 1
     * oaLeadersName :
     * bigId : 1246
     * note : aaaa
     * oaManagersName : 省会干部
     * parentName : 省直机关工会联合会
     */

    public String id;
    public String organizationName;
    public String organizationCode;
    /**
     * parentId and bigId are numeric while id is a String; parentName gives the parent's name next
     * to its id.
     */
    public int parentId;
    public String organizationType;
    public String oaLeadersName;
    public int bigId;
    public String note;
    public String oaManagersName;
    public String parentName;

}
