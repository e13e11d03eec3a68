/*
 * Holds a daily diary bean together with a list of day strings, for use within this package.
 */
package cn.sydavo.xmgh.project.view.diary.daily;

import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryDailyBean;

import java.util.List;

class DiaryDailyDTO {
    DiaryDailyBean diaryDailyBean;
    List<String> days;

    DiaryDailyDTO() {
    }
}
