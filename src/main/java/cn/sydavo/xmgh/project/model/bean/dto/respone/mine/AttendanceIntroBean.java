/*
 * Holds a title string and a description string, with no logic.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.mine;

public class AttendanceIntroBean {


    public String myCellPhoneTitle;
    public String myCellPhoneDescription;

}
