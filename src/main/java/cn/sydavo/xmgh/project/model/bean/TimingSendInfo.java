/*
 * Holds one record of two receiver strings, an int receive type, a long time and message text, and
 * turns it into an Android Parcel and back so it can pass between components.
 */
package cn.sydavo.xmgh.project.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TimingSendInfo implements Parcelable {
    public String receiverUserId;
    public String receiverUserName;
    public int receiveType;
    public long time;
    public String msgContent;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this same order (string, string, int,
        // long, string), so changing one side without the other puts values into the wrong fields.
        dest.writeString(this.receiverUserId);
        dest.writeString(this.receiverUserName);
        dest.writeInt(this.receiveType);
        dest.writeLong(this.time);
        dest.writeString(this.msgContent);
    }

    public TimingSendInfo() {
    }

    protected TimingSendInfo(Parcel in) {
        this.receiverUserId = in.readString();
        this.receiverUserName = in.readString();
        this.receiveType = in.readInt();
        this.time = in.readLong();
        this.msgContent = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild an instance from a Parcel and to
     * allocate typed arrays.
     */
    public static final Creator<TimingSendInfo> CREATOR = new Creator<TimingSendInfo>() {
        @Override
        public TimingSendInfo createFromParcel(Parcel source) {
            return new TimingSendInfo(source);
        }

        @Override
        public TimingSendInfo[] newArray(int size) {
            return new TimingSendInfo[size];
        }
    };
}
