/*
 * Declares no fields, so an instance carries no data.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.workbench;

public class AttendanceNumResponse {
}
