/*
 * Holds daily figures for one organisation entry and a list of group entries, where each
 * GroupDaily carries a list of ShiftDaily records with times, names and counts. Only ShiftDaily is
 * parcelable; GroupDaily and the outer class are plain holders. Shift records can therefore go
 * through an Android Parcel one at a time, but the group and outer containers cannot.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.clock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @desc 班次日统计
 */
public class DptDailyStatisticsBean {

    /**
     * orgDaily reuses the GroupDaily shape as a single entry, while groupDaily holds the same
     * shape once per group.
     */
    public GroupDaily orgDaily;
    public List<GroupDaily> groupDaily;


    public static class ShiftDaily implements Parcelable {
        public String groupId;
        public String groupName;
        public String shiftId;
        public String shiftName;
        public String attachId;
        public String attachName;
        public String beginTime;
        public String endTime;
        /**
         * checkNum, normal, totalNum and normalN are ints that default to 0. The remaining
         * figures, such as lack, late and restNum, are strings and may be null, so code reading
         * them must handle both kinds.
         */
        public int checkNum;
        public int normal;
        public int totalNum;
        public String lack;
        public String late;
        public String leaveEarly;
        public String outWork;
        public String absent;
        public String errand;
        public String leave;
        public String goOut;
        public String leaveXiaMen;
        public String overtime;

        public String restNum;
        public String leaveN;
        public String leaveXiaMenN;
        public String goOutN;
        public String errandN;
        public int normalN;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is the layout: eight strings, three ints, fifteen strings, then one int. The
         * constructor must read the same sequence; inserting a field in only one of the two places
         * shifts every later value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.groupId);
            dest.writeString(this.groupName);
            dest.writeString(this.shiftId);
            dest.writeString(this.shiftName);
            dest.writeString(this.attachId);
            dest.writeString(this.attachName);
            dest.writeString(this.beginTime);
            dest.writeString(this.endTime);
            dest.writeInt(this.checkNum);
            dest.writeInt(this.normal);
            dest.writeInt(this.totalNum);
            dest.writeString(this.lack);
            dest.writeString(this.late);
            dest.writeString(this.leaveEarly);
            dest.writeString(this.outWork);
            dest.writeString(this.absent);
            dest.writeString(this.errand);
            dest.writeString(this.leave);
            dest.writeString(this.goOut);
            dest.writeString(this.leaveXiaMen);
            dest.writeString(this.overtime);
            dest.writeString(this.restNum);
            dest.writeString(this.leaveN);
            dest.writeString(this.leaveXiaMenN);
            dest.writeString(this.goOutN);
            dest.writeString(this.errandN);
            dest.writeInt(this.normalN);
        }

        public ShiftDaily() {
        }

        /**
         * Reads the 27 values in the same sequence writeToParcel writes them. Each int slot must
         * line up with an int write, or every read after it is misaligned.
         */
        protected ShiftDaily(Parcel in) {
            this.groupId = in.readString();
            this.groupName = in.readString();
            this.shiftId = in.readString();
            this.shiftName = in.readString();
            this.attachId = in.readString();
            this.attachName = in.readString();
            this.beginTime = in.readString();
            this.endTime = in.readString();
            this.checkNum = in.readInt();
            this.normal = in.readInt();
            this.totalNum = in.readInt();
            this.lack = in.readString();
            this.late = in.readString();
            this.leaveEarly = in.readString();
            this.outWork = in.readString();
            this.absent = in.readString();
            this.errand = in.readString();
            this.leave = in.readString();
            this.goOut = in.readString();
            this.leaveXiaMen = in.readString();
            this.overtime = in.readString();
            this.restNum = in.readString();
            this.leaveN = in.readString();
            this.leaveXiaMenN = in.readString();
            this.goOutN = in.readString();
            this.errandN = in.readString();
            this.normalN = in.readInt();
        }

        /**
         * The Parcel API finds this field by its name when reading ShiftDaily, either on its own
         * through readParcelable or as elements of a typed list.
         */
        public static final Parcelable.Creator<ShiftDaily> CREATOR = new Parcelable.Creator<ShiftDaily>() {
            @Override
            public ShiftDaily createFromParcel(Parcel source) {
                return new ShiftDaily(source);
            }

            @Override
            public ShiftDaily[] newArray(int size) {
                return new ShiftDaily[size];
            }
        };
    }

    /**
     * Not parcelable, so passing a group through a Parcel means writing its shiftDaily list
     * separately, for example with writeTypedList, and reading it back with ShiftDaily.CREATOR.
     */
    public static class GroupDaily {
        public String groupId;
        public String groupName;
        public List<ShiftDaily> shiftDaily;
    }
}
