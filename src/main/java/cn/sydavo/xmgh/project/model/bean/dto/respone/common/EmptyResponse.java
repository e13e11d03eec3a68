/*
 * Reply with no useful payload: getContent returns one shared Object, so content is never null
 * whatever responseResult holds.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.common;

public class EmptyResponse extends BaseResponse<Object> {

    private static final Object obj = new Object();

    @Override
    public Object getContent() {
        return obj;
    }
}
