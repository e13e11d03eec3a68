/*
 * Holds the result of a multi-criteria contact search: a message plus a list of matching users and
 * a list of matching groups. Both element types implement Parcelable, writing their fields to a
 * Parcel in a fixed order and reading them back in that same order through a protected constructor
 * that their static CREATOR calls. UserListBean also extends BaseIndexPinyinBean and returns
 * fullName from getTarget, while GropListBean carries group data only.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.contracts;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sydavo.xmgh.project.widget.indexbar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;

/**
 * @描述 多条件搜索
 */
public class AddressSearchResponse {

    /**
     * userList : 用户列表
     * gropList : 群组列表
     * message : 成功
     */

    public String message;
    public ArrayList<UserListBean> userList;
    public ArrayList<GropListBean> gropList;


    public static class UserListBean extends BaseIndexPinyinBean implements Parcelable {
        /**
         * phone :
         * oaOrganizationId : 43499
         * politics : 群众
         * fullName :
         * bigDepartmenId : 43499
         * jobRank : 干事
         * sex : 10
         * job : 项目经理
         * departmentName :
         * id : 14630
         * mobile :
         * bigDepartmentName :
         * email :
         */

        public String id;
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
        public String jobRank;
        public String politics;

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * Writes thirteen values: ints for oaOrganizationId and bigDepartmenId and strings for the
         * rest. The Parcel constructor must read them in exactly this order and with the same
         * types, or every later field is read from the wrong position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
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
            dest.writeString(this.jobRank);
            dest.writeString(this.politics);
        }

        public UserListBean() {
        }

        /**
         * Mirror of writeToParcel: adding a field means adding a write there and a read here at
         * the same position.
         */
        protected UserListBean(Parcel in) {
            this.id = in.readString();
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
            this.jobRank = in.readString();
            this.politics = in.readString();
        }

        /**
         * Android reads this static CREATOR field to rebuild instances from a Parcel; newArray
         * only allocates an array of nulls of the requested size.
         */
        public static final Creator<UserListBean> CREATOR = new Creator<UserListBean>() {
            @Override
            public UserListBean createFromParcel(Parcel source) {
                return new UserListBean(source);
            }

            @Override
            public UserListBean[] newArray(int size) {
                return new UserListBean[size];
            }
        };

        /**
         * Gives fullName to BaseIndexPinyinBean as the target text; a null fullName is passed
         * through unchanged.
         */
        @Override
        public String getTarget() {
            return fullName;
        }
    }

    /**
     * Group found by the search, parcelable on its own; unlike UserListBean it does not extend
     * BaseIndexPinyinBean.
     */
    public static class GropListBean implements Parcelable {
        /**
         * isuse : N
         * note :
         * id : 9aa779dc376e4852a7ae439e0162661e
         * peopleNum : 35
         * groupName : 1a
         * includeUser
         */

        public String includeUser;
        public String id;
        public String groupName;
        public String isuse;
        public String note;
        public int peopleNum;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Six values are written in this order, and the Parcel constructor reads the same
            // six in the same order.
            dest.writeString(this.id);
            dest.writeString(this.groupName);
            dest.writeString(this.isuse);
            dest.writeString(this.note);
            // peopleNum is the only int in this layout, so the constructor must call readInt at
            // this same position.
            dest.writeInt(this.peopleNum);
            dest.writeString(this.includeUser);
        }

        public GropListBean() {
        }

        /**
         * Reads fields back in writeToParcel's order; includeUser comes last here even though it
         * is declared first.
         */
        protected GropListBean(Parcel in) {
            this.id = in.readString();
            this.groupName = in.readString();
            this.isuse = in.readString();
            this.note = in.readString();
            this.peopleNum = in.readInt();
            this.includeUser = in.readString();
        }

        /**
         * Creator the Parcel machinery uses to rebuild groups and to allocate arrays of them.
         */
        public static final Parcelable.Creator<GropListBean> CREATOR = new Parcelable.Creator<GropListBean>() {
            @Override
            public GropListBean createFromParcel(Parcel source) {
                return new GropListBean(source);
            }

            @Override
            public GropListBean[] newArray(int size) {
                return new GropListBean[size];
            }
        };
    }
}
