/*
 * Holds a single date, kept as a string with no parsing.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.meal;

public class CanteenNextDateBean {

    public String date;
}
