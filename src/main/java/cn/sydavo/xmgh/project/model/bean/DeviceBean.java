/*
 * Parcelable record of a device bound to a user, with ids, names, model and timestamps. Every
 * field is a String and travels through a Parcel in one fixed order. CREATOR rebuilds an instance
 * with the protected Parcel constructor.
 */
package cn.sydavo.xmgh.project.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceBean implements Parcelable {

    /**
     * id : 3303406963766685698
     * userId : f3723ec4-c297-11e8-878a-e0d55e119f33
     * deviceId : 000000000000000
     * deviceName : ZTE A2018
     * model : ZTE A2018
     * enterTime : 2018-12-10 00:00:00
     * userName :
     */
    public String id;
    public String userId;
    public String userName;
    public String deviceId;
    public String deviceName;
    //自定义名称
    public String customName;
    public String model;
    public String enterTime;
    public String createTime;
    public String updateTime;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-arg constructor.
     */
    public DeviceBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ten fields are written in the same order that DeviceBean(Parcel) reads them. Adding
        // a field means adding it at the same position on both sides, or every later value shifts
        // into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.deviceId);
        dest.writeString(this.deviceName);
        dest.writeString(this.customName);
        dest.writeString(this.model);
        dest.writeString(this.enterTime);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
    }

    protected DeviceBean(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.deviceId = in.readString();
        this.deviceName = in.readString();
        this.customName = in.readString();
        this.model = in.readString();
        this.enterTime = in.readString();
        this.createTime = in.readString();
        this.updateTime = in.readString();
    }

    /**
     * Used by Parcel to rebuild DeviceBean instances; newArray supplies a typed array of the
     * requested size, filled with nulls.
     */
    public static final Creator<DeviceBean> CREATOR = new Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel source) {
            return new DeviceBean(source);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };
}
