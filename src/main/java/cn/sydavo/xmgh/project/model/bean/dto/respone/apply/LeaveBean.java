/*
 * Leave application as exchanged with the server: applicant details, period, hours and days,
 * maternity details, attachments, and four lists of linked sub-records. Overtime and OnDuty are
 * Parcelable, so single records can be passed between Android components; Continuously and
 * Breastfeed are plain holders. Each nested type overrides toString to build a one-line Chinese
 * summary from its fields, and that is the only logic in the file. Every field is a public string
 * or list, left null until assigned.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * <p><b>Package:</b> cn.sydavo.xmgh.project.model.bean.dto.respone.apply </p>
 * <p><b>Classname:</b> LeaveBean </p>
 * <p>detail: 请假申请 </p>
 */

public class LeaveBean {

    public String myId;
    public String createrId;
    public String applyDate;
    public String beginTime;
    public String endTime;
    public String annex;
    /**
     * Duration is kept as text in both hours and days; nothing here keeps the two in step.
     */
    public String hours;
    public String days;
    public String isSettle;
    public String procInstState;
    /**
     * Spelled wiid here, whereas each nested class and LeaveSaveBean use wiId, so code copying
     * between them must map the names by hand.
     */
    public String wiid;
    public String note;
    public String createTime;
    public String myParentId;
    public String participationDate;
    public String lastYearDays;
    public String orgId;
    public String orgName;
    public String unitName;
    public String position;
    public String applyName;
    public String applyAge;
    public String applyGender;
    public String leaveType;
    public String leaveDate;
    public String auditState;
    public String babiesNum; // 胎儿数量
    public String dystocia; // 是否难产
    public String bgang;    // B超号
    public String beginYear;
    public String endYear;
    public String reason;
    public String friendlyReminder; // 温馨提示
    public String formId;
    public String businessKey;
    /**
     * Attachments, in the same AttrBean form that CloudFileUploadBean uses for uploads.
     */
    public List<AttrBean> attachList;

    /**
     * None of the four sub-record lists has an initialiser, so each is null unless set; check for
     * null before iterating.
     */
    public List<Breastfeed> breastfeedList;

    public List<Continuously> continuouslyList;

    public List<Overtime> overtimeList;

    public List<OnDuty> onDutyList;

    /**
     * Overtime record whose remaining rest time can be drawn on for time off. It is Parcelable,
     * with 23 string fields written and read in the same alphabetical order.
     */
    public static class Overtime implements Parcelable {
        public String overtimeHours;
        public String usedHours;
        /**
         * Spelled with a double r, as it stands; toString reads it for the remaining time.
         */
        public String overtimeRemainRrestPeriod;
        public String overtimeTimeOff;//加班记录
        public String id;
        public String overtimeApplyId;
        public String overtimeExpirationTime;
        public String overtimeStartTime;
        public String overtimeEndTime; //结束时间
        public String dataCode;
        public String note;
        public String updater;
        public String myId;
        public String updateTime;
        public String createName;
        public String creater;
        public String createTime;
        public String businessKey;

        public String myParentId;
        public String formId;
        public String wiId;
        public String procInstState;
        public String updateName;

        @Override
        @NonNull
        public String toString() {
            // Formats start, end and remaining rest time. For example, start 08:00, end 12:00 and
            // remaining 2 give 08:00至12:00 剩余调休时长2. String.format prints null fields as the word
            // null.
            return String.format("%s至%s 剩余调休时长%s",
                    overtimeStartTime,
                    overtimeEndTime,
                    overtimeRemainRrestPeriod);
        }

