/*
 * Checked exception whose non-empty message ExceptionHelper's default propagator shows as-is
 * instead of a mapped text.
 */
package cn.sydavo.xmgh.project.common.exception;

import android.annotation.TargetApi;
import android.os.Build;

public class MobileException extends Exception {
    public MobileException() {

    }

    @TargetApi(Build.VERSION_CODES.N)
    protected MobileException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public MobileException(String message) {
        super(message);
    }

    public MobileException(String message, Throwable cause) {
        super(message, cause);
    }

    public MobileException(Throwable cause) {
        super(cause);
    }

    /**
     * Unlike ExceptionHelper.wrapper, the message here comes from the cause constructor, so it is
     * the cause's toString(), e.g. "java.io.IOException: x".
     */
    public static final MobileException wrapper(Throwable throwable) {
        return new MobileException(throwable);
    }
    public static final MobileException wrapper(String message,Throwable throwable) {
        return new MobileException(message,throwable);
    }
}
