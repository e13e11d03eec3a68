/*
 * Pairs an advertisement's data bean with its Bitmap image in two package-private fields.
 */
package cn.sydavo.xmgh.project.view;

import android.graphics.Bitmap;

import cn.sydavo.xmgh.project.model.bean.AdvBean;

/**
 * 广告数据类
 *
 */
class AdvDto {
    AdvBean advBean;
    Bitmap bitmap;
}
