/*
 * Holds a user's currently bound attendance phone and the list of phones bound earlier. Each is a
 * Phone record with user and device identity, bind and unbind times and a status, all kept as
 * strings.
 */
package cn.sydavo.xmgh.project.model.bean;

import java.util.List;

public class AttendancePhoneBean {


    /**
     * bindPhone : {"userId":"f3723ec4-c297-11e8-878a-e0d55e119f33","id":"3303406963766685698","bindTime":"","unbindTime":"","updaterId":"f3723ec4-c297-11e8-878a-e0d55e119f33","deviceName":"ZTE A2018","deviceId":"000000000000000","model":"ZTE A2018","updateTime":"","userName":"张三","status":"0"}
     * hisPhoneList : []
     */

    public Phone bindPhone;
    /**
     * Can be an empty list when there is no history, or null if the source leaves it unset.
     */
    public List<Phone> hisPhoneList;


    /**
     * Static nested class, so a Phone can be created without an AttendancePhoneBean instance.
     */
    public static class Phone {
        /**
         * userId : f3723ec4-c297-11e8-878a-e0d55e119f33
         * id : 3303406963766685698
         * bindTime :
         * unbindTime :
         * updaterId : f3723ec4-c297-11e8-878a-e0d55e119f33
         * deviceName : ZTE A2018
         * deviceId : 000000000000000
         * model : ZTE A2018
         * updateTime :
         * userName : 张三
         * status : 0
         */

        public String userId;
        public String id;
        public String bindTime;
        public String unbindTime;
        public String updaterId;
        public String deviceName;
        public String deviceId;
        public String model;
        public String updateTime;
        public String userName;
        public String status;
    }
}
