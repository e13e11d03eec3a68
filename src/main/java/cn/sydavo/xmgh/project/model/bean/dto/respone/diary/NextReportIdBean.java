/*
 * Holds a single report id as a String.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.diary;

public class NextReportIdBean {

    public String id;
}
