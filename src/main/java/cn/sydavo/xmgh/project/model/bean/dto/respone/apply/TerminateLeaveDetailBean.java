/*
 * Carries a response made of three parts, a leave check result, a main record and a list of
 * entries, and lets the whole tree pass between Android components as a Parcelable. Each class
 * writes its fields into a Parcel in one fixed order and reads them back in the same order through
 * its protected Parcel constructor, which its CREATOR calls. The outer class hands off to the
 * nested classes, using writeParcelable for the two single objects and a typed list for the
 * entries. Every nested class must therefore keep its own read and write sequences in step.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TerminateLeaveDetailBean implements Parcelable{


    /**
     * Any of these three may be null; the Parcel calls below write a null marker for each and read
     * it back as null, so a partly filled bean survives a round trip.
     */
    public LeaveVerifyResult leaveVerifyResult;
    public TerminateLeaveOa terminateLeaveOa;
    public List<SeparateOa> separateOaList;


    /**
     * Leaves all three fields null so callers can set the public fields directly.
     */
    public TerminateLeaveDetailBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: leaveVerifyResult, terminateLeaveOa, then
     * the list. Swapping any two lines would make each read consume another field's bytes.
     */
    protected TerminateLeaveDetailBean(Parcel in) {
        // The nested class's loader is passed so the class name stored by writeParcelable can be
        // resolved when the Parcel is unmarshalled.
        leaveVerifyResult = in.readParcelable(LeaveVerifyResult.class.getClassLoader());
        terminateLeaveOa = in.readParcelable(TerminateLeaveOa.class.getClassLoader());
        // Builds a new ArrayList through SeparateOa.CREATOR; a list written as null comes back as
        // null, not as an empty list.
        separateOaList = in.createTypedArrayList(SeparateOa.CREATOR);
    }

    /**
     * Android looks up this field by the exact name CREATOR when it rebuilds the object, so it
     * must stay public, static and named this way.
     */
    public static final Creator<TerminateLeaveDetailBean> CREATOR = new Creator<TerminateLeaveDetailBean>() {
        @Override
        public TerminateLeaveDetailBean createFromParcel(Parcel in) {
            return new TerminateLeaveDetailBean(in);
        }

        @Override
        public TerminateLeaveDetailBean[] newArray(int size) {
            // Parcel uses this when it needs an array of this type; every slot starts out null.
            return new TerminateLeaveDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the object holds no file descriptors that need special handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the content, which is why the reader needs
        // a class loader; flags are passed on unchanged to the nested object.
        dest.writeParcelable(this.leaveVerifyResult, flags);
        dest.writeParcelable(this.terminateLeaveOa, flags);
        // Entries are written without their class name, so the reader must already know the
        // element type; createTypedArrayList gets it from SeparateOa.CREATOR.
        dest.writeTypedList(this.separateOaList);
    }

    /**
     * Main record with thirty-nine String fields, all copied through the Parcel in declaration
     * order. Values such as daySum and timeLength stay text, and any number parsing is left to
     * whoever reads them.
     */
    public static class TerminateLeaveOa implements Parcelable{
        public String bperson;
        public String businessKey;
        public String createName;
        public String createTime;
        public String createdTime;
        public String creater;
        public String creatorId;
        public String dataCode;
        public String daySum;
        public String endDateBefore;
        public String endTime;
        public String formId;
        public String id;
        public String isSeparate;
        public String isUpload;
        public String leaveAnnex;
        public String leaveApplyWiid;
        public String leaveMyid;
        public String leaveType;
        public String leaveTypeId;
        public String myId;
        public String myParentId;
        public String name;
        public String note;
        public String orgId;
        public String orgName;
        public String procInstState;
        public String reasonBefore;
        public String startDateBefore;
        public String startTime;
        public String status;
        public String terminateLeaveDate;
        public String terminateLeaveReason;
        public String terminateLeaveStatus;
        public String timeLength;
        public String updateName;
        public String updateTime;
        public String updater;
        public String wiId;

        public TerminateLeaveOa() {
        }

        /**
         * Each readString matches the writeString at the same position in writeToParcel, and a new
         * field must go in at the same place in both. For example, if the formId read were
         * removed, id would receive the formId text and each later field would get the value meant
         * for the field before it.
         */
        protected TerminateLeaveOa(Parcel in) {
            bperson = in.readString();
            businessKey = in.readString();
            createName = in.readString();
            createTime = in.readString();
            createdTime = in.readString();
            creater = in.readString();
            creatorId = in.readString();
            dataCode = in.readString();
            daySum = in.readString();
            endDateBefore = in.readString();
            endTime = in.readString();
            formId = in.readString();
            id = in.readString();
            isSeparate = in.readString();
            isUpload = in.readString();
            leaveAnnex = in.readString();
            leaveApplyWiid = in.readString();
            leaveMyid = in.readString();
            leaveType = in.readString();
            leaveTypeId = in.readString();
            myId = in.readString();
            myParentId = in.readString();
            name = in.readString();
            note = in.readString();
            orgId = in.readString();
            orgName = in.readString();
            procInstState = in.readString();
            reasonBefore = in.readString();
            startDateBefore = in.readString();
            startTime = in.readString();
            status = in.readString();
            terminateLeaveDate = in.readString();
            terminateLeaveReason = in.readString();
            terminateLeaveStatus = in.readString();
            timeLength = in.readString();
            updateName = in.readString();
            updateTime = in.readString();
            updater = in.readString();
            wiId = in.readString();
        }

        /**
         * Found by reflection when the outer class calls readParcelable with this class's loader.
         */
        public static final Creator<TerminateLeaveOa> CREATOR = new Creator<TerminateLeaveOa>() {
            @Override
            public TerminateLeaveOa createFromParcel(Parcel in) {
                return new TerminateLeaveOa(in);
            }

            @Override
            public TerminateLeaveOa[] newArray(int size) {
                return new TerminateLeaveOa[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Null strings are allowed here; readString returns them as null on the other side.
            dest.writeString(this.bperson);
            dest.writeString(this.businessKey);
            dest.writeString(this.createName);
            dest.writeString(this.createTime);
            dest.writeString(this.createdTime);
            dest.writeString(this.creater);
            dest.writeString(this.creatorId);
            dest.writeString(this.dataCode);
            dest.writeString(this.daySum);
            dest.writeString(this.endDateBefore);
            dest.writeString(this.endTime);
            dest.writeString(this.formId);
            dest.writeString(this.id);
            dest.writeString(this.isSeparate);
            dest.writeString(this.isUpload);
            dest.writeString(this.leaveAnnex);
            dest.writeString(this.leaveApplyWiid);
            dest.writeString(this.leaveMyid);
            dest.writeString(this.leaveType);
            dest.writeString(this.leaveTypeId);
            dest.writeString(this.myId);
            dest.writeString(this.myParentId);
            dest.writeString(this.name);
            dest.writeString(this.note);
            dest.writeString(this.orgId);
            dest.writeString(this.orgName);
            dest.writeString(this.procInstState);
            dest.writeString(this.reasonBefore);
            dest.writeString(this.startDateBefore);
            dest.writeString(this.startTime);
            dest.writeString(this.status);
            dest.writeString(this.terminateLeaveDate);
            dest.writeString(this.terminateLeaveReason);
            dest.writeString(this.terminateLeaveStatus);
            dest.writeString(this.timeLength);
            dest.writeString(this.updateName);
            dest.writeString(this.updateTime);
            dest.writeString(this.updater);
            dest.writeString(this.wiId);
        }
    }

    /**
     * Entry type for separateOaList; its six String fields are copied in declaration order.
     */
    public static class SeparateOa implements Parcelable{
        public String dayCount;
        public String id;
        public String separateDate;
        public String terminateId;
        public String timeEnd;
        public String timeStart;

        public SeparateOa() {
        }

        /**
         * Same order as writeToParcel below: dayCount, id, separateDate, terminateId, timeEnd,
         * timeStart.
         */
        protected SeparateOa(Parcel in) {
            dayCount = in.readString();
            id = in.readString();
            separateDate = in.readString();
            terminateId = in.readString();
            timeEnd = in.readString();
            timeStart = in.readString();
        }

        /**
         * Passed straight to createTypedArrayList in the outer constructor, so list entries need
         * no reflective lookup.
         */
        public static final Creator<SeparateOa> CREATOR = new Creator<SeparateOa>() {
            @Override
            public SeparateOa createFromParcel(Parcel in) {
                return new SeparateOa(in);
            }

            @Override
            public SeparateOa[] newArray(int size) {
                return new SeparateOa[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.dayCount);
            dest.writeString(this.id);
            dest.writeString(this.separateDate);
            dest.writeString(this.terminateId);
            dest.writeString(this.timeEnd);
            dest.writeString(this.timeStart);
        }
    }

    /**
     * leaveRule is declared second but travels last in the Parcel, after the thirteen strings.
     * Only the read and write order matter, not the order in which the fields are declared.
     */
    public static class LeaveVerifyResult implements Parcelable{
        public String bName;
        /**
         * LeaveTypeBean has to implement Parcelable for the writeParcelable and readParcelable
         * calls on this field to compile.
         */
        public LeaveTypeBean leaveRule;
        public String dayWorkHours;
        public String job;
        public String joinDate;
        public String lactationLeaveHours;
        public String lastYearRemainDays;
        public String leaveType;
        public String materNityDystociarestDays;
        public String materNityNormalRestDays;
        public String materNityOneMoreChildDaysOff;
        public String message;
        public String remainDays;
        public String result;

        public LeaveVerifyResult() {
        }

        protected LeaveVerifyResult(Parcel in) {
            bName = in.readString();
            dayWorkHours = in.readString();
            job = in.readString();
            joinDate = in.readString();
            lactationLeaveHours = in.readString();
            lastYearRemainDays = in.readString();
            leaveType = in.readString();
            materNityDystociarestDays = in.readString();
            materNityNormalRestDays = in.readString();
            materNityOneMoreChildDaysOff = in.readString();
            message = in.readString();
            remainDays = in.readString();
            result = in.readString();
            // Read last to match the writeParcelable at the end of writeToParcel; moving this read
            // up without moving that write would misread every string after it.
            leaveRule = in.readParcelable(LeaveTypeBean.class.getClassLoader());
        }

        public static final Creator<LeaveVerifyResult> CREATOR = new Creator<LeaveVerifyResult>() {
            @Override
            public LeaveVerifyResult createFromParcel(Parcel in) {
                return new LeaveVerifyResult(in);
            }

            @Override
            public LeaveVerifyResult[] newArray(int size) {
                return new LeaveVerifyResult[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.bName);
            dest.writeString(this.dayWorkHours);
            dest.writeString(this.job);
            dest.writeString(this.joinDate);
            dest.writeString(this.lactationLeaveHours);
            dest.writeString(this.lastYearRemainDays);
            dest.writeString(this.leaveType);
            dest.writeString(this.materNityDystociarestDays);
            dest.writeString(this.materNityNormalRestDays);
            dest.writeString(this.materNityOneMoreChildDaysOff);
            dest.writeString(this.message);
            dest.writeString(this.remainDays);
            dest.writeString(this.result);
            // Written after result; a null leaveRule writes only a null marker and reads back as
            // null.
            dest.writeParcelable(this.leaveRule, flags);
        }
    }
}
