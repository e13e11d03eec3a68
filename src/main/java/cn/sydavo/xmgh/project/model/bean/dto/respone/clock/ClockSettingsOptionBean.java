/*
 * Holds four lists of Option entries, each entry a pair of time strings, and makes the whole set
 * parcelable so it can travel through an Android Parcel in one piece. The outer writeToParcel
 * writes the four lists count-first in a fixed order, and the Parcel constructor rebuilds them
 * with Option.CREATOR in the same order.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.clock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @desc 考勤设置选项
 */
public class ClockSettingsOptionBean implements Parcelable {

    public List<Option> preStartWork;
    public List<Option> postStartWork;
    public List<Option> preEndWork;
    public List<Option> postEndWork;


    /**
     * Leaf entry written and read as time, then timeCN; no class name is stored for it because the
     * lists are written as typed lists.
     */
    public static class Option implements Parcelable {

        public String time;
        public String timeCN;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.time);
            dest.writeString(this.timeCN);
        }

        public Option() {
        }

        protected Option(Parcel in) {
            this.time = in.readString();
            this.timeCN = in.readString();
        }

        public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel source) {
                return new Option(source);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All four lists share one element type, so a reordering here would not fail on read but would
     * silently put entries into the wrong list. Keep this order identical to the constructor's.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.preStartWork);
        dest.writeTypedList(this.postStartWork);
        dest.writeTypedList(this.preEndWork);
        dest.writeTypedList(this.postEndWork);
    }

    public ClockSettingsOptionBean() {
    }

    protected ClockSettingsOptionBean(Parcel in) {
        this.preStartWork = in.createTypedArrayList(Option.CREATOR);
        this.postStartWork = in.createTypedArrayList(Option.CREATOR);
        this.preEndWork = in.createTypedArrayList(Option.CREATOR);
        this.postEndWork = in.createTypedArrayList(Option.CREATOR);
    }

    public static final Parcelable.Creator<ClockSettingsOptionBean> CREATOR = new Parcelable.Creator<ClockSettingsOptionBean>() {
        @Override
        public ClockSettingsOptionBean createFromParcel(Parcel source) {
            return new ClockSettingsOptionBean(source);
        }

        @Override
        public ClockSettingsOptionBean[] newArray(int size) {
            return new ClockSettingsOptionBean[size];
        }
    };
}
