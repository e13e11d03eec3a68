package com.eldanix.base.model.gd;

/**
 * 云盘空间
 */
public class QDCloudBean {

}
