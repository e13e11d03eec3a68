package com.eldanix.base.model.gd;

/**
 * 云盘文件夹
 */
public class QDCloudFolder {

}
