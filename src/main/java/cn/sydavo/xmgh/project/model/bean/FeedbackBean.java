/*
 * Carries one feedback record, with its authoring, edit and reply fields, as plain public strings
 * that can be passed between Android components as a Parcelable. writeToParcel flattens all 23
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The two lists must stay in step, because a Parcel holds values by position
 * rather than by name.
 */
package cn.sydavo.xmgh.project.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackBean implements Parcelable {
    public String id;// ID
    public String dataCode;// 数据代码
    public String note;// 记录备注
    public String creater;// 创建者ID
    public String createName;// 创建者名称
    public String createTime;// 创建时间
    public String updater;// 修改者ID
    public String updateName;// 修改者名称
    public String updateTime;// 修改时间
    public String title;// 标题
    public String content;// 内容
    public String clientVersion;// 客户端版本号
    public String clientModel;// 设备型号
    public String type;// 0-意见反馈,1-问题反馈,2-建议反馈，3-BUG反馈
    public String feedbackType;// 反馈人类型
    public String feedbackTypeName;// 反馈类型名称
    public String isReply;// 是否回复
    public String replyContent;// 回复内容
    public String replierId;// 回复人员ID
    public String replierName;// 回复人员名称
    public String repliyTime;// 回复时间
    public String createrSFZ;
    public String createrTel;

    /**
     * Leaves every field null so callers can fill the public fields directly.
     */
    public FeedbackBean() {
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each field is written with writeString, which also accepts null, so unset fields come back
     * as null after the round trip. A new field must be added here and at the same position in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.dataCode);
        dest.writeString(this.note);
        dest.writeString(this.creater);
        dest.writeString(this.createName);
        dest.writeString(this.createTime);
        dest.writeString(this.updater);
        dest.writeString(this.updateName);
        dest.writeString(this.updateTime);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.clientVersion);
        dest.writeString(this.clientModel);
        dest.writeString(this.type);
        dest.writeString(this.feedbackType);
        dest.writeString(this.feedbackTypeName);
        dest.writeString(this.isReply);
        dest.writeString(this.replyContent);
        dest.writeString(this.replierId);
        dest.writeString(this.replierName);
        dest.writeString(this.repliyTime);
        dest.writeString(this.createrSFZ);
        dest.writeString(this.createrTel);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. If the order differs, every
     * later value lands in the wrong field and no error is raised.
     */
    protected FeedbackBean(Parcel in) {
        this.id = in.readString();
        this.dataCode = in.readString();
        this.note = in.readString();
        this.creater = in.readString();
        this.createName = in.readString();
        this.createTime = in.readString();
        this.updater = in.readString();
        this.updateName = in.readString();
        this.updateTime = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.clientVersion = in.readString();
        this.clientModel = in.readString();
        this.type = in.readString();
        this.feedbackType = in.readString();
        this.feedbackTypeName = in.readString();
        this.isReply = in.readString();
        this.replyContent = in.readString();
        this.replierId = in.readString();
        this.replierName = in.readString();
        this.repliyTime = in.readString();
        this.createrSFZ = in.readString();
        this.createrTel = in.readString();
    }

    /**
     * The Parcelable contract requires this: the platform calls createFromParcel to rebuild an
     * instance and newArray to allocate typed arrays when it unparcels lists.
     */
    public static final Creator<FeedbackBean> CREATOR = new Creator<FeedbackBean>() {
        @Override
        public FeedbackBean createFromParcel(Parcel source) {
            return new FeedbackBean(source);
        }

        @Override
        public FeedbackBean[] newArray(int size) {
            return new FeedbackBean[size];
        }
    };
}
