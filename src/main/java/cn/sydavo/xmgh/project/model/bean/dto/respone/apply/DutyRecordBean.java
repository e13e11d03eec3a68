/*
 * Duty record that can travel through an Android Parcel. It holds duty start and end, expiry,
 * rest-time balances, used days, and workflow and audit fields as strings. The Parcel constructor
 * and writeToParcel handle the same 23 fields in the same alphabetical order, and CREATOR rebuilds
 * the bean through that constructor.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p><b>Package:</b> cn.sydavo.xmgh.project.model.bean.dto.respone.apply </p>
 * <p><b>Classname:</b> DutyRecordBean </p>
 * <p>Description: 值班记录实体类 </p>
 */
public class DutyRecordBean implements Parcelable {

    // 记录主键
    public String id;
    // 考核主键
    public String ondutyRecordId;
    // 本月可调休假天数
    public String ondutyRemainingRestTime;
    // 剩余调休假天数
    public String ondutyAdjustRestTime;
    // 到期
    public String ondutyExpirationTime;
    // 加班开始日期
    public String ondutyStartTime;
    // 加班截止时间
    public String ondutyEndTime;
    // 调休用时
    public String usedDays;
    // 调休记录
    public String ondutyTimeOff;
    /**
     * Audit and workflow fields. Each one must also appear in writeToParcel and in the Parcel
     * constructor, or it is dropped when the bean is parcelled.
     */
    public String note;
    public String creater;
    public String createTime;
    public String updater;
    public String updateTime;
    public String dataCode;
    public String createName;
    public String updateName;
    public String businessKey;
    public String myId;
    public String formId;
    public String wiId;
    public String myParentId;
    public String procInstState;

    /**
     * Leaves every field null, for code that fills the public fields directly.
     */
    public DutyRecordBean() {
    }

    /**
     * Reads values by position, so the order must match writeToParcel exactly; swapping two reads
     * here would put, say, createTime into createName. A field written as null reads back as null.
     */
    protected DutyRecordBean(Parcel in) {
        businessKey = in.readString();
        createName = in.readString();
        createTime = in.readString();
        creater = in.readString();
        dataCode = in.readString();
        formId = in.readString();
        id = in.readString();
        myId = in.readString();
        myParentId = in.readString();
        note = in.readString();
        ondutyAdjustRestTime = in.readString();
        ondutyEndTime = in.readString();
        ondutyExpirationTime = in.readString();
        ondutyRecordId = in.readString();
        ondutyRemainingRestTime = in.readString();
        ondutyStartTime = in.readString();
        ondutyTimeOff = in.readString();
        procInstState = in.readString();
        updateName = in.readString();
        updateTime = in.readString();
        updater = in.readString();
        usedDays = in.readString();
        wiId = in.readString();
    }

    /**
     * Writes fields in name order. When adding a field, insert it at the same position here and in
     * the constructor above. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessKey);
        dest.writeString(createName);
        dest.writeString(createTime);
        dest.writeString(creater);
        dest.writeString(dataCode);
        dest.writeString(formId);
        dest.writeString(id);
        dest.writeString(myId);
        dest.writeString(myParentId);
        dest.writeString(note);
        dest.writeString(ondutyAdjustRestTime);
        dest.writeString(ondutyEndTime);
        dest.writeString(ondutyExpirationTime);
        dest.writeString(ondutyRecordId);
        dest.writeString(ondutyRemainingRestTime);
        dest.writeString(ondutyStartTime);
        dest.writeString(ondutyTimeOff);
        dest.writeString(procInstState);
        dest.writeString(updateName);
        dest.writeString(updateTime);
        dest.writeString(updater);
        dest.writeString(usedDays);
        dest.writeString(wiId);
    }

    /**
     * Returns 0 because the bean holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static creator that the Parcelable contract requires. createFromParcel hands the parcel to
     * the protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<DutyRecordBean> CREATOR = new Creator<DutyRecordBean>() {
        @Override
        public DutyRecordBean createFromParcel(Parcel in) {
            return new DutyRecordBean(in);
        }

        @Override
        public DutyRecordBean[] newArray(int size) {
            return new DutyRecordBean[size];
        }
    };
}
