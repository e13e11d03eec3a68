/*
 * Holds a list of nearby service sites, each with name, address, contact number, introduction and
 * location strings read through getters.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

import java.util.List;

/**
 * 附近的服务站点
 */
public class NearByLocationInfoResInfo {
    /**
     * Has no getter, so the list cannot be read through this class.
     */
    private List<DataBean> data;

    public static class DataBean {
        private String siteName;
        private String address;
        private String contactNo;
        private String introduction;
        /**
         * Location is an unparsed string; its format is not handled here.
         */
        private String location;

        public String getSiteName() {
            return siteName;
        }

        public String getAddress() {
            return address;
        }

        public String getContactNo() {
            return contactNo;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getLocation() {
            return location;
        }
    }
}
