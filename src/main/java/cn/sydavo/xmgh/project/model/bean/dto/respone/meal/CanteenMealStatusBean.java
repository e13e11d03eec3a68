/*
 * Holds one status string, in the field named statu, with no logic.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.meal;

public class CanteenMealStatusBean {

    public String statu;
}
