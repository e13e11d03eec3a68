package com.eldanix.base.model.gd;

/**
 * 指令详情
 */
public class QDOrderDetailModel {

}
