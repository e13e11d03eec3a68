package cn.sydavo.xmgh.project.model.bean.dto.respone.contracts;

public class AddressOrgResponse {


    /**
     * id : 302c248d6839447f97d9fb5d792ca30e
     * organizationName :
     * organizationCode : 3980
     * parentId : null
     * organizationType : 1
     * bigId : null
     * parentName : null
     */

    public String id;
    public String organizationName;
    public String organizationCode;
    /**
     * parentId and bigId are int while id is a String, so they cannot be compared to id directly.
     */
    public int parentId;
    public String organizationType;
    public int bigId;
    public String parentName;
}
