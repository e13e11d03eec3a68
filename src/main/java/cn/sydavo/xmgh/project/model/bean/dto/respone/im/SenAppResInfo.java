package cn.sydavo.xmgh.project.model.bean.dto.respone.im;

/**
 * 发送应用消息的结果（IM Web 接口）
 */
public class SenAppResInfo {
    private int code;
    private String msg;
}
