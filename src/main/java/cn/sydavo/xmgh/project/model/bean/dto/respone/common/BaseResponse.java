/*
 * Generic server reply envelope implementing Response: statusCode, resMessage and responseResult
 * are filled from the reply, and the three interface methods read them back.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.common;

import android.text.TextUtils;

public class BaseResponse<T> implements Response<T> {


    /**
     * statusCode starts with this value, so an instance whose code is never set reports success.
     */
    public static final String CODE_SUCCESS = "1";

    public static final String CODE_FAIELD = "0";

    /**
     * 状态码
     */
    public String statusCode = CODE_SUCCESS;
    /**
     * 返回信息
     */
    public String resMessage;

    /**
     * 响应结果
     */
    public T responseResult;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    @Override
    public boolean isSuccess() {
        // TextUtils.equals compares without failing on null, so a null statusCode gives false
        // instead of throwing.
        return TextUtils.equals(statusCode, CODE_SUCCESS);
    }

    @Override
    public String message() {
        return resMessage;
    }

    @Override
    public T getContent() {
        return responseResult;
    }

}
