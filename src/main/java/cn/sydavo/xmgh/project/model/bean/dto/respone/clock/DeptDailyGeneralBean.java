/*
 * Holds two groups of integer counters for one day, CheckDone and CheckUndo, and makes both
 * parcelable. The outer object writes each group with writeParcelable, so either may be null. Each
 * group writes its six ints in a fixed order that its own Parcel constructor reads back.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.clock;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc 部门当日概况
 */
public class DeptDailyGeneralBean implements Parcelable {

    public CheckDone checkDone;
    public CheckUndo checkUndo;


    public static class CheckDone implements Parcelable {
        /**
         * Every counter is a primitive int, so an unset counter is 0 rather than null.
         */
        public int check;
        public int lack;
        public int late;
        public int leaveEarly;
        public int normal;
        public int outWork;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Six ints in declaration order, read back in the same order by the constructor. Because
         * all slots are ints, a mismatch would not throw: if lack and late were swapped on one
         * side only, each would come back holding the other's count.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.check);
            dest.writeInt(this.lack);
            dest.writeInt(this.late);
            dest.writeInt(this.leaveEarly);
            dest.writeInt(this.normal);
            dest.writeInt(this.outWork);
        }

        public CheckDone() {
        }

        protected CheckDone(Parcel in) {
            this.check = in.readInt();
            this.lack = in.readInt();
            this.late = in.readInt();
            this.leaveEarly = in.readInt();
            this.normal = in.readInt();
            this.outWork = in.readInt();
        }

        public static final Creator<CheckDone> CREATOR = new Creator<CheckDone>() {
            @Override
            public CheckDone createFromParcel(Parcel source) {
                return new CheckDone(source);
            }

            @Override
            public CheckDone[] newArray(int size) {
                return new CheckDone[size];
            }
        };
    }

    public static class CheckUndo implements Parcelable {
        public int absent;
        public int errand;
        public int goOut;
        public int leave;
        public int leaveXiaMen;
        public int uncheck;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same fixed-order pattern as CheckDone; keep these six writes in step with the six reads
         * in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.absent);
            dest.writeInt(this.errand);
            dest.writeInt(this.goOut);
            dest.writeInt(this.leave);
            dest.writeInt(this.leaveXiaMen);
            dest.writeInt(this.uncheck);
        }

        public CheckUndo() {
        }

        protected CheckUndo(Parcel in) {
            this.absent = in.readInt();
            this.errand = in.readInt();
            this.goOut = in.readInt();
            this.leave = in.readInt();
            this.leaveXiaMen = in.readInt();
            this.uncheck = in.readInt();
        }

        public static final Creator<CheckUndo> CREATOR = new Creator<CheckUndo>() {
            @Override
            public CheckUndo createFromParcel(Parcel source) {
                return new CheckUndo(source);
            }

            @Override
            public CheckUndo[] newArray(int size) {
                return new CheckUndo[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * checkDone is written before checkUndo, each with its class name, so a null group is carried
     * through and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.checkDone, flags);
        dest.writeParcelable(this.checkUndo, flags);
    }

    public DeptDailyGeneralBean() {
    }

    /**
     * The class loaders let readParcelable resolve the stored class names to the nested CheckDone
     * and CheckUndo types; the reads follow the write order above.
     */
    protected DeptDailyGeneralBean(Parcel in) {
        this.checkDone = in.readParcelable(CheckDone.class.getClassLoader());
        this.checkUndo = in.readParcelable(CheckUndo.class.getClassLoader());
    }

    /**
     * The Parcel API looks this field up by name when a DeptDailyGeneralBean is read from a
     * Parcel.
     */
    public static final Parcelable.Creator<DeptDailyGeneralBean> CREATOR = new Parcelable.Creator<DeptDailyGeneralBean>() {
        @Override
        public DeptDailyGeneralBean createFromParcel(Parcel source) {
            return new DeptDailyGeneralBean(source);
        }

        @Override
        public DeptDailyGeneralBean[] newArray(int size) {
            return new DeptDailyGeneralBean[size];
        }
    };
}
