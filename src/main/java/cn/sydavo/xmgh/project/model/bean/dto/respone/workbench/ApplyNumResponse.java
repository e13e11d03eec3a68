/*
 * Four integer application counters by state; any counter left unset stays zero.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.workbench;

public class ApplyNumResponse {
    public int unSubmitCount;
    public int progressCount;// (办理中)
    public int runningCount;
    public int returnCount; //已退回(被我退回)
}
