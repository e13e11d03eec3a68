/*
 * Lists who has and has not filled in a report. Each person type is Parcelable, so lists of them
 * can be put into a Bundle or Intent. Each type writes its fields to a Parcel and reads them back
 * in one fixed order, through CREATOR and a protected Parcel constructor. The outer holder itself
 * is not Parcelable.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.diary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiaryStatBean {

    //未填写用户
    public List<NoFillPeople> noFillPeopleList;

    //已填写用户
    public List<AlreadyFillPeople> alreadyFillPeopleList;


    //已填写用户
    public static class AlreadyFillPeople implements Parcelable {

        public String reportId;
        public String avatar;
        public String deptName;
        public String userName;
        public String bumName;
        public String reportType;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Fields are written in alphabetical order, not declaration order: avatar, bumName,
         * deptName, reportId, reportType, userName. The Parcel constructor must read them in
         * exactly this order, or values land in the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.avatar);
            dest.writeString(this.bumName);
            dest.writeString(this.deptName);
            dest.writeString(this.reportId);
            dest.writeString(this.reportType);
            dest.writeString(this.userName);
        }

        /**
         * The public no-arg constructor lets instances start empty and be filled field by field.
         * The Parcel constructor is the one CREATOR uses.
         */
        public AlreadyFillPeople() {
        }

        protected AlreadyFillPeople(Parcel in) {
            this.avatar = in.readString();
            this.bumName = in.readString();
            this.deptName = in.readString();
            this.reportId = in.readString();
            this.reportType = in.readString();
            this.userName = in.readString();
        }

        /**
         * Android finds this public static final field by the name CREATOR when unparcelling, so
         * renaming it breaks reading from a Parcel.
         */
        public static final Parcelable.Creator<AlreadyFillPeople> CREATOR = new Parcelable.Creator<AlreadyFillPeople>() {
            @Override
            public AlreadyFillPeople createFromParcel(Parcel source) {
                return new AlreadyFillPeople(source);
            }

            @Override
            public AlreadyFillPeople[] newArray(int size) {
                return new AlreadyFillPeople[size];
            }
        };
    }


    public static class NoFillPeople implements Parcelable {

        public String userName;
        public String deptNames;
        public String bumNames;
        public String photo;


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order here is bumNames, deptNames, photo, userName, matched one for one by the
         * Parcel constructor. A new field must be added at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.bumNames);
            dest.writeString(this.deptNames);
            dest.writeString(this.photo);
            dest.writeString(this.userName);
        }

        public NoFillPeople() {
        }

        protected NoFillPeople(Parcel in) {
            this.bumNames = in.readString();
            this.deptNames = in.readString();
            this.photo = in.readString();
            this.userName = in.readString();
        }

        public static final Parcelable.Creator<NoFillPeople> CREATOR = new Parcelable.Creator<NoFillPeople>() {
            @Override
            public NoFillPeople createFromParcel(Parcel source) {
                return new NoFillPeople(source);
            }

            @Override
            public NoFillPeople[] newArray(int size) {
                return new NoFillPeople[size];
            }
        };
    }
}
