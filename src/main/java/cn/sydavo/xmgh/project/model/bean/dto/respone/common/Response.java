/*
 * Contract for reply types: a success flag, the server's message text and the typed content DATA.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.common;

public interface Response<DATA> {

    /**
     * 请求是否成功
     */
    boolean isSuccess();

    /**
     * 服务器返回的信息
     */
    String message();

    /**
     * 数据对象
     */
    DATA getContent();
}
