/*
 * Reply whose content is its message text: getContent returns resMessage, or an empty string when
 * that is null or empty, so it never returns null.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.common;

import android.text.TextUtils;

public class MessageResponse extends BaseResponse<String> {

    @Override
    public String getContent() {
        String message = getResMessage();
        return TextUtils.isEmpty(message) ? "" : message;
    }
}
