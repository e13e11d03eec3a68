package com.eldanix.base.model.gd;

/**
 * 云盘文件
 */
public class QDCloudFile {

}
