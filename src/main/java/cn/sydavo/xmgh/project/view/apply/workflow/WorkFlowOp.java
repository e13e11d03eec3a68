/*
 * Carries one workflow action's identifiers, labels and three option flags between Android
 * components as a Parcelable, with public fields that callers fill directly.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkFlowOp implements Parcelable {
    public String orderNum;
    public String actionName;
    public String buttonName;
    public String taskId;
    public String activityId;
    public String wiId;
    public String wid;
    public String signatureSource;
    public boolean needSignature;
    public boolean mustAddOpinion;
    public boolean showFormOpinion;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores values by position, so this write order must match the read order in the
        // Parcel constructor exactly. A new field has to go in at the same position in both
        // places.
        dest.writeString(this.orderNum);
        dest.writeString(this.actionName);
        dest.writeString(this.buttonName);
        dest.writeString(this.taskId);
        dest.writeString(this.activityId);
        dest.writeString(this.wiId);
        dest.writeString(this.wid);
        dest.writeString(this.signatureSource);
        // Each boolean is written as one byte: 1 for true, 0 for false.
        dest.writeByte(this.needSignature ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mustAddOpinion ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showFormOpinion ? (byte) 1 : (byte) 0);
    }

    /**
     * Empty constructor for code that builds an action by setting its fields.
     */
    public WorkFlowOp() {
    }

    protected WorkFlowOp(Parcel in) {
        this.orderNum = in.readString();
        this.actionName = in.readString();
        this.buttonName = in.readString();
        this.taskId = in.readString();
        this.activityId = in.readString();
        this.wiId = in.readString();
        this.wid = in.readString();
        this.signatureSource = in.readString();
        // Any nonzero byte reads back as true, which matches the 1 written for true.
        this.needSignature = in.readByte() != 0;
        this.mustAddOpinion = in.readByte() != 0;
        this.showFormOpinion = in.readByte() != 0;
    }

    /**
     * The framework uses this to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<WorkFlowOp> CREATOR = new Parcelable.Creator<WorkFlowOp>() {
        @Override
        public WorkFlowOp createFromParcel(Parcel source) {
            return new WorkFlowOp(source);
        }

        @Override
        public WorkFlowOp[] newArray(int size) {
            return new WorkFlowOp[size];
        }
    };
}
