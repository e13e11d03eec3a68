/*
 * Holds search results as two lists, one of organizations and one of users, which the constructor
 * starts out empty.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

import java.util.ArrayList;
import java.util.List;

public class SearchRangeResponse {

    public List<OaOrg> oaOrgLists;
    /**
     * Non-static inner class, so each instance is tied to an enclosing SearchRangeResponse object.
     */
    public class OaOrg{
         public String id;
         public String bigId;
         public String organizationName;
    }

    public SearchRangeResponse(){
        oaOrgLists = new ArrayList<>();
        userList = new ArrayList<>();
    }

    public class User{
        public String id;
        public String fullName;
        public String departmentName;
        public String bigDepartmentName;
    }

    public List<User> userList;
}
