/*
 * Holds a status string, a canteen, a last-valid-registration time string and a list of meal
 * entries as public fields, with no logic.
 */
package cn.sydavo.xmgh.project.view.clock;

import cn.sydavo.xmgh.project.model.bean.CanteenBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.CanteenMealBean;

import java.util.List;

class CanteenMealDTO {
    public String status;
    public CanteenBean canteenBean;
    public String lastValidRegistrationTime;

    public List<CanteenMealBean> canteenMealBeans;
}
