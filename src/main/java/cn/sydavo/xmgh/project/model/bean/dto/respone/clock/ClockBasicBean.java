/*
 * Models a user's group membership together with a list of punch slots, where each
 * PunchInformation slot can carry nested location, picture, group, rule, range, place and Wi-Fi
 * data. The outer class is a plain field holder, but every nested class implements Parcelable, so
 * one PunchInformation can be flattened into an Android Parcel with its whole subtree and rebuilt
 * later. Each nested class follows the same pattern: writeToParcel writes its fields in a fixed
 * order, a protected Parcel constructor reads them back in that same order, and a static CREATOR
 * hands that constructor to the Parcel API.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.clock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @desc 基本信息
 */
public class ClockBasicBean {

    /**
     * ClockBasicBean itself is not Parcelable, so this list is never written to a Parcel as a
     * whole; only its PunchInformation elements can be parcelled, one by one.
     */
    public List<PunchInformation> punchInformation;
    public String userId;          // 用户ID
    public String checkInGroup;    // 考勤组名称
    public String checkInGroupId;  // 考勤组ID
    public String onDutyGroup;     // 排班组名称
    public String onDutyGroupId;   // 排班组ID

    /**
     * Root of the parcelled tree: writing one instance also writes its CheckedLocation, its
     * PictureUrlPath list and its AttendanceGroup, which in turn writes the rule, the range, and
     * the place and Wi-Fi entries.
     */
    public static class PunchInformation implements Parcelable {

        public String flowRecordId;
        public String informationType;                  // 信息类型Y：值班；N：非值班
        public String shiftTime;                        // 班次-时间
        public String startTimeOfAllowedPunch;          // 允许打卡开始时间
        public String endTimeOfAllowedPunch;            // 允许打卡结束时间
        public String attendanceType;                   // 打卡类型Y:固定位置打卡，w:Wi-Fi打卡，P:地址打卡
        public String punchType;                        // 打卡方式N：不自动打卡 Y：自动打卡
        public String isFieldAllowed;                   // 是否允许外勤Y：允许；N：不允许 A.如果允许打卡又允许外勤，则允许外勤打卡 B.如果允许打卡不允许外勤，则允许范围内打卡；
        public String isFieldNoteNeeded;                // 外勤是否需要备注N/Y
        public String isFieldPhotoNeeded;               // 外勤是否需要拍照N/Y
        /**
         * The three int fields from here on default to 0 and, unlike the string fields, can never
         * be null, so a 0 cannot be told apart from a value that was never set.
         */
        public int minutesLateAbsenteeism;              // 迟到旷工分钟数
        public int earlyLeaveMin;                       // 早退旷工分钟数
        public int allowClockInScope;


