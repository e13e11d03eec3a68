package com.eldanix.base.model.gd;

/**
 * 指令预览
 */
public class QDOrderPreviewModel {

}
