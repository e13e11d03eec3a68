package com.eldanix.base.model.gd;

/**
 * 签到记录
 */
public class QDSignModel {

}
