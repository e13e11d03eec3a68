/*
 * One chosen notice recipient, which is a person, an organization or a group depending on type,
 * plus person detail fields, passed between Android components as a Parcelable. The type value,
 * one of the TYPE_PERSON, TYPE_ORG or TYPE_GROUP codes in NoticePublicHelper, decides which name
 * field equals, hashCode and getTagName use, and which entries the join methods in that helper
 * keep. writeToParcel and the Parcel constructor must list every field in the same order.
 */
package cn.sydavo.xmgh.project.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SearchNameResponse;

import java.util.Objects;

public class SelectedModel implements Parcelable {

    /**
     * Any code other than 1, 2 or 3 makes equals return false, hashCode return 0 and getTagName
     * return an empty string.
     */
    public int type;
    public String personName;
    public String personId;
    public boolean isSelected;
    public String orgName;
    public String orgID;
    public String groupName;
    public String groupId;


    public String bigDepartmentName;//大部门名称
    public String deptName;

    public String userNumber;
    public String id;
    public String fullName;
    public String mobile;
    public String job;
    public String companyId;
    public int creater;
    public int updater;
    public String organizationName;
    public SearchNameResponse.UserOa userOa;

    /**
     * Only this object's type and the name field for that type are compared; the other object's
     * type and ids are ignored. So two persons with the same personName but different personId are
     * equal, and a HashSet keeps just one of them. obj must be a non-null SelectedModel, because
     * the cast and the field read assume one.
     */
    @Override
    public boolean equals(Object obj) {
        final SelectedModel that = (SelectedModel) obj;

        switch (type) {
            case NoticePublicHelper.TYPE_PERSON:
                return TextUtils.equals(personName, that.personName);
            case NoticePublicHelper.TYPE_ORG:
                return TextUtils.equals(orgName, that.orgName);
            case NoticePublicHelper.TYPE_GROUP:
                return TextUtils.equals(groupName, that.groupName);
        }
        return false;
    }

    /**
     * Hashes the same name field that equals compares, so equal objects of one type share a hash,
     * and every unknown type hashes to 0.
     */
    @Override
    public int hashCode() {
        switch (type) {
            case NoticePublicHelper.TYPE_PERSON:
                return Objects.hash(personName);
            case NoticePublicHelper.TYPE_ORG:
                return Objects.hashCode(orgName);
            case NoticePublicHelper.TYPE_GROUP:
                return Objects.hashCode(groupName);
        }
        return 0;
    }

    /**
     * Returns the label for the chosen type, for example groupName for type 3, and an empty string
     * for any other type.
     */
    public String getTagName() {
        switch (type) {
            case NoticePublicHelper.TYPE_PERSON:
                return personName;
            case NoticePublicHelper.TYPE_ORG:
                return orgName;
            case NoticePublicHelper.TYPE_GROUP:
                return groupName;
        }
        return "";
    }

    /**
     * Lists only the first ten fields; the detail fields from userNumber on are left out.
     */
    @Override
    public String toString() {
        return "SelectedModel{" +
                "type=" + type +
                ", personName='" + personName + '\'' +
                ", personId='" + personId + '\'' +
                ", isSelected=" + isSelected +
                ", orgName='" + orgName + '\'' +
                ", orgID='" + orgID + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupId='" + groupId + '\'' +
                ", bigDepartmentName='" + bigDepartmentName + '\'' +
                ", deptName='" + deptName + '\'' +
                '}';
    }

    public SelectedModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The boolean is written as one byte, 1 or 0, to match the readByte on the reading side.
     * userOa goes through writeParcelable, which records its class so that readParcelable can
     * rebuild it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.personName);
        dest.writeString(this.personId);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.orgName);
        dest.writeString(this.orgID);
        dest.writeString(this.groupName);
        dest.writeString(this.groupId);
        dest.writeString(this.bigDepartmentName);
        dest.writeString(this.deptName);
        dest.writeString(this.userNumber);
        dest.writeString(this.id);
        dest.writeString(this.fullName);
        dest.writeString(this.mobile);
        dest.writeString(this.job);
        dest.writeString(this.companyId);
        dest.writeInt(this.creater);
        dest.writeInt(this.updater);
        dest.writeString(this.organizationName);
        dest.writeParcelable(this.userOa, flags);
    }

    /**
     * Reads in the same order as writeToParcel. Passing the class loader of UserOa lets
     * readParcelable find that nested class when it restores userOa.
     */
    protected SelectedModel(Parcel in) {
        this.type = in.readInt();
        this.personName = in.readString();
        this.personId = in.readString();
        this.isSelected = in.readByte() != 0;
        this.orgName = in.readString();
        this.orgID = in.readString();
        this.groupName = in.readString();
        this.groupId = in.readString();
        this.bigDepartmentName = in.readString();
        this.deptName = in.readString();
        this.userNumber = in.readString();
        this.id = in.readString();
        this.fullName = in.readString();
        this.mobile = in.readString();
        this.job = in.readString();
        this.companyId = in.readString();
        this.creater = in.readInt();
        this.updater = in.readInt();
        this.organizationName = in.readString();
        this.userOa = in.readParcelable(SearchNameResponse.UserOa.class.getClassLoader());
    }

    public static final Parcelable.Creator<SelectedModel> CREATOR = new Parcelable.Creator<SelectedModel>() {
        @Override
        public SelectedModel createFromParcel(Parcel source) {
            return new SelectedModel(source);
        }

        @Override
        public SelectedModel[] newArray(int size) {
            return new SelectedModel[size];
        }
    };
}
