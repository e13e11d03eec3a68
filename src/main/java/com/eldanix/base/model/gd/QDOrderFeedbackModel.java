package com.eldanix.base.model.gd;

/**
 * 指令反馈
 */
public class QDOrderFeedbackModel {

}
