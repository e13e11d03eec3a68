/*
 * Parcelable holder for a map position: latitude and longitude plus a short and a detailed address
 * text, so instances can be written to and rebuilt from an Android Parcel.
 */
package com.qd.eldanix.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 位置：经纬度、简称和详细地址。
 */
public class QDLocationBean implements Parcelable {

    private double latitude;
    private double longitude;
    private String sampleLocationInfo;
    private String detailLocationInfo;

    /**
     * Leaves both coordinates at 0.0 and both texts null until the setters fill them.
     */
    public QDLocationBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: two doubles, then the short text, then the
     * detailed text; changing either side alone shifts every later field.
     */
    protected QDLocationBean(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        sampleLocationInfo = in.readString();
        detailLocationInfo = in.readString();
    }

    /**
     * The Parcelable mechanism looks up this static field to rebuild instances; it delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<QDLocationBean> CREATOR = new Creator<QDLocationBean>() {
        @Override
        public QDLocationBean createFromParcel(Parcel in) {
            return new QDLocationBean(in);
        }

        @Override
        public QDLocationBean[] newArray(int size) {
            return new QDLocationBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(sampleLocationInfo);
        dest.writeString(detailLocationInfo);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getSampleLocationInfo() {
        return sampleLocationInfo;
    }

    public void setSampleLocationInfo(String sampleLocationInfo) {
        this.sampleLocationInfo = sampleLocationInfo;
    }

    public String getDetailLocationInfo() {
        return detailLocationInfo;
    }

    public void setDetailLocationInfo(String detailLocationInfo) {
        this.detailLocationInfo = detailLocationInfo;
    }
}
