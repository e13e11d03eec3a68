/*
 * Holds one overtime record as 18 String fields and makes it Parcelable. writeToParcel writes the
 * fields in declaration order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. A Parcel holds no field names, so the two lists must stay aligned one
 * to one.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

import android.os.Parcel;
import android.os.Parcelable;

public class OvertimeRecordBean implements Parcelable {

    public String createName;
    public String createTime;
    public String creater;
    public String dataCode;
    public String id;
    public String myId;
    public String note;
    public String overTime;
    public String overtimeApplyId;
    public String overtimeExpirationTime;
    public String overtimeRemainRrestPeriod;
    public String overtimeTimeOff;
    public String startTime;
    public String timeLength;
    public String updateName;
    public String updateTime;
    public String updater;
    public String wiId;

    /**
     * Leaves every field null for field-by-field filling.
     */
    public OvertimeRecordBean() {
    }

    /**
     * Returns 0 since only Strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused because nothing nested is Parcelable. A field added here must be read at the
     * same position in the constructor, or each later value shifts. For example, if the read for
     * updateTime were removed, updater would receive the written updateTime and wiId would receive
     * updater.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createName);
        dest.writeString(this.createTime);
        dest.writeString(this.creater);
        dest.writeString(this.dataCode);
        dest.writeString(this.id);
        dest.writeString(this.myId);
        dest.writeString(this.note);
        dest.writeString(this.overTime);
        dest.writeString(this.overtimeApplyId);
        dest.writeString(this.overtimeExpirationTime);
        dest.writeString(this.overtimeRemainRrestPeriod);
        dest.writeString(this.overtimeTimeOff);
        dest.writeString(this.startTime);
        dest.writeString(this.timeLength);
        dest.writeString(this.updateName);
        dest.writeString(this.updateTime);
        dest.writeString(this.updater);
        dest.writeString(this.wiId);
    }

    /**
     * Reads the strings back in write order; fields written as null come back null.
     */
    protected OvertimeRecordBean(Parcel in) {
        this.createName = in.readString();
        this.createTime = in.readString();
        this.creater = in.readString();
        this.dataCode = in.readString();
        this.id = in.readString();
        this.myId = in.readString();
        this.note = in.readString();
        this.overTime = in.readString();
        this.overtimeApplyId = in.readString();
        this.overtimeExpirationTime = in.readString();
        this.overtimeRemainRrestPeriod = in.readString();
        this.overtimeTimeOff = in.readString();
        this.startTime = in.readString();
        this.timeLength = in.readString();
        this.updateName = in.readString();
        this.updateTime = in.readString();
        this.updater = in.readString();
        this.wiId = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR for Android to find it; newArray returns an array
     * filled with null.
     */
    public static final Parcelable.Creator<OvertimeRecordBean> CREATOR = new Parcelable.Creator<OvertimeRecordBean>() {
        @Override
        public OvertimeRecordBean createFromParcel(Parcel source) {
            return new OvertimeRecordBean(source);
        }

        @Override
        public OvertimeRecordBean[] newArray(int size) {
            return new OvertimeRecordBean[size];
        }
    };
}
