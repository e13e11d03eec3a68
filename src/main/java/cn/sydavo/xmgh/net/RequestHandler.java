/*
 * Hooks run around each call of a client built from a provider: the first may replace the outgoing
 * request, the second the returned response.
 */
package cn.sydavo.xmgh.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求前后的统一处理，由 NetProvider.configHandler 提供
 */
public interface RequestHandler {
    Request onBeforeRequest(Request request, Interceptor.Chain chain);

    Response onAfterRequest(Response response, Interceptor.Chain chain);
}
