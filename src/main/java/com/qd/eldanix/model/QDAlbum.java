/*
 * Plain album record with an id, a display name and its photos. The photo list is stored and
 * returned by reference, so changes made through either side show in both.
 */
package com.qd.eldanix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 相册：按图片所在目录分组。
 */
public class QDAlbum implements Serializable {

    private String id;
    private String name;
    private List<QDPhoto> photoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<QDPhoto> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<QDPhoto> photoList) {
        this.photoList = photoList;
    }
}
