/*
 * Passes request and response text through unchanged; pwdKey reports an empty string rather than
 * null.
 */
package cn.sydavo.xmgh.project.model.datasource.net.interceptor.coder;

import java.io.IOException;

/**
 * 不执行加解密操作
 */
public class NoneCoder implements Coder {
    @Override
    public String pwdKey() throws IOException {
        return "";
    }

    @Override
    public String encodeRequestParam(String requestParam) throws IOException {
        return requestParam;
    }

    @Override
    public String decodeResponseResult(String responseResult) throws IOException {
        return responseResult;
    }
}
