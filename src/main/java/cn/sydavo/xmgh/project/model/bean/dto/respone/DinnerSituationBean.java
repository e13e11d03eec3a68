/*
 * Holds four string values describing meal availability: open flag, dinner type, free-date flag
 * and start.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

public class DinnerSituationBean {

    public String isOpen;
    public String dinnerType;
    public String isFreeDate;
    public String start;
}