        /**
         * Returns 0 because only strings are written, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order is the wire format. The Parcel constructor must read the same fields in the
         * same sequence, and a new field goes into both at the same place.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.businessKey);
            dest.writeString(this.createName);
            dest.writeString(this.createTime);
            dest.writeString(this.creater);
            dest.writeString(this.dataCode);
            dest.writeString(this.formId);
            dest.writeString(this.id);
            dest.writeString(this.myId);
            dest.writeString(this.myParentId);
            dest.writeString(this.note);
            dest.writeString(this.overtimeApplyId);
            dest.writeString(this.overtimeEndTime);
            dest.writeString(this.overtimeExpirationTime);
            dest.writeString(this.overtimeHours);
            dest.writeString(this.overtimeRemainRrestPeriod);
            dest.writeString(this.overtimeStartTime);
            dest.writeString(this.overtimeTimeOff);
            dest.writeString(this.procInstState);
            dest.writeString(this.updateName);
            dest.writeString(this.updateTime);
            dest.writeString(this.updater);
            dest.writeString(this.usedHours);
            dest.writeString(this.wiId);
        }

        /**
         * Empty constructor for building the record from its public fields.
         */
        public Overtime() {
        }

        /**
         * Reads back what writeToParcel wrote. A mismatch in order silently swaps values rather
         * than failing, because every entry is a string.
         */
        protected Overtime(Parcel in) {
            this.businessKey = in.readString();
            this.createName = in.readString();
            this.createTime = in.readString();
            this.creater = in.readString();
            this.dataCode = in.readString();
            this.formId = in.readString();
            this.id = in.readString();
            this.myId = in.readString();
            this.myParentId = in.readString();
            this.note = in.readString();
            this.overtimeApplyId = in.readString();
            this.overtimeEndTime = in.readString();
            this.overtimeExpirationTime = in.readString();
            this.overtimeHours = in.readString();
            this.overtimeRemainRrestPeriod = in.readString();
            this.overtimeStartTime = in.readString();
            this.overtimeTimeOff = in.readString();
            this.procInstState = in.readString();
            this.updateName = in.readString();
            this.updateTime = in.readString();
            this.updater = in.readString();
            this.usedHours = in.readString();
            this.wiId = in.readString();
        }

        /**
         * Required by Parcelable; builds one instance through the constructor above, or a
         * null-filled array of the given size.
         */
        public static final Creator<Overtime> CREATOR = new Creator<Overtime>() {
            @Override
            public Overtime createFromParcel(Parcel source) {
                return new Overtime(source);
            }

            @Override
            public Overtime[] newArray(int size) {
                return new Overtime[size];
            }
        };
    }

    /**
     * On-duty record with the same 23 fields and the same parcel order as DutyRecordBean. It is
     * still a separate type, and its CREATOR builds only OnDuty objects.
     */
    public static class OnDuty implements Parcelable {
        public String usedDays;
        public String myId;
        public String ondutyRecordId;
        public String ondutyExpirationTime;
        public String id;
        public String updateTime;
        public String businessKey;
        public String creater;
        public String dataCode;
        public String createName;
        public String ondutyStartTime;
        public String updater;
        public String ondutyAdjustRestTime;
        public String createTime;
        public String ondutyEndTime;
        public String updateName;
        public String ondutyTimeOff; //本页填写了多少时长
        public String note;
        public String ondutyRemainingRestTime;

        public String myParentId;
        public String formId;
        public String wiId;
        public String procInstState;

        @Override
        @NonNull
        public String toString() {
            // Shows ondutyAdjustRestTime as the remaining rest time, not ondutyRemainingRestTime.
            // For example, start 18:00, end 22:00 and adjust 1 give 18:00至22:00 剩余调休时长1.
            return String.format("%s至%s 剩余调休时长%s",
                    ondutyStartTime,
                    ondutyEndTime,
                    ondutyAdjustRestTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same layout rule as Overtime: alphabetical by field name, mirrored exactly by the Parcel
         * constructor below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.businessKey);
            dest.writeString(this.createName);
            dest.writeString(this.createTime);
            dest.writeString(this.creater);
            dest.writeString(this.dataCode);
            dest.writeString(this.formId);
            dest.writeString(this.id);
            dest.writeString(this.myId);
            dest.writeString(this.myParentId);
            dest.writeString(this.note);
            dest.writeString(this.ondutyAdjustRestTime);
            dest.writeString(this.ondutyEndTime);
            dest.writeString(this.ondutyExpirationTime);
            dest.writeString(this.ondutyRecordId);
            dest.writeString(this.ondutyRemainingRestTime);
            dest.writeString(this.ondutyStartTime);
            dest.writeString(this.ondutyTimeOff);
            dest.writeString(this.procInstState);
            dest.writeString(this.updateName);
            dest.writeString(this.updateTime);
            dest.writeString(this.updater);
            dest.writeString(this.usedDays);
            dest.writeString(this.wiId);
        }

