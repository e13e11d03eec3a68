/*
 * Serializable bean for one picture in the photo album: file name, local path and size, with the
 * size kept as text rather than a number.
 */
package com.qd.eldanix.model;

import java.io.Serializable;

/**
 * 相册中的一张图片。
 */
public class QDPhoto implements Serializable {

    private String name;
    private String path;
    private String size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
