/*
 * Holds one result string, with no logic.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

public class CheckNoticeResponse {


    public String result;
}
