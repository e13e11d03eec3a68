/*
 * Holds a reply's message text, integer result and string status code behind getters and setters,
 * where the sibling replies expose public fields instead.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.mine;

public class MyWorkNumResponse {

    private String resMessage;
    private int responseResult;
    private String statusCode;

    /**
     * Returns 0 until set, since an int field starts at zero; the two string getters return null
     * in the same case.
     */
    public int getResponseResult() {
        return responseResult;
    }

    public void setResponseResult(int responseResult) {
        this.responseResult = responseResult;
    }

    public String getResMessage() {
        return resMessage;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
