/*
 * Package-private holder that pairs a list of month strings with one DiaryMonthlyBean through
 * directly accessed fields.
 */
package cn.sydavo.xmgh.project.view.diary.monthly;

import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryMonthlyBean;

import java.util.List;

/**
 * 记录月报时间和月报数据
 */
class DiaryMonthlyDTO {
    List<String> months;
    DiaryMonthlyBean bean;
}
