/*
 * Plain entity that pairs a string id with an int type and an int number. Values change only
 * through the constructors and setters, with no bounds checks or increment logic.
 */
package com.eldanix.base.dao;

/**
 * 消息序号表
 */
public class QDNumber {

    private String id;
    private int type;
    /**
     * A plain int that this class never increments or checks.
     */
    private int number;

    public QDNumber(String id, int type, int number) {
        this.id = id;
        this.type = type;
        this.number = number;
    }

    public QDNumber() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

}
