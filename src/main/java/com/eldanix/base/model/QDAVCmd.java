/*
 * Carries one audio or video signalling command as a mutable bean that can pass between Android
 * components as a Parcel. Callers fill it through setters. writeToParcel flattens every field, and
 * CREATOR rebuilds an instance through the protected Parcel constructor, which must read the
 * fields in exactly the order they were written. The public constants give the command names, read
 * states, reply codes and configuration keys. Nothing in this class checks a field against them.
 */
package com.eldanix.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TQ Or group 指令
 */
public class QDAVCmd implements Parcelable {

    /**
     * These are command name values, but setCmdName stores any string, so nothing here limits
     * cmdName to these constants.
     */
    public static final String CMD_NAME_AUDIO_REQ = "AudioReq";
    public static final String CMD_NAME_AUDIO_CMD = "AudioCmd";
    public static final String CMD_NAME_VIDEO_REQ = "VideoReq";
    public static final String CMD_NAME_VIDEO_CMD = "VideoCmd";
    public static final String CMD_NAME_LIVE_MEET_REQ = "LiveMeetReq";
    public static final String CMD_NAME_MEET_REQ = "MeetReq";
    /**
     * 结束音频
     */
    public static final String CMD_NAME_AUDIO_END = "AudioEnd";
    /**
     * 结束视频
     */
    public static final String CMD_NAME_VIDEO_END = "VideoEnd";

    /**
     * false
     */
    public static final int STATUS_UNREAD = 0;
    /**
     * true
     */
    public static final int STATUS_READ = 1;

    /**
     * 拒绝
     */
    public static final int CMD_REPLY_REFUSE = 0;
    /**
     * 同意
     */
    public static final int CMD_REPLY_AGREE = 1;
    /**
     * 繁忙
     */
    public static final int CMD_REPLY_BUSY = 2;


    // tq server address
    public static final String CONFIG_KEY_SERVER = "video_tq_server";
    // tq login pwd
    public static final String CONFIG_KEY_PWD = "video_tq_pwd";
    // tq search key
    public static final String CONFIG_KEY_KEY = "video_tq_key";
    // 是否支持音视频
    public static final String CONFIG_KEY_USE = "video_use";

    /**
     * 0 : false / 1 : true
     */
    private int isRequest;

    private String cmdName;

    private String sendName;
    private String sendID;

    private String guid;

    private long date;

    private String platForm;
    private int nReturn;

    private String contentType;

    private String receiverSSID;
    private String receiverID;

    private String sendSSID;
    private String body;

    private String reason;

    private String subject;

    /**
     * A new instance holds 0 here, which equals STATUS_UNREAD. setStatus takes any int without
     * checking it against STATUS_UNREAD or STATUS_READ.
     */
    private int status;

    private String extData;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendSSID() {
        return sendSSID;
    }

    public String getSendID() {
        return sendID;
    }

    public void setSendID(String sendID) {
        this.sendID = sendID;
    }

    public void setSendSSID(String sendSSID) {
        this.sendSSID = sendSSID;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCmdName() {
        return cmdName;
    }

    public void setCmdName(String cmdName) {
        this.cmdName = cmdName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getnReturn() {
        return nReturn;
    }

    public void setnReturn(int nReturn) {
        this.nReturn = nReturn;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReceiverID() {
        return receiverID;
    }

    public void setReceiverID(String receiverID) {
        this.receiverID = receiverID;
    }

    public String getPlatForm() {
        return platForm;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public String getReceiverSSID() {
        return receiverSSID;
    }

    public void setReceiverSSID(String receiverSSID) {
        this.receiverSSID = receiverSSID;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }


    /**
     * Leaves every String field null and every numeric field 0, so a fresh command has isRequest
     * 0, status STATUS_UNREAD and date 0.
     */
    public QDAVCmd() {
    }

    /**
     * Returns 0 because no field is a file descriptor, so the Parcel carries no special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 17 fields in a fixed order, and the Parcel stores no field names. Adding,
        // removing or reordering a write here needs the same change in QDAVCmd(Parcel), or every
        // later field is read into the wrong slot. Null strings make the trip intact through
        // writeString and readString.
        dest.writeString(this.cmdName);
        dest.writeString(this.guid);
        dest.writeString(this.sendSSID);
        dest.writeString(this.sendID);
        dest.writeString(this.sendName);
        dest.writeLong(this.date);
        dest.writeString(this.receiverSSID);
        dest.writeString(this.receiverID);
        dest.writeString(this.subject);
        dest.writeString(this.contentType);
        dest.writeString(this.body);
        dest.writeString(this.platForm);
        dest.writeInt(this.nReturn);
        dest.writeString(this.reason);
        dest.writeString(this.extData);
        dest.writeInt(this.status);
        dest.writeInt(this.isRequest);
    }

    /**
     * Reads in the same order writeToParcel wrote. For example, the long date is sixth, and the
     * ints nReturn, status and isRequest are at positions 13, 16 and 17.
     */
    protected QDAVCmd(Parcel in) {
        this.cmdName = in.readString();
        this.guid = in.readString();
        this.sendSSID = in.readString();
        this.sendID = in.readString();
        this.sendName = in.readString();
        this.date = in.readLong();
        this.receiverSSID = in.readString();
        this.receiverID = in.readString();
        this.subject = in.readString();
        this.contentType = in.readString();
        this.body = in.readString();
        this.platForm = in.readString();
        this.nReturn = in.readInt();
        this.reason = in.readString();
        this.extData = in.readString();
        this.status = in.readInt();
        this.isRequest = in.readInt();
    }

    /**
     * The Parcelable contract requires this exact name CREATOR, because Android looks it up when
     * unparcelling. newArray only allocates an array of null slots.
     */
    public static final Parcelable.Creator<QDAVCmd> CREATOR = new Parcelable.Creator<QDAVCmd>() {
        @Override
        public QDAVCmd createFromParcel(Parcel source) {
            return new QDAVCmd(source);
        }

        @Override
        public QDAVCmd[] newArray(int size) {
            return new QDAVCmd[size];
        }
    };

    public int getIsRequest() {
        return isRequest;
    }

    /**
     * Accepts any int, though the field's comment gives meaning only to 0 and 1. The value is the
     * last one written to the Parcel.
     */
    public void setIsRequest(int isRequest) {
        this.isRequest = isRequest;
    }
}