        public OnDuty() {
        }

        /**
         * Must read in the order writeToParcel uses; DutyRecordBean uses this same order too.
         */
        protected OnDuty(Parcel in) {
            this.businessKey = in.readString();
            this.createName = in.readString();
            this.createTime = in.readString();
            this.creater = in.readString();
            this.dataCode = in.readString();
            this.formId = in.readString();
            this.id = in.readString();
            this.myId = in.readString();
            this.myParentId = in.readString();
            this.note = in.readString();
            this.ondutyAdjustRestTime = in.readString();
            this.ondutyEndTime = in.readString();
            this.ondutyExpirationTime = in.readString();
            this.ondutyRecordId = in.readString();
            this.ondutyRemainingRestTime = in.readString();
            this.ondutyStartTime = in.readString();
            this.ondutyTimeOff = in.readString();
            this.procInstState = in.readString();
            this.updateName = in.readString();
            this.updateTime = in.readString();
            this.updater = in.readString();
            this.usedDays = in.readString();
            this.wiId = in.readString();
        }

        /**
         * Parcelable creator that delegates to the protected constructor.
         */
        public static final Creator<OnDuty> CREATOR = new Creator<OnDuty>() {
            @Override
            public OnDuty createFromParcel(Parcel source) {
                return new OnDuty(source);
            }

            @Override
            public OnDuty[] newArray(int size) {
                return new OnDuty[size];
            }
        };
    }

    /**
     * One leave segment with date, start, end and day count; not Parcelable. Its key and state
     * fields are spelled bussinessKey and procInStstate, unlike businessKey and procInstState in
     * the other nested classes, so code reading them by name must use these spellings.
     */
    public static class Continuously {
        public String leaveDate;
        public String startTime;// 请假开始时间
        public String endTime;// 请假结束时间
        public String dayCount;  // 请假天数
        public String bussinessKey;
        public String procInStstate;
        public String myId;
        public String wiId;
        public String myParentId;
        public String formId;
        public String isUse; // 是否为最终选入 请假总天数的部分

        @NonNull
        @Override
        public String toString() {
            // Joins date, start, end and day count. For example, leaveDate D, start 09:00, end
            // 12:00 and dayCount 0.5 give D 09:00至12:00 共0.5天; the date is followed by a space and
            // the times are joined by 至.
            return String.format("%s %s至%s 共%s天",
                    leaveDate,
                    startTime,
                    endTime,
                    dayCount);
        }
    }

    /**
     * Breastfeeding-leave segment with hours and a date range, plus audit and workflow fields; a
     * plain holder, not Parcelable.
     */
    public static class Breastfeed {
        public String leaveHours; // 请假小时数
        public String startDate; // 开始日期
        public String endDate; // 结束日期
        public String id;
        public String creater;
        public String createName;
        public String note;
        public String updater;
        public String createTime;
        public String updateName;
        public String updateTime;
        public String dataCode;
        public String myId;
        public String businessKey;

        public String wiId;
        public String procInstState;
        public String myParentId;
        public String formId;

        @NonNull
        @Override
        public String toString() {
            // Summarises the date range and hours. For example, startDate A, endDate B and
            // leaveHours 1 give A至B 时长1; null fields show as null.
            return String.format("%s至%s 时长%s",
                    startDate,
                    endDate,
                    leaveHours);
        }
    }


}
