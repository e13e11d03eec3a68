/*
 * Describes one workflow action button: its order, action and label, the task, activity and wid it
 * applies to, and three flags. It implements Parcelable so it can travel in intents or bundles.
 * writeToParcel and the Parcel constructor must stay in the same field order, or the values read
 * back land in the wrong fields.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工作流的按钮
 */

public class WorkFlowButton implements Parcelable {
    public String orderNum;
    public String actionName;
    public String buttonName;
    public String taskId;
    public String activityId;
    public String wid;

    public boolean needSignature;
    public boolean mustAddOpinion;  // 表单是否 "不允许提交时没有意见"
    public boolean showFormOpinion;  // 表单是否添加保存意见按钮

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the order the Parcel constructor reads back; adding a field means adding
     * it at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderNum);
        dest.writeString(this.actionName);
        dest.writeString(this.buttonName);
        dest.writeString(this.taskId);
        dest.writeString(this.activityId);
        dest.writeString(this.wid);
        // Each boolean is written as a byte, 1 for true and 0 for false.
        dest.writeByte(this.needSignature ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mustAddOpinion ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showFormOpinion ? (byte) 1 : (byte) 0);
    }

    public WorkFlowButton() {
    }

    protected WorkFlowButton(Parcel in) {
        this.orderNum = in.readString();
        this.actionName = in.readString();
        this.buttonName = in.readString();
        this.taskId = in.readString();
        this.activityId = in.readString();
        this.wid = in.readString();
        // Any nonzero byte reads back as true.
        this.needSignature = in.readByte() != 0;
        this.mustAddOpinion = in.readByte() != 0;
        this.showFormOpinion = in.readByte() != 0;
    }

    /**
     * The Parcelable framework uses this to rebuild instances and arrays.
     */
    public static final Creator<WorkFlowButton> CREATOR = new Creator<WorkFlowButton>() {
        @Override
        public WorkFlowButton createFromParcel(Parcel source) {
            return new WorkFlowButton(source);
        }

        @Override
        public WorkFlowButton[] newArray(int size) {
            return new WorkFlowButton[size];
        }
    };
}
