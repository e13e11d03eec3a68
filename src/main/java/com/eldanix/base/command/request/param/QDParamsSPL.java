/*
 * Holds a shared location for a personal or group chat: coordinates, address, chat id and name,
 * and whether the position is being sent or sharing is ending.
 */
package com.eldanix.base.command.request.param;

/**
 * 位置共享参数(个人和群组)
 */
public class QDParamsSPL {
    /**
     * Doubles start at 0.0, so an unset position reads as latitude 0, longitude 0.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String chatId;
    private String chatName;
    /**
     * true发送位置，false结束
     */
    public boolean isSend;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }
}
