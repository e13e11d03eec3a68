/*
 * Contract for a pluggable transform of network text: a key to report, request encoding, response
 * decoding, plus a factory that creates coders.
 */
package cn.sydavo.xmgh.project.model.datasource.net.interceptor.coder;

import java.io.IOException;

/**
 * 加解密器
 */
public interface Coder {

    String pwdKey() throws IOException;

    String encodeRequestParam(String requestParam) throws IOException;

    String decodeResponseResult(String responseResult) throws IOException;

    interface Factory{
        Coder create();
    }
}
