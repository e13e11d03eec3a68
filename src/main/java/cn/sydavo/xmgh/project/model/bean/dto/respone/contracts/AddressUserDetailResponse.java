/*
 * Holds one contact's detail record and makes it parcelable. writeToParcel writes fourteen fields
 * in declaration order, with id, oaOrganizationId and bigDepartmenId as ints and the rest as
 * strings. The protected Parcel constructor reads them back in that same order, and CREATOR
 * exposes that constructor to Android.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.contracts;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressUserDetailResponse implements Parcelable {

    /**
     * id : 12256
     * fullName :
     * sex : 10
     * oaOrganizationId : 43499
     * departmentName :
     * bigDepartmenId : 43499
     * bigDepartmentName :
     * phone :
     * mobile :
     * email : null
     * job : null
     * avatar
     * jobRank : null
     * politics : null
     */

    public int id;
    public String fullName;
    public String sex;
    public int oaOrganizationId;
    public String departmentName;
    public int bigDepartmenId;
    public String bigDepartmentName;
    public String phone;
    public String mobile;
    public String email;
    public String job;
    public String avatar;
    public String jobRank;
    public String politics;


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is an int here, while the search result's user id is a String, so the two user beans
        // do not share one parcel layout.
        dest.writeInt(this.id);
        dest.writeString(this.fullName);
        dest.writeString(this.sex);
        dest.writeInt(this.oaOrganizationId);
        dest.writeString(this.departmentName);
        dest.writeInt(this.bigDepartmenId);
        dest.writeString(this.bigDepartmentName);
        dest.writeString(this.phone);
        dest.writeString(this.mobile);
        dest.writeString(this.email);
        dest.writeString(this.job);
        // avatar sits between job and jobRank, so the constructor must read it at this same
        // position.
        dest.writeString(this.avatar);
        dest.writeString(this.jobRank);
        dest.writeString(this.politics);
    }

    public AddressUserDetailResponse() {
    }

    protected AddressUserDetailResponse(Parcel in) {
        // Each read must match the write at the same position and type; reading an int where a
        // string was written misreads every field after it.
        this.id = in.readInt();
        this.fullName = in.readString();
        this.sex = in.readString();
        this.oaOrganizationId = in.readInt();
        this.departmentName = in.readString();
        this.bigDepartmenId = in.readInt();
        this.bigDepartmentName = in.readString();
        this.phone = in.readString();
        this.mobile = in.readString();
        this.email = in.readString();
        this.job = in.readString();
        this.avatar = in.readString();
        this.jobRank = in.readString();
        this.politics = in.readString();
    }

    public static final Creator<AddressUserDetailResponse> CREATOR = new Creator<AddressUserDetailResponse>() {
        @Override
        public AddressUserDetailResponse createFromParcel(Parcel source) {
            return new AddressUserDetailResponse(source);
        }

        @Override
        public AddressUserDetailResponse[] newArray(int size) {
            return new AddressUserDetailResponse[size];
        }
    };
}
