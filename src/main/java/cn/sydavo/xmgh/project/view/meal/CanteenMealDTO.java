/*
 * Plain holder pairing a status string with a list of canteen meals.
 */
package cn.sydavo.xmgh.project.view.meal;

import cn.sydavo.xmgh.project.model.bean.dto.respone.CanteenMealBean;

import java.util.List;

class CanteenMealDTO {
  public String status;
  public List<CanteenMealBean> mealBeans;
}
