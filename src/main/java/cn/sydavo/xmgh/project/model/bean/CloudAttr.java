/*
 * Parcelable attachment reference holding a name, an id and an optional file path.
 */
package cn.sydavo.xmgh.project.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudAttr implements Parcelable {

    public String atrrName;
    public String attrId;
    public String filePath;

    /**
     * Leaves filePath null; writeString and readString carry null strings through the Parcel
     * unchanged.
     */
    public CloudAttr(String atrrName, String attrId) {
        this.atrrName = atrrName;
        this.attrId = attrId;
    }

    public CloudAttr(String atrrName, String attrId, String filePath) {
        this.atrrName = atrrName;
        this.attrId = attrId;
        this.filePath = filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (name, id, path) must match the read order in CloudAttr(Parcel);
        // swapping one side puts values into the wrong fields.
        dest.writeString(this.atrrName);
        dest.writeString(this.attrId);
        dest.writeString(this.filePath);
    }

    protected CloudAttr(Parcel in) {
        this.atrrName = in.readString();
        this.attrId = in.readString();
        this.filePath = in.readString();
    }

    public static final Creator<CloudAttr> CREATOR = new Creator<CloudAttr>() {
        @Override
        public CloudAttr createFromParcel(Parcel source) {
            return new CloudAttr(source);
        }

        @Override
        public CloudAttr[] newArray(int size) {
            return new CloudAttr[size];
        }
    };

}
