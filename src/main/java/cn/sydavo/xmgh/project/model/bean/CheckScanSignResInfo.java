/*
 * Holds a scan-sign check result; only code and the nested data object have getters.
 */
package cn.sydavo.xmgh.project.model.bean;

/**
 * 扫码签到验证结果，code 为 1 表示通过
 */
public class CheckScanSignResInfo {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String codeId;
    }
}
