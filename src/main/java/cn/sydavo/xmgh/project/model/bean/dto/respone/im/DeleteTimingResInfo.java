/*
 * Holds only a status and a message, with no accessors.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.im;

/**
 * 删除定时消息的结果（IM Web 接口）
 */
public class DeleteTimingResInfo {
    private String status;
    private String msg;
}
