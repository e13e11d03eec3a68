package com.eldanix.base.model.gd;

/**
 * 个人云盘
 */
public class QDPersonalCloudModel {

}
