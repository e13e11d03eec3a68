/*
 * Holds one response listing union members: a status code, a message and a list of member entries.
 * Each entry keeps personal, union and current-location strings and nests a basic-profile bean and
 * a business bean, all read through getters. The only setters are setResponseResult for the whole
 * list and setPinyin on an entry. The member entry and both nested beans implement Serializable,
 * so an entry can go through Java serialization together with its nested objects.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

import java.io.Serializable;
import java.util.List;

/**
 * 工会会员列表
 */
public class MemberRecordInfo {
    /**
     * Status code and message have no accessors in this class, so callers cannot read them through
     * it.
     */
    private String statusCode;
    private String resMessage;
    /**
     * getResponseResult returns this same list reference, so a change a caller makes to an entry,
     * such as filling in pinyin, is seen by every other holder of the list.
     */
    private List<ResponseResultBean> responseResult;

    public List<ResponseResultBean> getResponseResult() {
        return responseResult;
    }

    /**
     * Replaces the stored reference; passing null makes getResponseResult return null.
     */
    public void setResponseResult(List<ResponseResultBean> responseResult) {
        this.responseResult = responseResult;
    }

    /**
     * 会员信息，pinyin 由列表按姓名计算后写入
     */
    public static class ResponseResultBean implements Serializable {
        private String fullName;
        /**
         * Only field of the entry with a setter; the getter returns whatever was last stored, or
         * null if nothing ever was.
         */
        private String pinyin;
        private String companyName;
        private String email;
        private String idcardCode;
        private String idcardType;
        private String labourUnionName;
        /**
         * Kept as a plain string; no date parsing happens in this class.
         */
        private String labourUnionStartTime;
        private String mobile;
        private String ifMember;
        private String memberStatus;
        private String status;
        /**
         * Only the province has both this value and a Show variant; city, area and street below
         * carry only their Show form.
         */
        private String nowProvinceCom;
        private String nowProvinceComShow;
        private String nowCityComShow;
        private String nowAreaComShow;
        private String nowStreetComShow;
        /**
         * Either nested bean can be null, so check before calling its getters.
         */
        private UserBasicBean userBasic;
        private UserBusinessBean userBusiness;

        public String getFullName() {
            return fullName;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getEmail() {
            return email;
        }

        public String getIdcardCode() {
            return idcardCode;
        }

        public String getIdcardType() {
            return idcardType;
        }

        public String getLabourUnionName() {
            return labourUnionName;
        }

        public String getLabourUnionStartTime() {
            return labourUnionStartTime;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIfMember() {
            return ifMember;
        }

        public String getMemberStatus() {
            return memberStatus;
        }

        public String getStatus() {
            return status;
        }

        public String getNowProvinceCom() {
            return nowProvinceCom;
        }

        public String getNowProvinceComShow() {
            return nowProvinceComShow;
        }

        public String getNowCityComShow() {
            return nowCityComShow;
        }

        public String getNowAreaComShow() {
            return nowAreaComShow;
        }

        public String getNowStreetComShow() {
            return nowStreetComShow;
        }

        public UserBasicBean getUserBasic() {
            return userBasic;
        }

        public UserBusinessBean getUserBusiness() {
            return userBusiness;
        }

        /**
         * Overwrites any earlier value with no check, so null or empty strings are stored as
         * given.
         */
        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        /**
         * Must stay Serializable because the Serializable member entry holds it in a field; a
         * non-null instance that could not be serialized would make writing the entry fail with
         * NotSerializableException.
         */
        public static class UserBasicBean implements Serializable {
            private String photoAddress;
            /**
             * Stored separately from photoAddress; neither string is derived from the other in
             * this class.
             */
            private String photoAddressShow;
            private String address;
            private String addressType;
            private String area;
            private String country;
            private String education;
            private String politics;
            private String stationStatus;
            /**
             * A plain string like the other dates; nothing here converts it.
             */
            private String workStartTime;

            public String getPhotoAddress() {
                return photoAddress;
            }

            public String getPhotoAddressShow() {
                return photoAddressShow;
            }

            public String getAddress() {
                return address;
            }

            public String getAddressType() {
                return addressType;
            }

            public String getArea() {
                return area;
            }

            public String getCountry() {
                return country;
            }

            public String getEducation() {
                return education;
            }

            public String getPolitics() {
                return politics;
            }

            public String getStationStatus() {
                return stationStatus;
            }

            public String getWorkStartTime() {
                return workStartTime;
            }
        }

        /**
         * Serializable for the same reason as UserBasicBean; every value is a string read only
         * through a getter.
         */
        public static class UserBusinessBean implements Serializable {
            private String encourageType;
            private String ifLabourUnionCadre;
            private String ifLabourUnionGoodOtherCadre;
            private String labourUnionCadreType;
            private String modelWorkerLevel;
            private String modelWorkerStatus;
            private String modelWorkerType;

            public String getEncourageType() {
                return encourageType;
            }

            public String getIfLabourUnionCadre() {
                return ifLabourUnionCadre;
            }

            public String getIfLabourUnionGoodOtherCadre() {
                return ifLabourUnionGoodOtherCadre;
            }

            public String getLabourUnionCadreType() {
                return labourUnionCadreType;
            }

            public String getModelWorkerLevel() {
                return modelWorkerLevel;
            }

            public String getModelWorkerStatus() {
                return modelWorkerStatus;
            }

            public String getModelWorkerType() {
                return modelWorkerType;
            }
        }
    }
}
