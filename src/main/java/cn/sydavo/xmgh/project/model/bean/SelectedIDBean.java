/*
 * Carries three id strings, for organization, group and personnel, between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the fields in the same order, and
 * they must keep it, because a Parcel is read by position.
 */
package cn.sydavo.xmgh.project.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectedIDBean implements Parcelable {
    public String organization;
    public String group;
    public String personnel;

    public SelectedIDBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.organization);
        dest.writeString(this.group);
        dest.writeString(this.personnel);
    }

    /**
     * Called through CREATOR. Any field added to writeToParcel must be read here at the same
     * position.
     */
    protected SelectedIDBean(Parcel in) {
        this.organization = in.readString();
        this.group = in.readString();
        this.personnel = in.readString();
    }

    public static final Parcelable.Creator<SelectedIDBean> CREATOR = new Parcelable.Creator<SelectedIDBean>() {
        @Override
        public SelectedIDBean createFromParcel(Parcel source) {
            return new SelectedIDBean(source);
        }

        @Override
        public SelectedIDBean[] newArray(int size) {
            return new SelectedIDBean[size];
        }
    };
}
