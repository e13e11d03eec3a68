package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Receivers of a notice, split into read and unread lists that share one row type.
 */
public class ReadStatusResponse {
    public ArrayList<ReadListBean> readList;
    public ArrayList<ReadListBean> unReadList;

    /**
     * One receiver row. Fields pass through a Parcel by position, so writeToParcel and the Parcel
     * constructor must list them in the same order.
     */
    public class ReadListBean implements Parcelable {

        public int id;
        public String dataCode;
        public String note;
        public int creater;
        public String createName;
        public String createTime;
        public int updater;
        public String updateName;
        public String updateTime;
        public String noticeId;
        public int receiverId;
        public String receiverName;
        public String receiverDept;
        public String receiverUnit;
        public String readStatus;
        public String latestTime;
        public String remind;
        public String receiverOrg;
        public String orgType;

        public ReadListBean() {

        }

        /**
         * Values are written in declaration order. A new field must go into the same slot here and
         * in the constructor, or every later field is read from the wrong bytes.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.dataCode);
            dest.writeString(this.note);
            dest.writeInt(this.creater);
            dest.writeString(this.createName);
            dest.writeString(this.createTime);
            dest.writeInt(this.updater);
            dest.writeString(this.updateName);
            dest.writeString(this.updateTime);
            dest.writeString(this.noticeId);
            dest.writeInt(this.receiverId);
            dest.writeString(this.receiverName);
            dest.writeString(this.receiverDept);
            dest.writeString(this.receiverUnit);
            dest.writeString(this.readStatus);
            dest.writeString(this.latestTime);
            dest.writeString(this.remind);
            dest.writeString(this.receiverOrg);
            dest.writeString(this.orgType);
        }

        /**
         * Reads back in exactly the order writeToParcel wrote. Ints and strings are not tagged, so
         * a shifted slot misreads silently.
         */
        protected ReadListBean(Parcel in) {
            this.id = in.readInt();
            this.dataCode = in.readString();
            this.note = in.readString();
            this.creater = in.readInt();
            this.createName = in.readString();
            this.createTime = in.readString();
            this.updater = in.readInt();
            this.updateName = in.readString();
            this.updateTime = in.readString();
            this.noticeId = in.readString();
            this.receiverId = in.readInt();
            this.receiverName = in.readString();
            this.receiverDept = in.readString();
            this.receiverUnit = in.readString();
            this.readStatus = in.readString();
            this.latestTime = in.readString();
            this.remind = in.readString();
            this.receiverOrg = in.readString();
            this.orgType = in.readString();
        }

        /**
         * No file descriptors are written, so the flags are 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public final Creator<ReadListBean> CREATOR = new Creator<ReadListBean>() {
            @Override
            public ReadListBean createFromParcel(Parcel source) {
                return new ReadListBean(source);
            }

            @Override
            public ReadListBean[] newArray(int size) {
                return new ReadListBean[size];
            }
        };
    }
}
