/*
 * Holds one leave type's settings as 53 public String fields and lets the object be passed as an
 * Android Parcel. writeToParcel flattens the fields in declaration order. The protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. A Parcel stores no
 * field names, so that shared order is the whole contract between the two. Numeric settings such
 * as day counts and hours are kept as text, so callers must parse them and allow for null.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaveTypeBean implements Parcelable {

    /**
     * Every field, counts and switches included, is a String with no initializer, so any field
     * never assigned stays null. Null survives a Parcel round trip because writeString accepts
     * null and readString returns it.
     */
    public String annualLeaveOverTimeDay;
    public String annualLeaveOverTimeMonth;
    public String attachmentMustUpload;
    public String businessKey;
    public String calculationAnnalLeaveFormula;
    public String compassionateAfterAnnalRunOut;
    public String contactFlow;
    public String contactForm;
    public String createName;
    public String createTime;
    public String creater;
    public String createrId;
    public String dataCode;
    public String department;
    public String departmentName;
    public String enable;
    public String formId;
    public String funeralLeaveDays;
    public String holidayAttribute;
    public String id;
    public String lactationLeaveHours;
    public String leaveCategory;
    public String leaveType;
    public String marriageLeaveDays;
    public String materNityDystociarestDays;
    public String materNityNormalRestDays;
    public String materNityOneMoreChildDaysOff;
    public String minCalculationAnnualLeaveMonth;
    public String minLeaveUnit;
    public String myId;
    public String myParentId;
    public String note;
    public String onDutyLeaveLimitDays;
    public String onTudyLeaveLimitDayType;
    public String onlyChildCareLeaveDays;
    public String onlyChildCareLeaveYear;
    public String overTimeLeaveLimitDayType;
    public String overTimeLeaveLimitDays;
    public String parentsLeaveDay;
    public String parentsLeaveMonSingle;
    public String parentsLeaveYear;
    public String parentsLeaveYearSingle;
    public String paternityLeaveDays;
    public String requireContinuityLeave;
    public String spouseLeaveDay;
    public String spousesLeaveYear;
    public String updateName;
    public String updateTime;
    public String updater;
    public String updaterId;
    public String updaterName;
    public String wiId;
    public String workingYearsCalculationMethod;

    /**
     * Leaves all fields null, so an instance can be created empty and then filled field by field.
     * Unmarshalling uses the separate Parcel constructor instead.
     */
    public LeaveTypeBean() {
    }

    /**
     * Returns 0 because the object writes only Strings and no file descriptors, which is the case
     * the CONTENTS_FILE_DESCRIPTOR flag would mark.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field with writeString in declaration order; flags is ignored because no field
     * is itself Parcelable. Adding, removing or moving a field here without the same change in the
     * Parcel constructor shifts every later value. For example, a new field written right after id
     * but not read would land in lactationLeaveHours, and each field after it would take its
     * neighbour's value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.annualLeaveOverTimeDay);
        dest.writeString(this.annualLeaveOverTimeMonth);
        dest.writeString(this.attachmentMustUpload);
        dest.writeString(this.businessKey);
        dest.writeString(this.calculationAnnalLeaveFormula);
        dest.writeString(this.compassionateAfterAnnalRunOut);
        dest.writeString(this.contactFlow);
        dest.writeString(this.contactForm);
        dest.writeString(this.createName);
        dest.writeString(this.createTime);
        dest.writeString(this.creater);
        dest.writeString(this.createrId);
        dest.writeString(this.dataCode);
        dest.writeString(this.department);
        dest.writeString(this.departmentName);
        dest.writeString(this.enable);
        dest.writeString(this.formId);
        dest.writeString(this.funeralLeaveDays);
        dest.writeString(this.holidayAttribute);
        dest.writeString(this.id);
        dest.writeString(this.lactationLeaveHours);
        dest.writeString(this.leaveCategory);
        dest.writeString(this.leaveType);
        dest.writeString(this.marriageLeaveDays);
        dest.writeString(this.materNityDystociarestDays);
        dest.writeString(this.materNityNormalRestDays);
        dest.writeString(this.materNityOneMoreChildDaysOff);
        dest.writeString(this.minCalculationAnnualLeaveMonth);
        dest.writeString(this.minLeaveUnit);
        dest.writeString(this.myId);
        dest.writeString(this.myParentId);
        dest.writeString(this.note);
        dest.writeString(this.onDutyLeaveLimitDays);
        dest.writeString(this.onTudyLeaveLimitDayType);
        dest.writeString(this.onlyChildCareLeaveDays);
        dest.writeString(this.onlyChildCareLeaveYear);
        dest.writeString(this.overTimeLeaveLimitDayType);
        dest.writeString(this.overTimeLeaveLimitDays);
        dest.writeString(this.parentsLeaveDay);
        dest.writeString(this.parentsLeaveMonSingle);
        dest.writeString(this.parentsLeaveYear);
        dest.writeString(this.parentsLeaveYearSingle);
        dest.writeString(this.paternityLeaveDays);
        dest.writeString(this.requireContinuityLeave);
        dest.writeString(this.spouseLeaveDay);
        dest.writeString(this.spousesLeaveYear);
        dest.writeString(this.updateName);
        dest.writeString(this.updateTime);
        dest.writeString(this.updater);
        dest.writeString(this.updaterId);
        dest.writeString(this.updaterName);
        dest.writeString(this.wiId);
        dest.writeString(this.workingYearsCalculationMethod);
    }

    /**
     * Reads the 53 strings in exactly the order writeToParcel wrote them; position, not name,
     * decides which value goes to which field. Being protected, it cannot be called from other
     * packages except by subclasses, and unmarshalling reaches it through CREATOR.
     */
    protected LeaveTypeBean(Parcel in) {
        this.annualLeaveOverTimeDay = in.readString();
        this.annualLeaveOverTimeMonth = in.readString();
        this.attachmentMustUpload = in.readString();
        this.businessKey = in.readString();
        this.calculationAnnalLeaveFormula = in.readString();
        this.compassionateAfterAnnalRunOut = in.readString();
        this.contactFlow = in.readString();
        this.contactForm = in.readString();
        this.createName = in.readString();
        this.createTime = in.readString();
        this.creater = in.readString();
        this.createrId = in.readString();
        this.dataCode = in.readString();
        this.department = in.readString();
        this.departmentName = in.readString();
        this.enable = in.readString();
        this.formId = in.readString();
        this.funeralLeaveDays = in.readString();
        this.holidayAttribute = in.readString();
        this.id = in.readString();
        this.lactationLeaveHours = in.readString();
        this.leaveCategory = in.readString();
        this.leaveType = in.readString();
        this.marriageLeaveDays = in.readString();
        this.materNityDystociarestDays = in.readString();
        this.materNityNormalRestDays = in.readString();
        this.materNityOneMoreChildDaysOff = in.readString();
        this.minCalculationAnnualLeaveMonth = in.readString();
        this.minLeaveUnit = in.readString();
        this.myId = in.readString();
        this.myParentId = in.readString();
        this.note = in.readString();
        this.onDutyLeaveLimitDays = in.readString();
        this.onTudyLeaveLimitDayType = in.readString();
        this.onlyChildCareLeaveDays = in.readString();
        this.onlyChildCareLeaveYear = in.readString();
        this.overTimeLeaveLimitDayType = in.readString();
        this.overTimeLeaveLimitDays = in.readString();
        this.parentsLeaveDay = in.readString();
        this.parentsLeaveMonSingle = in.readString();
        this.parentsLeaveYear = in.readString();
        this.parentsLeaveYearSingle = in.readString();
        this.paternityLeaveDays = in.readString();
        this.requireContinuityLeave = in.readString();
        this.spouseLeaveDay = in.readString();
        this.spousesLeaveYear = in.readString();
        this.updateName = in.readString();
        this.updateTime = in.readString();
        this.updater = in.readString();
        this.updaterId = in.readString();
        this.updaterName = in.readString();
        this.wiId = in.readString();
        this.workingYearsCalculationMethod = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unmarshalling, so its
     * name and type must stay as they are. createFromParcel hands the Parcel to the protected
     * constructor.
     */
    public static final Parcelable.Creator<LeaveTypeBean> CREATOR = new Parcelable.Creator<LeaveTypeBean>() {
        @Override
        public LeaveTypeBean createFromParcel(Parcel source) {
            return new LeaveTypeBean(source);
        }

        // Returns an array of the requested size whose slots are all null, for unmarshalling
        // arrays of this type.
        @Override
        public LeaveTypeBean[] newArray(int size) {
            return new LeaveTypeBean[size];
        }
    };
}
