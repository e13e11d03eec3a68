/*
 * Holds the status string and message returned after sending an app message.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.im;

/**
 * 发送应用消息的结果（IM Web 接口）
 */
public class SenAppResInfo {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
