// Stand-in for MiPush's com.xiaomi.channel.commonutils.logger.LoggerInterface (a vendor SDK no
// registry serves).
package com.xiaomi.channel.commonutils.logger;

/**
 * Where the push client writes its log.
 */
public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
