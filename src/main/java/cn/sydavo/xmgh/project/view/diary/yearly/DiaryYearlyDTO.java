/*
 * Pairs one yearly diary bean with a list of year strings, as two package-visible fields with no
 * behaviour of their own.
 */
package cn.sydavo.xmgh.project.view.diary.yearly;

import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryYearlyBean;

import java.util.List;

class DiaryYearlyDTO {
    DiaryYearlyBean bean;
    List<String> years;
}