        public String userPunchTime;                    // 用户打卡时间
        public CheckedLocation checkedLocation;         // 地址打卡, 已打卡
        public String wifiName;                         // wifi打卡, 已打卡
        public String checkedRemarks;                   // 已打卡备注
        public List<PictureUrlPath> pictureUrlPathArray;// 已打卡图片Url路径
        public String labelOfDone;                      // 是否已打卡标签 done:已打卡，undone:未打卡
        public String shiftAttachId;
        public String wfStatus; //流程状态
        public String endTimeOfAllowedPunchMsg;
        public String startTimeOfAllowedPunchMsg;
        public AttendanceGroup attendanceGroup;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order defines the parcel layout: ten strings, three ints, one string, a
         * parcelable, two strings, a typed list, five strings and a final parcelable. The Parcel
         * constructor below reads in exactly this sequence. Adding, removing or reordering a field
         * in only one of the two places makes every later read pick up the wrong value or the
         * wrong type.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.flowRecordId);
            dest.writeString(this.informationType);
            dest.writeString(this.shiftTime);
            dest.writeString(this.startTimeOfAllowedPunch);
            dest.writeString(this.endTimeOfAllowedPunch);
            dest.writeString(this.attendanceType);
            dest.writeString(this.punchType);
            dest.writeString(this.isFieldAllowed);
            dest.writeString(this.isFieldNoteNeeded);
            dest.writeString(this.isFieldPhotoNeeded);
            dest.writeInt(this.minutesLateAbsenteeism);
            dest.writeInt(this.earlyLeaveMin);
            dest.writeInt(this.allowClockInScope);
            dest.writeString(this.userPunchTime);
            // writeParcelable stores the class name before the object's own fields and accepts
            // null, in which case the reader gets null back.
            dest.writeParcelable(this.checkedLocation, flags);
            dest.writeString(this.wifiName);
            dest.writeString(this.checkedRemarks);
            // writeTypedList stores the element count and then each element, without a class name.
            // A null list is written as count -1 and is read back as null, not as an empty list.
            dest.writeTypedList(this.pictureUrlPathArray);
            dest.writeString(this.labelOfDone);
            dest.writeString(this.shiftAttachId);
            dest.writeString(this.wfStatus);
            dest.writeString(this.endTimeOfAllowedPunchMsg);
            dest.writeString(this.startTimeOfAllowedPunchMsg);
            dest.writeParcelable(this.attendanceGroup, flags);
        }

        /**
         * No-argument constructor for building an instance in code; every field starts as null or
         * 0.
         */
        public PunchInformation() {
        }

        /**
         * Rebuilds an instance by reading values in the same sequence writeToParcel wrote them;
         * the Parcel API reaches it through CREATOR.
         */
        protected PunchInformation(Parcel in) {
            this.flowRecordId = in.readString();
            this.informationType = in.readString();
            this.shiftTime = in.readString();
            this.startTimeOfAllowedPunch = in.readString();
            this.endTimeOfAllowedPunch = in.readString();
            this.attendanceType = in.readString();
            this.punchType = in.readString();
            this.isFieldAllowed = in.readString();
            this.isFieldNoteNeeded = in.readString();
            this.isFieldPhotoNeeded = in.readString();
            this.minutesLateAbsenteeism = in.readInt();
            this.earlyLeaveMin = in.readInt();
            this.allowClockInScope = in.readInt();
            this.userPunchTime = in.readString();
            // The class loader is passed so readParcelable can resolve the class name stored by
            // writeParcelable to the nested CheckedLocation type and find its CREATOR.
            this.checkedLocation = in.readParcelable(CheckedLocation.class.getClassLoader());
            this.wifiName = in.readString();
            this.checkedRemarks = in.readString();
            // writeTypedList stored no class name, so the element CREATOR must be supplied here,
            // and it has to match the element type that was written.
            this.pictureUrlPathArray = in.createTypedArrayList(PictureUrlPath.CREATOR);
            this.labelOfDone = in.readString();
            this.shiftAttachId = in.readString();
            this.wfStatus = in.readString();
            this.endTimeOfAllowedPunchMsg = in.readString();
            this.startTimeOfAllowedPunchMsg = in.readString();
            this.attendanceGroup = in.readParcelable(AttendanceGroup.class.getClassLoader());
        }

        /**
         * Android's Parcel API finds this field by its name, CREATOR, when a PunchInformation is
         * read through readParcelable or as part of a typed list; newArray only allocates an empty
         * array of the given size.
         */
        public static final Creator<PunchInformation> CREATOR = new Creator<PunchInformation>() {
            @Override
            public PunchInformation createFromParcel(Parcel source) {
                return new PunchInformation(source);
            }

            @Override
            public PunchInformation[] newArray(int size) {
                return new PunchInformation[size];
            }
        };
    }

    /**
     * Leaf type whose two strings are written and read in declaration order; PunchInformation
     * carries a list of these.
     */
    public static class PictureUrlPath implements Parcelable {

        public String fileName;
        public String fileUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fileName);
            dest.writeString(this.fileUrl);
        }

        public PictureUrlPath() {
        }

        protected PictureUrlPath(Parcel in) {
            this.fileName = in.readString();
            this.fileUrl = in.readString();
        }

        public static final Creator<PictureUrlPath> CREATOR = new Creator<PictureUrlPath>() {
            @Override
            public PictureUrlPath createFromParcel(Parcel source) {
                return new PictureUrlPath(source);
            }

            @Override
            public PictureUrlPath[] newArray(int size) {
                return new PictureUrlPath[size];
            }
        };
    }

    public static class CheckedLocation implements Parcelable {

        public String mac;
        public String yloc;
        public String locName;
        public String macName;
        public String xloc;

        public CheckedLocation() {

        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order is mac, macName, locName, xloc, yloc, which differs from the field
         * declaration order. Only the matching read order in the Parcel constructor matters, so
         * any change here must be copied there.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mac);
            dest.writeString(this.macName);
            dest.writeString(this.locName);
            dest.writeString(this.xloc);
            dest.writeString(this.yloc);

        }

        protected CheckedLocation(Parcel in) {
            this.mac = in.readString();
            this.macName = in.readString();
            this.locName = in.readString();
            this.xloc = in.readString();
            this.yloc = in.readString();
        }

        public static final Creator<CheckedLocation> CREATOR = new Creator<CheckedLocation>() {
            @Override
            public CheckedLocation createFromParcel(Parcel source) {
                return new CheckedLocation(source);
            }

            @Override
            public CheckedLocation[] newArray(int size) {
                return new CheckedLocation[size];
            }
        };
    }

    /**
     * Middle of the nested chain: PunchInformation holds one AttendanceGroup, which holds one
     * AttendanceRule, which holds one AttendanceRange with the place and Wi-Fi lists.
     */
    public static class AttendanceGroup implements Parcelable {
        public String groupType;                        // 考勤组类型
        public AttendanceRule attendanceRules;          // 考勤规则

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.groupType);
            dest.writeParcelable(this.attendanceRules, flags);
        }

        public AttendanceGroup() {
        }

        protected AttendanceGroup(Parcel in) {
            this.groupType = in.readString();
            // As in PunchInformation, the expected type's class loader lets the stored class name
            // resolve; a null rule written by writeToParcel comes back as null.
            this.attendanceRules = in.readParcelable(AttendanceRule.class.getClassLoader());
        }

        public static final Creator<AttendanceGroup> CREATOR = new Creator<AttendanceGroup>() {
            @Override
            public AttendanceGroup createFromParcel(Parcel source) {
                return new AttendanceGroup(source);
            }

            @Override
            public AttendanceGroup[] newArray(int size) {
                return new AttendanceGroup[size];
            }
        };
    }


    public static class AttendanceRule implements Parcelable {
        public String attendanceTime;                   // 考勤时间
        public String personalizationRules;             // 个性化规则  {"以上午上班时间为准","以下午上班时间为准"}
        public AttendanceRange attendanceRange;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.attendanceTime);
            dest.writeString(this.personalizationRules);
            dest.writeParcelable(this.attendanceRange, flags);
        }

        public AttendanceRule() {
        }

        protected AttendanceRule(Parcel in) {
            this.attendanceTime = in.readString();
            this.personalizationRules = in.readString();
            this.attendanceRange = in.readParcelable(AttendanceRange.class.getClassLoader());
        }

        public static final Creator<AttendanceRule> CREATOR = new Creator<AttendanceRule>() {
            @Override
            public AttendanceRule createFromParcel(Parcel source) {
                return new AttendanceRule(source);
            }

            @Override
            public AttendanceRule[] newArray(int size) {
                return new AttendanceRule[size];
            }
        };
    }

    /**
     * Both lists are written count-first, so a null list stays null after a round trip and an
     * empty list stays empty.
     */
    public static class AttendanceRange implements Parcelable {
        public List<Place> place;                       // 打卡地点列表
        public List<Wifi> wifi;                         // Wi-Fi列表

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The place list must come before the wifi list, because the constructor reads them in
            // that order with different CREATORs. Swapping only one side would make the reader try
            // to parse Wi-Fi entries as Place entries.
            dest.writeTypedList(this.place);
            dest.writeTypedList(this.wifi);
        }

        public AttendanceRange() {
        }

        protected AttendanceRange(Parcel in) {
            this.place = in.createTypedArrayList(Place.CREATOR);
            this.wifi = in.createTypedArrayList(Wifi.CREATOR);
        }

        public static final Creator<AttendanceRange> CREATOR = new Creator<AttendanceRange>() {
            @Override
            public AttendanceRange createFromParcel(Parcel source) {
                return new AttendanceRange(source);
            }

            @Override
            public AttendanceRange[] newArray(int size) {
                return new AttendanceRange[size];
            }
        };
    }

    public static class Place implements Parcelable {
        /**
         * The coordinates are boxed Double and may be null, which is why writeToParcel uses
         * writeValue rather than writeDouble.
         */
        public Double latitude;
        public Double longitude;
        public String name;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeValue writes a type tag followed by the value, or only a null tag, so a null
         * coordinate survives the round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.latitude);
            dest.writeValue(this.longitude);
            dest.writeString(this.name);
        }

        public Place() {
        }

        protected Place(Parcel in) {
            // readValue returns the boxed Double written above, or null; the cast holds as long as
            // writeValue received a Double or null.
            this.latitude = (Double) in.readValue(Double.class.getClassLoader());
            this.longitude = (Double) in.readValue(Double.class.getClassLoader());
            this.name = in.readString();
        }

        public static final Creator<Place> CREATOR = new Creator<Place>() {
            @Override
            public Place createFromParcel(Parcel source) {
                return new Place(source);
            }

            @Override
            public Place[] newArray(int size) {
                return new Place[size];
            }
        };
    }

    /**
     * Leaf type for the Wi-Fi list in AttendanceRange; name and mac are written and read in that
     * order.
     */
    public static class Wifi implements Parcelable {
        public String name;
        public String mac;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.mac);
        }

        public Wifi() {
        }

        protected Wifi(Parcel in) {
            this.name = in.readString();
            this.mac = in.readString();
        }

        public static final Creator<Wifi> CREATOR = new Creator<Wifi>() {
            @Override
            public Wifi createFromParcel(Parcel source) {
                return new Wifi(source);
            }

            @Override
            public Wifi[] newArray(int size) {
                return new Wifi[size];
            }
        };
    }
}
