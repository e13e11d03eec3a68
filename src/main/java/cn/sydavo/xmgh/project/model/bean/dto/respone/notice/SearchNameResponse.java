/*
 * Carries one person from a name search so it can be shown in an indexed list and passed between
 * Android components as a Parcelable. getTarget supplies fullName to the pinyin index base class,
 * and isSelected is a selection flag stored on the object. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with matching types. The nested UserOa
 * follows the same rule for its own four strings, and each CREATOR rebuilds instances through
 * those constructors.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveUserInfo;
import cn.sydavo.xmgh.project.widget.indexbar.bean.BaseIndexPinyinBean;

public class SearchNameResponse extends BaseIndexPinyinBean implements Parcelable {

    public String id;
    public String companyId;
    public String fullName;
    public UserOa userOa;
    public String mobile;
    public LeaveUserInfo.UserBasic userBasic;
    public int creater;
    public int updater;

    /**
     * Written to the parcel as one byte, 1 for true and 0 for false, so the flag is kept when the
     * object is passed along.
     */
    public boolean isSelected;

    /**
     * The value the index base class works with is the full name. A null fullName is returned
     * unchanged.
     */
    @Override
    public String getTarget() {
        return fullName;
    }

    /**
     * Lists only id, fullName, userOa and isSelected. The mobile, companyId, userBasic, creater
     * and updater fields are left out.
     */
    @Override
    public String toString() {
        return "SearchNameResponse{" +
                "id='" + id + '\'' +
                ", fullName='" + fullName + '\'' +
                ", userOa=" + userOa +
                ", isSelected=" + isSelected +
                '}';
    }

    public static class UserOa implements Parcelable {

        public String oaOrganizationId;
        public String bigDepartmenId;
        public String bigDepartmentName;
        public String departmentName;


        @Override
        public String toString() {
            return "UserOa{" +
                    "oaOrganizationId='" + oaOrganizationId + '\'' +
                    ", departmentName='" + departmentName + '\'' +
                    ", bigDepartmentName='" + bigDepartmentName + '\'' +
                    ", bigDepartmenId='" + bigDepartmenId + '\'' +
                    '}';
        }

        public UserOa() {

        }

        /**
         * Writes in the order organization id, department name, big department name, big
         * department id, which differs from the declaration order. The Parcel constructor reads in
         * exactly this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.oaOrganizationId);
            dest.writeString(this.departmentName);
            dest.writeString(this.bigDepartmentName);
            dest.writeString(this.bigDepartmenId);
        }

        protected UserOa(Parcel in) {
            this.oaOrganizationId = in.readString();
            this.departmentName = in.readString();
            this.bigDepartmentName = in.readString();
            this.bigDepartmenId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required by Parcelable. The outer class's writeParcelable and readParcelable calls go
         * through this creator when they rebuild the nested object.
         */
        public static final Creator<UserOa> CREATOR = new Creator<UserOa>() {
            @Override
            public UserOa createFromParcel(Parcel source) {
                return new UserOa(source);
            }

            @Override
            public UserOa[] newArray(int size) {
                return new UserOa[size];
            }
        };
    }

    public SearchNameResponse() {

    }

    /**
     * Order is id, fullName, userOa, isSelected, mobile, userBasic, companyId, creater, updater.
     * Adding or moving a field means changing the Parcel constructor the same way, or every later
     * value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.fullName);
        dest.writeParcelable(this.userOa, flags);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.mobile);
        // Uses Java serialization inside the parcel, so LeaveUserInfo.UserBasic must stay
        // Serializable for this call to compile.
        dest.writeSerializable(this.userBasic);
        dest.writeString(this.companyId);
        dest.writeInt(this.creater);
        dest.writeInt(this.updater);
    }

    protected SearchNameResponse(Parcel in) {
        this.id = in.readString();
        this.fullName = in.readString();
        // Passing UserOa's class loader lets the parcel find the nested class when it rebuilds the
        // object.
        this.userOa = in.readParcelable(UserOa.class.getClassLoader());
        this.isSelected = in.readByte() != 0;
        this.mobile = in.readString();
        // Cast back to UserBasic. A null written earlier comes back as null.
        this.userBasic = (LeaveUserInfo.UserBasic) in.readSerializable();
        this.companyId = in.readString();
        this.creater = in.readInt();
        this.updater = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchNameResponse> CREATOR = new Creator<SearchNameResponse>() {
        @Override
        public SearchNameResponse createFromParcel(Parcel source) {
            return new SearchNameResponse(source);
        }

        @Override
        public SearchNameResponse[] newArray(int size) {
            return new SearchNameResponse[size];
        }
    };
}
